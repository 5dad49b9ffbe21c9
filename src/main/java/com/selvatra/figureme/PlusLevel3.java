/*
 * Runs the next timed round of the picture-sum puzzle with larger numbers. Random animal picks
 * fill the image and number views, and the player types the hidden number of the second animal; a
 * win opens PlusLevel4, while a timeout or the last lost life opens Gameover. onCreate reads the
 * saved "GameType" and fills the first table from pickTab. Only then does it fill the second
 * table, whose sum is built from the number already in result1. A Timer ticks once a second on the
 * UI thread while the OK button checks answers against the same base and spends lives held in
 * titleView.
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

public class PlusLevel3 extends AppCompatActivity {

    /**
     * Seconds left. Each tick shows the value and then decrements it, so the display runs 30 down
     * to 1 before the round ends at 0.
     */
    int count = 30;
    /**
     * Cancelled on a win, on the last lost life, on timeout and in onDestroy; repeated
     * Timer.cancel calls do nothing, so these may overlap.
     */
    Timer T;
    private AdView mAdView;

    /**
     * Sets up the round once. TypeG and ketqua1 are captured by the click listener, and the view
     * lookups must come after setContentView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_level3);


        //Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");

        // The banner on screen is the layout's adView, which gets one new ad request per onCreate.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);





        final ImageView image1 = findViewById(R.id.Image1);
        ImageView imageRoll2 = findViewById(R.id.ImgRoll2);
        ImageView img2Roll2 = findViewById(R.id.Img2Roll2);

        final ImageView imageResult1 = findViewById(R.id.ImageResult1);
        final EditText Answer = findViewById(R.id.answer);
        final TextView result1 = findViewById(R.id.result1);
        final TextView resultRoll2 = findViewById(R.id.result1roll2);
        final TextView countdown = findViewById(R.id.countdown);
        final TextView titleView = findViewById(R.id.TitleTV);
        Button button = findViewById(R.id.okButton);

        TextView minus1View = findViewById(R.id.minus1);
        TextView firstNumber = findViewById(R.id.firstNumber);

        // 1 selects the plus round and 2 the minus round. Other values, including the default 0,
        // fill neither table.
        SharedPreferences getvals = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        final Integer TypeG = getvals.getInt("GameType", 0); //0 is the default value.


        //Table roll 1
        String[] Arr = {"pig", "dog", "ngua", "vit", "voi"};
        String[] ArrTabLevel3 = {"ngua", "vit", "voi"};
        String pick = Arr[new Random().nextInt(Arr.length)];
        // pickTab, one of three animals, fixes the first sum and both top images. pick, one of
        // five, fixes the second animal and the answer image, and it may repeat pickTab.
        String pickTab = ArrTabLevel3[new Random().nextInt(ArrTabLevel3.length)];


        //TABLE ROLL 1

        if (TypeG == 1) {

            // Comparing with == holds because both sides are identical string literals, and Java
            // interns literals.
            if (pickTab == "ngua") {
                image1.setImageResource(R.drawable.ngua);
                imageRoll2.setImageResource(R.drawable.ngua);
                result1.setText("35");
            }

            if (pickTab == "vit") {
                image1.setImageResource(R.drawable.vit);
                imageRoll2.setImageResource(R.drawable.vit);
                result1.setText("38");
            }

            if (pickTab == "voi") {
                image1.setImageResource(R.drawable.voi);
                imageRoll2.setImageResource(R.drawable.voi);
                result1.setText("42");
            } else {
                // This else belongs to the voi test alone, so it also runs for ngua and vit, after
                // result1 is set.
                Log.d("check", "Got nothing");
            }
        }

        if (TypeG == 2) {

            minus1View.setText("-");
            // In the minus round, 35 is shown as the first term and is also the base that the
            // second table and the answer check subtract ketqua1 from, so those three places must
            // change together.
            firstNumber.setText("35");

            if (pickTab == "ngua") {
                image1.setImageResource(R.drawable.ngua);
                imageRoll2.setImageResource(R.drawable.ngua);
                result1.setText("17");
            }

            if (pickTab == "vit") {
                image1.setImageResource(R.drawable.vit);
                imageRoll2.setImageResource(R.drawable.vit);
                result1.setText("14");
            }

            if (pickTab == "voi") {
                image1.setImageResource(R.drawable.voi);
                imageRoll2.setImageResource(R.drawable.voi);
                result1.setText("10");
            } else {
                // Runs for any pickTab but voi, because the else pairs only with the last if.
                Log.d("check", "Got nothing");
            }

        }


        //end table roll 1
        int ketqua1 = Integer.valueOf(result1.getText().toString());

        //TABLE ROLL 2

        if (TypeG == 1) {

            // Each animal adds its own number to ketqua1 - 17, and that number is the answer: ngua
            // 18, vit 21, voi 25, pig 15, dog 13.
            if (pick == "ngua") {
                img2Roll2.setImageResource(R.drawable.ngua);
                imageResult1.setImageResource(R.drawable.ngua);

                // Example: pickTab vit gives ketqua1 38, and pick ngua shows 38 - 17 + 18 = 39.
                resultRoll2.setText("" + (ketqua1 - 17 + 18));
            }

            if (pick == "vit") {
                img2Roll2.setImageResource(R.drawable.vit);
                imageResult1.setImageResource(R.drawable.vit);

                resultRoll2.setText("" + (ketqua1 - 17 + 21));
            }

            if (pick == "voi") {
                img2Roll2.setImageResource(R.drawable.voi);
                imageResult1.setImageResource(R.drawable.voi);

                resultRoll2.setText("" + (ketqua1 - 17 + 25));
            }

            if (pick == "pig") {
                img2Roll2.setImageResource(R.drawable.pig);
                imageResult1.setImageResource(R.drawable.pig);

                resultRoll2.setText("" + (ketqua1 - 17 + 15));
            }

            if (pick == "dog") {
                img2Roll2.setImageResource(R.drawable.dog);
                imageResult1.setImageResource(R.drawable.dog);

                resultRoll2.setText("" + (ketqua1 - 17 + 13));
            } else {
                // As above, any pick other than dog also reaches this log after its sum is set.
                Log.d("check", "Got nothing");
            }
        }

        if (TypeG == 2) {

            if (pick == "ngua") {
                img2Roll2.setImageResource(R.drawable.ngua);
                imageResult1.setImageResource(R.drawable.ngua);

                // Same per-animal numbers on a 35 - ketqua1 base. For example, pickTab voi gives
                // 10, and pick dog shows 35 - 10 + 13 = 38.
                resultRoll2.setText("" + (35 - ketqua1 + 18));
            }

            if (pick == "vit") {
                img2Roll2.setImageResource(R.drawable.vit);
                imageResult1.setImageResource(R.drawable.vit);

                resultRoll2.setText("" + (35 - ketqua1 + 21));
            }

            if (pick == "voi") {
                img2Roll2.setImageResource(R.drawable.voi);
                imageResult1.setImageResource(R.drawable.voi);

                resultRoll2.setText("" + (35 - ketqua1 + 25));
            }

            if (pick == "pig") {
                img2Roll2.setImageResource(R.drawable.pig);
                imageResult1.setImageResource(R.drawable.pig);

                resultRoll2.setText("" + (35 - ketqua1 + 15));
            }

            if (pick == "dog") {
                img2Roll2.setImageResource(R.drawable.dog);
                imageResult1.setImageResource(R.drawable.dog);

                resultRoll2.setText("" + (35 - ketqua1 + 13));
            } else {
                Log.d("check", "Got nothing");
            }
        }

        //End Table Roll 2

        //CountDown
        T = new Timer();
        // First tick one second after scheduling, then every second, on the Timer's background
        // thread.
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Views can only be touched on the UI thread. Running here also means count is
                // read and changed on one thread only.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown.setText("" + count);
                        count--;

                        // Reached on the tick that displays 1, about 30 seconds in, ending the
                        // round as a loss.
                        if (count == 0) {
                            // stops the Timer T with its task and its thread
                            T.cancel();
                            Intent intent = new Intent(PlusLevel3.this,
                                    Gameover.class);
                            startActivity(intent);

                        }
                    }
                });
            }
        }, 1000, 1000);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taken fresh on every press of the OK button.
                String checkvalue = Answer.getText().toString();

                if (TypeG == 1) {
                    // Rebuilds the plus-round base from the ketqua1 captured in onCreate.
                    Integer ketqua2 = ketqua1 - 17;
                    int Number_2 = Integer.valueOf((String) resultRoll2.getText());
                    // Removing the base from the shown second sum leaves the animal's number. For
                    // example, ketqua1 38 with pick pig shows 36, and 36 - 21 = 15.
                    int plusof2 = Number_2 - ketqua2;

                    // Only an empty string skips the check. Any other input that is not an int is
                    // a wrong answer, and the comparison unboxes to compare values.
                    if (checkvalue.matches("")) {
                        // Empty input costs no life and does not stop the clock.
                        Log.d("check", "empty");
                        Toast.makeText(PlusLevel3.this, "It's empty.", Toast.LENGTH_SHORT).show();
                    } else if (checkvalue.matches("-?\\d{1,9}") && plusof2 == Integer.valueOf(checkvalue)) {
                        //you win and stop timer, change activity
                        T.cancel();
                        Log.d("check", "You win");
                        Toast.makeText(PlusLevel3.this, "You Win!.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(PlusLevel3.this,
                                PlusLevel4.class);
                        startActivity(intent);
                    } else {
                        //you lose and minus 1 live
                        Integer live, livecount;
                        // Lives are only the text of titleView. A wrong or non-numeric answer
                        // parses it, subtracts one and writes it back.
                        live = Integer.valueOf(titleView.getText().toString());
                        live--;
                        livecount = live;
                        titleView.setText("" + livecount);
                        // Ends the round only when lives hit exactly 0. The timer is cancelled
                        // first so it cannot open Gameover a second time.
                        if (livecount == 0) {
                            T.cancel();
                            Intent intent = new Intent(PlusLevel3.this,
                                    Gameover.class);
                            startActivity(intent);
                        }
                    }
                }


                if (TypeG == 2) {
                    // The minus-round base must use the same 35 as the second table.
                    Integer ketqua2 = 35 - ketqua1;
                    int Number_2 = Integer.valueOf((String) resultRoll2.getText());
                    // Example: ketqua1 10 with pick dog shows 38, and 38 - 25 = 13, the dog's
                    // number.
                    int Divof2 = Number_2 - ketqua2;

                    if (checkvalue.matches("")) {
                        Log.d("check", "empty");
                        Toast.makeText(PlusLevel3.this, "It's empty.", Toast.LENGTH_SHORT).show();

                    } else if (checkvalue.matches("-?\\d{1,9}") && Divof2 == Integer.valueOf(checkvalue)) {
                        //you win and stop timer, change activity
                        T.cancel();
                        Log.d("check", "You win");
                        Toast.makeText(PlusLevel3.this, "You Win!.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(PlusLevel3.this,
                                PlusLevel4.class);
                        startActivity(intent);
                    } else {
                        //you lose and minus 1 live
                        Integer live, livecount;
                        live = Integer.valueOf(titleView.getText().toString());
                        live--;
                        livecount = live;
                        titleView.setText("" + livecount);
                        if (livecount == 0) {
                            T.cancel();
                            Intent intent = new Intent(PlusLevel3.this,
                                    Gameover.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back shows a confirm dialog instead of finishing this activity. No just dismisses it,
        // and the clock keeps running.
        new AlertDialog.Builder(this).
                setIcon(android.R.drawable.ic_dialog_alert).
                setTitle("Exit").
                setMessage("Are you sure you want to exit?").
                setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Yes opens the home screen, finishes this activity and ends the process,
                        // which also ends the Timer's thread.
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
