/*
 * Runs one timed arithmetic round. onCreate picks a random exercise picture and a random animal
 * picture, and writes the number tied to each into result0 and result1. The GameType preference
 * decides whether the second row is a plus row or a minus row. A Timer ticks once a second and
 * hands each tick to the UI thread, which counts down the shared count field and opens Gameover
 * when it runs out. The OK button compares the typed number with a sum derived from the two result
 * texts: a match stops the timer and opens PlusA3, and a miss costs one life, held as the text of
 * the TitleTV view.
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

public class PlusA2 extends AppCompatActivity {
    /**
     * Countdown timer created in onCreate. Its background thread only posts work to the UI thread,
     * and the win, loss, timeout and onDestroy paths each cancel it.
     */
    Timer T;
    private AdView mAdView;
    /**
     * Seconds left in the round. It is read and decremented only inside the runnable posted to the
     * UI thread, so the timer thread never touches it directly.
     */
    int count = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_a2);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");

        // Loads an ad, built from a default request, into the banner declared in the layout.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        final ImageView imgRoll0 = findViewById(R.id.Image0);
        final ImageView imgRoll2 = findViewById(R.id.ImgRoll2);
        final ImageView img2Roll2 = findViewById(R.id.Img2Roll2);
        final TextView result0 = findViewById(R.id.result0);
        final ImageView Image1 = findViewById(R.id.Image1);
        final TextView result1 = findViewById(R.id.result1);
        final TextView countdown = findViewById(R.id.countdown);
        Button buttonOK = findViewById(R.id.okButton);
        final EditText Answer = findViewById(R.id.answer);
        final TextView Live = findViewById(R.id.TitleTV);
        TextView minus1 = findViewById(R.id.minus1);
        TextView firstNumber1 = findViewById(R.id.firstNumber1);

        // Reads GameType from the private MyPref file; a missing key gives 0.
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        Integer gameType = prefs.getInt("GameType",0);

        final String[] animal = {"pig", "dog", "caheo", "daibang"};
        final String[] exercise = {"ngua", "vit", "voi"};
        // Each pick draws from a new Random. nextInt(length) returns 0 to length-1, so nextInt(4)
        // can land on any of the four animals.
        String randomAnimal = animal[new Random().nextInt(animal.length)];
        String randomExercise = exercise[new Random().nextInt(exercise.length)];

        // == compares references. It matches here because randomExercise is one of the array's
        // literals, and equal string literals share one interned object. Each exercise sets both
        // exercise pictures to the same drawable and puts its number in result0.
        if (randomExercise == "ngua") {
            imgRoll0.setImageResource(R.drawable.ngua);
            imgRoll2.setImageResource(R.drawable.ngua);
            result0.setText("25");
        }
        if (randomExercise == "vit") {
            imgRoll0.setImageResource(R.drawable.vit);
            imgRoll2.setImageResource(R.drawable.vit);
            result0.setText("26");
        }
        if (randomExercise == "voi") {
            imgRoll0.setImageResource(R.drawable.voi);
            imgRoll2.setImageResource(R.drawable.voi);
            result0.setText("30");
        } else {
            Log.d("check", "Got nothing");
        }
        // Plus mode: the chosen animal fills both animal slots and sets result1, while minus1 and
        // firstNumber1 keep their layout text.
        if (gameType == 1){
            if (randomAnimal == "pig") {
                Image1.setImageResource(R.drawable.pig);
                img2Roll2.setImageResource(R.drawable.pig);
                result1.setText("32");
            }
            if (randomAnimal == "dog") {
                Image1.setImageResource(R.drawable.dog);
                img2Roll2.setImageResource(R.drawable.dog);
                result1.setText("34");
            }
            if (randomAnimal == "caheo") {
                Image1.setImageResource(R.drawable.coheo);
                img2Roll2.setImageResource(R.drawable.coheo);
                result1.setText("38");
            }
            if (randomAnimal == "daibang") {
                Image1.setImageResource(R.drawable.daibang);
                img2Roll2.setImageResource(R.drawable.daibang);
                result1.setText("43");
            } else {
                Log.d("check", "Got nothing");
            }
        }

        // In minus mode the row reads picture - 5 = result1, so the answer check below adds 5
        // back.
        if (gameType == 2){
            minus1.setText("-");
            firstNumber1.setText("5");
            if (randomAnimal == "pig") {
                Image1.setImageResource(R.drawable.pig);
                img2Roll2.setImageResource(R.drawable.pig);
                result1.setText("4");
            }
            if (randomAnimal == "dog") {
                Image1.setImageResource(R.drawable.dog);
                img2Roll2.setImageResource(R.drawable.dog);
                result1.setText("6");
            }
            if (randomAnimal == "caheo") {
                Image1.setImageResource(R.drawable.coheo);
                img2Roll2.setImageResource(R.drawable.coheo);
                result1.setText("10");
            }
            if (randomAnimal == "daibang") {
                Image1.setImageResource(R.drawable.daibang);
                img2Roll2.setImageResource(R.drawable.daibang);
                result1.setText("15");
            } else {
                Log.d("check", "Got nothing");
            }
        }
        // A new Timer for this activity, with its first tick after 1000 ms and then one tick every
        // 1000 ms.
        T = new Timer();
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Views may only be changed on the UI thread, so each tick is posted there instead
                // of updating countdown from the timer thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The value is shown before the decrement. Tick 1 shows 30, and tick 30
                        // shows 1 and drops count to 0, so the round ends about 30 s in and 0 is
                        // never displayed.
                        countdown.setText(count + "");
                        count--;
                        if (count == 0) {
                            // stops the Timer T with its task and its thread
                            T.cancel();
                            Intent intent = new Intent(PlusA2.this, Gameover.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        }, 1000, 1000);
        // Each press re-reads both result texts and the life count from the views, so the check
        // always uses what is on screen.
        buttonOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String answer = Answer.getText().toString();
                // The expected answer is (result0 - 12) + (result1 - 23 for type 1, result1 + 5 for
                // type 2). For example, result0 25 and result1 32 give 13 + 9 = 22, and result0 30
                // with result1 4 give 18 + 9 = 27.
                Integer r0 = Integer.valueOf((String) result0.getText()) - 12;
                // Any gameType other than 1, including the default 0, takes the +5 branch.
                Integer r1 = Integer.valueOf((String) result1.getText()) + (gameType == 1 ? -23 : 5);
                // matches needs the whole string to match, so the empty pattern is true only for
                // an empty answer, and that case costs no life.
                if (answer.matches("")) {
                    Log.d("check", "empty");
                    Toast.makeText(PlusA2.this, "It's empty.", Toast.LENGTH_SHORT).show();
                }
                else if (answer.matches("-?\\d{1,9}") && r0 + r1 == Integer.valueOf(answer)) {
                    // Stopping the clock first keeps a later tick from opening Gameover after the
                    // win.
                    T.cancel();
                    Log.d("check", "You win");
                    Toast.makeText(PlusA2.this, "You Win!.", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(PlusA2.this , PlusA3.class);
                    startActivity(intent);

                }
                else {
                    // Lives exist only as the TitleTV text, which is read back and rewritten on
                    // each miss. If it reads 3, a miss writes 2, and the miss that writes 0 ends
                    // the round.
                    Integer live = Integer.valueOf(Live.getText().toString());
                    live--;
                    Live.setText(live + "");
                    if (live == 0) {
                        T.cancel();
                        Intent intent = new Intent(PlusA2.this , Gameover.class);
                        startActivity(intent);
                    }

                }
            }
        });
    }
    /**
     * Asks before leaving. No passes a null listener, so the dialog just closes and the clock
     * keeps running.
     */
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes opens the home screen, finishes this activity and then ends the
                        // app's process with System.exit(0).
                        Intent a = new Intent(Intent.ACTION_MAIN);
                        a.addCategory(Intent.CATEGORY_HOME);
                        a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(a);
                        finish();
                        System.exit(0);
                    }
                }).setNegativeButton("No", null).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed round, e.g. one rotated into a new one, keeps no clock running.
        T.cancel();
    }
}
