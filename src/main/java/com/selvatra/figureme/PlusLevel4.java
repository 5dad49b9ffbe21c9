/*
 * Runs one timed round of a puzzle in which animal images stand for fixed numbers and the player
 * must type the second animal's value. onCreate reads the game type from shared preferences, picks
 * two animals at random and fills the shown totals so each animal keeps one value in both plus and
 * minus modes (ngua 25, vit 29, voi 27, pig 22, dog 18). It then starts a 30-step countdown and
 * wires the OK button. The timer tick and the click handler share the Timer T: a correct answer,
 * the last lost life or the clock reaching zero each cancels it and opens PlusA1 on a win or
 * Gameover otherwise.
 */
package com.selvatra.figureme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lives, the answer and the totals are kept in views; the activity itself holds only the timer and
 * the seconds counter.
 */
public class PlusLevel4 extends AppCompatActivity {
    /**
     * Shared by the tick, the click handler and onDestroy; each path that ends the round cancels
     * it so no further ticks run.
     */
    Timer T;
    /**
     * Seconds left, shown and then decremented once per tick on the UI thread, so the screen reads
     * 30 down to 1 and the round ends when it reaches 0.
     */
    int count = 30;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_level4);
        //ads banner
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView adView=new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        //Google's test ad unit
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        mAdView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        final ImageView Image1 = findViewById(R.id.Image1);
        final ImageView ImgRoll2 = findViewById(R.id.ImgRoll2);
        final ImageView Img2Roll2 = findViewById(R.id.Img2Roll2);
        final ImageView ImageResult1 = findViewById(R.id.ImageResult1);
        final EditText answer = findViewById(R.id.answer);
        final TextView result1 = findViewById(R.id.result1);
        final TextView result1roll2 = findViewById(R.id.result1roll2);
        final TextView countdown = findViewById(R.id.countdown);
        // This is the TitleTV view, whose text is parsed as the remaining lives on each wrong
        // answer.
        final TextView Lives = findViewById(R.id.TitleTV);
        Button okbutton = findViewById(R.id.okButton);
        TextView minus1View = findViewById(R.id.minus1);
        TextView firstNumber = findViewById(R.id.firstNumber);
        //Getting game type
        SharedPreferences pref = getApplicationContext().getSharedPreferences(
                "MyPref", MODE_PRIVATE);
        // Defaults to 0 when no type is stored; with 0 neither branch below runs and result1 keeps
        // its layout text.
        final Integer gametype = pref.getInt("GameType", 0); // 1: plus, 2: minus
        String []animals = {"pig","dog","ngua","vit","voi"};//animals
        // The first animal is drawn only from these three, the ones that have a total for result1,
        // while the second may be any of the five.
        String []animals2 = {"ngua","vit","voi"};//animals
        String animal = animals[new Random().nextInt(animals.length)];
        final String animal1 = animals2[new Random().nextInt(animals2.length)];
        //Generating the first animal
        if (gametype == 1) {
            // In plus mode result1 holds the first animal's value plus 17, e.g. ngua 25 + 17 = 42,
            // vit 29 + 17 = 46, voi 27 + 17 = 44.
            if (animal1 == "ngua") {
                Image1.setImageResource(R.drawable.ngua);
                ImgRoll2.setImageResource(R.drawable.ngua);
                result1.setText("42");
            }
            if (animal1 == "vit") {
                Image1.setImageResource(R.drawable.vit);
                ImgRoll2.setImageResource(R.drawable.vit);
                result1.setText("46");
            }
            if (animal1 == "voi") {
                Image1.setImageResource(R.drawable.voi);
                ImgRoll2.setImageResource(R.drawable.voi);
                result1.setText("44");
            } else {
                Log.d("check", "Got nothing");
            }
        }
        if (gametype ==2)
        {
            minus1View.setText("-");
            // In minus mode the expression starts at 37 and result1 is 37 minus the first animal's
            // value, e.g. voi 37 - 27 = 10, so each animal keeps its plus-mode value.
            firstNumber.setText("37");
            if (animal1 == "ngua") {
                Image1.setImageResource(R.drawable.ngua);
                ImgRoll2.setImageResource(R.drawable.ngua);
                result1.setText("12");
            }
            if (animal1 == "vit") {
                Image1.setImageResource(R.drawable.vit);
                ImgRoll2.setImageResource(R.drawable.vit);
                result1.setText("8");
            }
            if (animal1 == "voi") {
                Image1.setImageResource(R.drawable.voi);
                ImgRoll2.setImageResource(R.drawable.voi);
                result1.setText("10");
            } else {
                Log.d("check", "Got nothing");
            }
        }
        // Parsing the view text back gives the total just set; both the second row and the answer
        // check recover the first animal's value from it.
        final int ketqua1 = Integer.valueOf(result1.getText().toString());
        if (gametype ==1)
        {
            // The second row total is the first animal's value plus the second's, e.g. first ngua
            // (ketqua1 42) and second vit give 42 - 17 + 29 = 54.
            if (animal == "ngua") {
                Img2Roll2.setImageResource(R.drawable.ngua);
                ImageResult1.setImageResource(R.drawable.ngua);
                result1roll2.setText((ketqua1-17+25)+"");
            }
            if (animal == "vit") {
                Img2Roll2.setImageResource(R.drawable.vit);
                ImageResult1.setImageResource(R.drawable.vit);
                result1roll2.setText((ketqua1-17+29)+"");
            }
            if (animal == "voi") {
                Img2Roll2.setImageResource(R.drawable.voi);
                ImageResult1.setImageResource(R.drawable.voi);
                result1roll2.setText((ketqua1-17+27)+"");
            }
            if (animal == "pig") {
                Img2Roll2.setImageResource(R.drawable.pig);
                ImageResult1.setImageResource(R.drawable.pig);
                result1roll2.setText((ketqua1-17+22)+"");
            }
            if (animal == "dog") {
                Img2Roll2.setImageResource(R.drawable.dog);
                ImageResult1.setImageResource(R.drawable.dog);
                result1roll2.setText((ketqua1-17+18)+"");
            }
            else {
                Log.d("check", "Got nothing");
            }
        }
        if (gametype ==2)
        {
            // Same sum in minus mode with 37 - ketqua1 as the first value, e.g. first vit (8) and
            // second dog give 37 - 8 + 18 = 47.
            if (animal == "ngua") {
                Img2Roll2.setImageResource(R.drawable.ngua);
                ImageResult1.setImageResource(R.drawable.ngua);
                result1roll2.setText((37-ketqua1+25)+"");
            }
            if (animal == "vit") {
                Img2Roll2.setImageResource(R.drawable.vit);
                ImageResult1.setImageResource(R.drawable.vit);
                result1roll2.setText((37-ketqua1+29)+"");
            }
            if (animal == "voi") {
                Img2Roll2.setImageResource(R.drawable.voi);
                ImageResult1.setImageResource(R.drawable.voi);
                result1roll2.setText((37-ketqua1+27)+"");
            }
            if (animal == "pig") {
                Img2Roll2.setImageResource(R.drawable.pig);
                ImageResult1.setImageResource(R.drawable.pig);
                result1roll2.setText((37-ketqua1+22)+"");
            }
            if (animal == "dog") {
                Img2Roll2.setImageResource(R.drawable.dog);
                ImageResult1.setImageResource(R.drawable.dog);
                result1roll2.setText((37-ketqua1+18)+"");
            }
            else {
                Log.d("check", "Got nothing");
            }
        }
        //Countdown timer
        T = new Timer();
        // Ticks start after one second and repeat every second; the TimerTask runs on the Timer's
        // own thread, so the view update and the count change are posted to the UI thread.
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown.setText(count+"");
                        count--;
                        // Reached after the tick that shows 1; cancelling stops later ticks from
                        // decrementing count further before Gameover opens.
                        if(count==0)
                        {
                            // stops the Timer T with its task and its thread
                            T.cancel();
                            Intent intent = new Intent(PlusLevel4.this, Gameover.class);
                            startActivity(intent);
                        }
                    }
                });
            }

        }, 1000, 1000);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String getanswer = answer.getText().toString();
                if (gametype ==1)
                {
                    // firstoperand undoes the +17 to get the first animal's value, and
                    // secondoperand is the second row total minus it, i.e. the second animal's
                    // value; with 54 and 25 the expected answer is 29.
                    Integer firstoperand = ketqua1-17;
                    int secondoperand = Integer.valueOf((String) result1roll2.getText()) - firstoperand;
                    // An empty answer only shows a toast and costs no life.
                    if (getanswer.matches(""))
                    {
                        Log.d("check", "empty");
                        Toast.makeText(PlusLevel4.this, "It's empty.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The pattern allows an optional minus and at most nine digits, so
                        // Integer.valueOf cannot overflow; && skips parsing for any other text,
                        // which then counts as a wrong answer.
                        if (getanswer.matches("-?\\d{1,9}") && secondoperand == Integer.valueOf(getanswer))
                        {
                            // Cancelling before leaving keeps the countdown from later opening
                            // Gameover on top of the next screen.
                            T.cancel();
                            Log.d("check", "You win");
                            Toast.makeText(PlusLevel4.this, "You Win!.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(PlusLevel4.this, PlusA1.class);
                            startActivity(intent);
                        }
                        else
                        {
                            // Each wrong answer removes one life from the number shown in TitleTV;
                            // at 0 the round ends the same way as a timeout.
                            Integer live = Integer.valueOf(Lives.getText().toString()) -1;
                            Lives.setText(live+"");
                            if (live==0)
                            {
                                T.cancel();
                                Intent intent = new Intent(PlusLevel4.this, Gameover.class);
                                startActivity(intent);
                            }
                        }
                    }
                }
                if (gametype ==2)
                {
                    // Minus mode recovers the first value as 37 - ketqua1, e.g. 10 gives 27 for
                    // voi; the rest of the check matches plus mode.
                    Integer firstoperand = 37-ketqua1;
                    int secondoperand = Integer.valueOf((String) result1roll2.getText()) - firstoperand;
                    if (getanswer.matches(""))
                    {
                        Log.d("check", "empty");
                        Toast.makeText(PlusLevel4.this, "It's empty.", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        if (getanswer.matches("-?\\d{1,9}") && secondoperand == Integer.valueOf(getanswer))
                        {
                            T.cancel();
                            Log.d("check", "You win");
                            Toast.makeText(PlusLevel4.this, "You Win!.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(PlusLevel4.this, PlusA1.class);
                            startActivity(intent);
                        }
                        else
                        {
                            Integer live = Integer.valueOf(Lives.getText().toString()) -1;
                            Lives.setText(live+"");
                            if (live==0)
                            {
                                T.cancel();
                                Intent intent = new Intent(PlusLevel4.this, Gameover.class);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });
    }



    @Override
    public void onBackPressed() {

        // Yes opens the home screen, finishes this activity and then ends the process; No only
        // dismisses the dialog, leaving the round and its timer running.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        System.exit(0);

                    }

                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed round, e.g. one rotated into a new one, keeps no clock running.
        T.cancel();
    }
}
