package com.selvatra.figureme;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The menu that launchgame opens. Each button stores its game type under "GameType" in "MyPref"
 * (1 plus, 2 minus), which every round reads, and starts the first round.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startsGame(findViewById(R.id.plusButton), 1);
        startsGame(findViewById(R.id.minusButton), 2);
    }

    private void startsGame(Button button, final int gameType) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
                editor.putInt("GameType", gameType).apply();
                startActivity(new Intent(MainActivity.this, ClassicGame.class));
            }
        });
    }
}
