/*
 * Runs one timed picture puzzle round: onCreate draws pig or dog at random and, for GameType 1 or
 * 2 read from the "MyPref" preferences, shows that animal with a fixed total, starts a one-second
 * countdown and wires the OK button to check the typed answer. The expected answer comes from the
 * shown total: result1 minus 20 for type 1, or 20 minus result1 for type 2. A correct answer stops
 * the countdown and opens PlusLevel2, while each wrong one takes a life from the count held as
 * text in TitleTV. Zero lives or the countdown reaching zero opens Gameover. The Timer T is shared
 * by the countdown, the click handler and onDestroy, and each of them cancels it when the round
 * ends.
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

public class ClassicGame extends AppCompatActivity {
    /**
     * Created in onCreate and cancelled on a win, on losing the last life, when the countdown hits
     * zero, and in onDestroy.
     */
    Timer T;
    /**
     * Seconds left. Each tick shows the value and then decrements it, so the screen reads 30 down
     * to 1 and Gameover opens on the thirtieth tick, about 30 seconds after start.
     */
    int count = 30;
    private AdView mAdView;


    /**
     * Replaces the default back action with a confirmation dialog. "No" has no listener, so it
     * only closes the dialog and the countdown keeps running.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(ClassicGame.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Brings up the home screen, then finish and System.exit(0) end the
                        // activity and the whole process, so no screen of the app is left to
                        // return to.
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(homeIntent);
                        finish();
                        System.exit(0);
                    }

                })
                .setNegativeButton("No", null).show();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classic_game);

        // The completion listener is empty, and the banner request below is sent straight away
        // without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        AdView adView = new AdView(this);

        adView.setAdSize(AdSize.BANNER);

        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        // The banner that receives the ad request is the one declared in the layout.
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

       final ImageView Image1=findViewById(R.id.Image1);
       final ImageView ImageResult1=findViewById(R.id.ImageResult1);
       final TextView result1=findViewById(R.id.result1);
       final Button okButton=findViewById(R.id.okButton);
       final EditText answer=findViewById(R.id.answer);
       final TextView counttimer=findViewById(R.id.countdown);
       final TextView titleView=findViewById(R.id.TitleTV);
       final TextView minus1=findViewById(R.id.minus1);

        // GameType picks the totals shown and how the answer is checked. The default 0 matches
        // neither branch, so no animal or total is set here, and the OK button does nothing for
        // it.
        SharedPreferences preferences=getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        final Integer TypeG = preferences.getInt("GameType",0);

        final String[] Natural = {"pig","dog"};
        Random naturalnumbers = new Random();
        // nextInt(2) yields index 0 or 1, so pig and dog are equally likely.
        String randomNatural = Natural[naturalnumbers.nextInt(Natural.length)];
        if (TypeG == 1) {
            // Type 1 totals are dog 25 and pig 29, giving expected answers 25-20 = 5 and 29-20 =
            // 9.
            if(randomNatural=="dog"){
                Image1.setImageResource(R.drawable.dog);
                ImageResult1.setImageResource(R.drawable.dog);
                result1.setText("25");
            };
            if(randomNatural=="pig"){
                Image1.setImageResource(R.drawable.pig);
                ImageResult1.setImageResource(R.drawable.pig);
                result1.setText("29");
            }
            else {
                Log.d("check","Got nothing");
            }
        }
        if (TypeG == 2) {
            // Type 2 shows a minus sign, and its totals 15 and 11 give 20-15 = 5 and 20-11 = 9,
            // the same answer per animal as type 1.
            minus1.setText("-");
            if(randomNatural=="dog"){
                Image1.setImageResource(R.drawable.dog);
                ImageResult1.setImageResource(R.drawable.dog);
                result1.setText("15");
            };
            if(randomNatural=="pig"){
                Image1.setImageResource(R.drawable.pig);
                ImageResult1.setImageResource(R.drawable.pig);
                result1.setText("11");
            }
            else {
                Log.d("check","Got nothing");
            }
        }
        T=new Timer();
        // The first tick comes after one second and then every second on the Timer's own thread.
        // runOnUiThread moves each tick to the UI thread, where views may be changed, so count is
        // only touched on that one thread.
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        counttimer.setText(""+count);
                        count--;
                        // Cancelling first stops further ticks, so Gameover is opened only once
                        // from here.
                        if(count==0){
                            // stops the Timer T with its task and its thread
                            T.cancel();
                            // This activity is not finished, so it stays below Gameover on the
                            // back stack.
                            Intent timegameover= new Intent(ClassicGame.this, Gameover.class);
                            startActivity(timegameover);

                        }
                    }
                });

            }

        },1000,1000);
       okButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               String cominganswer = answer.getText().toString();
               if (TypeG == 1) {

                   int firstnumbers = 20;
                   // result1 only holds totals set in onCreate for this type, so the parse gets a
                   // plain number.
                   final Integer secondnumbers = Integer.valueOf((String) result1.getText());
                   int resultplus2 = secondnumbers - firstnumbers;
                   // Empty input only shows a toast and costs no life. The next test accepts an
                   // optional minus and 1 to 9 digits, which always fit in an int, so
                   // Integer.valueOf cannot throw. Longer or non-numeric text goes to the
                   // wrong-answer branch.
                   if (cominganswer.matches("")) {
                       Log.d("check", "empty");
                       Toast.makeText(ClassicGame.this, "It's empty.", Toast.LENGTH_SHORT).show();
                   } else if (cominganswer.matches("-?\\d{1,9}") && resultplus2 == Integer.valueOf(cominganswer)) {
                       // This activity is not finished on a win, so its timer is stopped here;
                       // otherwise it would reach zero and open Gameover over the next level.
                       T.cancel();
                       Intent levelComplete2 = new Intent(ClassicGame.this, PlusLevel2.class);
                       startActivity(levelComplete2);
                   } else {
                       // Lives exist only as TitleTV's text: each miss parses it, subtracts one
                       // and writes it back, and Gameover opens when it reaches 0.
                       Integer lives = Integer.valueOf(titleView.getText().toString()) - 1;
                       titleView.setText("" + lives);
                       if (lives == 0) {
                           T.cancel();
                           Intent gameOver = new Intent(ClassicGame.this, Gameover.class);
                           startActivity(gameOver);

                       }

                   }
               }
               // Same flow as type 1, but the expected answer is 20 minus the total; for example,
               // dog at 15 gives 5.
               if (TypeG == 2) {
                   final Integer secondnumbers = Integer.valueOf((String) result1.getText());
                   int resultplus2 = 20 - secondnumbers;
                   if (cominganswer.matches("")) {
                       Log.d("check", "empty");
                       Toast.makeText(ClassicGame.this, "It's empty.", Toast.LENGTH_SHORT).show();
                   } else if (cominganswer.matches("-?\\d{1,9}") && resultplus2 == Integer.valueOf(cominganswer)) {
                       T.cancel();
                       Intent levelComplete2 = new Intent(ClassicGame.this, PlusLevel2.class);
                       startActivity(levelComplete2);
                   } else {
                       Integer lives = Integer.valueOf(titleView.getText().toString()) - 1;
                       titleView.setText("" + lives);
                       if (lives == 0) {
                           T.cancel();
                           Intent gameOver = new Intent(ClassicGame.this, Gameover.class);
                           startActivity(gameOver);

                       }

                   }
               }
           }

       });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed round, e.g. one rotated into a new one, keeps no clock running.
        T.cancel();
    }
}
