/*
 * Runs a timed two-picture sum round: onCreate draws one of three animals for the first slot and
 * pig or dog for the second, shows each with a fixed total, starts a one-second countdown and
 * wires the OK button. The expected answer is the sum of two values derived from those totals.
 * GameType from the "MyPref" preferences decides the first slot's totals, its labels and its
 * formula. A correct answer stops the countdown, shows a toast and opens PlusA2. Wrong answers
 * take a life from the text in TitleTV, and zero lives or the countdown reaching zero opens
 * Gameover. The Timer T is shared by the countdown, the click handler and onDestroy, and each of
 * them cancels it when the round ends.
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

public class PlusA1 extends AppCompatActivity {
    /**
     * Created in onCreate and cancelled on a win, on losing the last life, when the countdown hits
     * zero, and in onDestroy.
     */
    Timer T;
    /**
     * Seconds left. Each tick shows the value and then decrements it, so the screen reads 30 down
     * to 1 and Gameover opens on the thirtieth tick.
     */
    int count = 30;
    private AdView mAdView;


    /**
     * Asks before leaving. "No" has no listener, so it only closes the dialog and the countdown
     * keeps running.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(PlusA1.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Brings up the home screen, then finish and System.exit(0) end the
                        // activity and the whole process.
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
        setContentView(R.layout.activity_plus_a1);

        // The completion listener is empty, and the banner request below is sent without waiting
        // for it.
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


        // Image0 and ImgRoll2 both show the first animal, and Image1 and Img2Roll2 both show the
        // second. result0 and result1 carry the totals as text for the answer check.
        final ImageView Image0=findViewById(R.id.Image0);
        final ImageView ImgRoll2=findViewById(R.id.ImgRoll2);
        final ImageView Img2Roll2=findViewById(R.id.Img2Roll2);
        final TextView result0=findViewById(R.id.result0);


        final ImageView Image1=findViewById(R.id.Image1);
        final TextView result1=findViewById(R.id.result1);


        final TextView countdown=findViewById(R.id.countdown);
        final Button okButton=findViewById(R.id.okButton);
        final EditText answer=findViewById(R.id.answer);
        final TextView titleView=findViewById(R.id.TitleTV);
        final TextView minus0=findViewById(R.id.minus0);
        // Only type 2 writes these two labels, turning the first line into 19 minus the shown
        // total.
        final TextView firstNumber0=findViewById(R.id.firstNumber0);
        SharedPreferences preferences=getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // TypeG changes the first animal's totals, the operator labels and how the answer check
        // reads result0. The pig/dog totals are the same for both types.
        final Integer TypeG = preferences.getInt("GameType",0);
        final String[] Natural = {"pig","dog"};
        // Three first-slot animals and two second-slot ones give six equally likely pairings,
        // drawn by two separate Random objects.
        final String[] Animals = {"ngua","vit","voi"};
        Random naturalnumbers = new Random();
        Random animalsnumbers = new Random();
        String randomNatural = Natural[naturalnumbers.nextInt(Natural.length)];
        String randomAnimal = Animals[animalsnumbers.nextInt(Animals.length)];


        // Type 1 totals 20, 23 and 22 give first-slot values 20-12 = 8, 23-12 = 11 and 22-12 = 10
        // for ngua, vit and voi.
        if (TypeG==1) {
            if(randomAnimal=="ngua"){
                Image0.setImageResource(R.drawable.ngua);
                ImgRoll2.setImageResource(R.drawable.ngua);
                result0.setText("20");
            };
            if(randomAnimal=="vit"){
                Image0.setImageResource(R.drawable.vit);
                ImgRoll2.setImageResource(R.drawable.vit);
                result0.setText("23");
            };
            if(randomAnimal=="voi"){
                Image0.setImageResource(R.drawable.voi);
                ImgRoll2.setImageResource(R.drawable.voi);
                result0.setText("22");
            }
            else {
                Log.d("check","Got nothing");
            }
        }
        // Type 2 totals 11, 8 and 9 give 19-11 = 8, 19-8 = 11 and 19-9 = 10, the same value per
        // animal as type 1, so each pairing has one answer in both types.
        if (TypeG==2) {
            minus0.setText("-");
            firstNumber0.setText("19");
            if(randomAnimal=="ngua"){
                Image0.setImageResource(R.drawable.ngua);
                ImgRoll2.setImageResource(R.drawable.ngua);
                result0.setText("11");
            };
            if(randomAnimal=="vit"){
                Image0.setImageResource(R.drawable.vit);
                ImgRoll2.setImageResource(R.drawable.vit);
                result0.setText("8");
            };
            if(randomAnimal=="voi"){
                Image0.setImageResource(R.drawable.voi);
                ImgRoll2.setImageResource(R.drawable.voi);
                result0.setText("9");
            }
            else {
                Log.d("check","Got nothing");
            }
        }

        // Second-slot values are pig 27-23 = 4 and dog 30-23 = 7, so answers run from 8+4 = 12
        // (ngua with pig) up to 11+7 = 18 (vit with dog).
        if(randomNatural=="pig"){
            Image1.setImageResource(R.drawable.pig);
            Img2Roll2.setImageResource(R.drawable.pig);
            result1.setText("27");
        };
        if(randomNatural=="dog"){
            Image1.setImageResource(R.drawable.dog);
            Img2Roll2.setImageResource(R.drawable.dog);
            result1.setText("30");
        }
        else {
            Log.d("check","Got nothing");
        }

        T=new Timer();
        // The first tick comes after one second and then every second on the Timer's own thread.
        // runOnUiThread moves each tick to the UI thread, where views may be changed, so count is
        // only touched on that thread.
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown.setText(""+count);
                        count--;
                        // Cancelling first stops further ticks, so Gameover is opened only once
                        // from here.
                        if (count==0){
                            // stops the Timer T with its task and its thread
                            T.cancel();
                            // This activity stays below Gameover on the back stack.
                            Intent timegameover= new Intent(PlusA1.this, Gameover.class);
                            startActivity(timegameover);
                        }
                    }
                });

            }

        },1000,1000);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The expected answer is rebuilt from the displayed totals on every press rather
                // than stored in onCreate.
                String cominganswer = answer.getText().toString();
                // For types 1 and 2, result0 and result1 only hold totals set in onCreate, so
                // these parses get plain numbers. The ternary below uses the 19-minus formula for
                // every GameType other than 1.
                final Integer firstnumbers = Integer.valueOf((String) result0.getText());
                // Expected answer = (result0 - 12 for type 1, 19 - result0 for type 2) + (result1 -
                // 23). Type 1 with ngua and dog: (20-12)+(30-23) = 8+7 = 15. Type 2 with vit and
                // pig: (19-8)+(27-23) = 11+4 = 15.
                final Integer resultplus1 = TypeG == 1 ? firstnumbers - 12 : 19 - firstnumbers;
                final Integer secondnumbers = Integer.valueOf((String) result1.getText());
                final Integer resultplus2 = secondnumbers - 23;

                // Empty input only shows a toast and costs no life. The next test accepts an
                // optional minus and 1 to 9 digits, which always fit in an int, so Integer.valueOf
                // cannot throw. Any other text counts as a wrong answer.
                if (cominganswer.matches("")){
                    Log.d("check","empty");
                    Toast.makeText(PlusA1.this, "It's empty.", Toast.LENGTH_SHORT).show();
                }
                else if (cominganswer.matches("-?\\d{1,9}") && resultplus1 + resultplus2 == Integer.valueOf(cominganswer)) {
                    // This activity is not finished on a win, so its timer is stopped here;
                    // otherwise it would reach zero and open Gameover over PlusA2.
                    T.cancel();
                    Log.d("check", "You win");
                    Toast.makeText(PlusA1.this, "You Win!.", Toast.LENGTH_SHORT).show();
                    Intent levelComplete2 = new Intent(PlusA1.this, PlusA2.class);
                    startActivity(levelComplete2);
                }
                else{
                    // Lives exist only as TitleTV's text: each miss parses it, subtracts one and
                    // writes it back, and Gameover opens when it reaches 0.
                    Integer lives = Integer.valueOf(titleView.getText().toString())-1;
                    titleView.setText(""+lives);
                    if(lives==0){
                        T.cancel();
                        Intent gameOver = new Intent(PlusA1.this, Gameover.class);
                        startActivity(gameOver);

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
