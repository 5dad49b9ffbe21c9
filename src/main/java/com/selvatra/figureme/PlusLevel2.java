/*
 * Runs one timed round of a picture-sum puzzle. Two random animal picks fill the image and number
 * views, and the player types the hidden number that belongs to the second animal; the result
 * opens PlusLevel3 or Gameover. onCreate reads the game type saved under "GameType" and fills the
 * first table from pickTab. Only after that does it build the second table's sum from the number
 * already written to result1, so that order must stay. A Timer counts down on the UI thread while
 * the OK button checks answers and spends lives kept as text in titleView, and Back asks before
 * leaving the app.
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

public class PlusLevel2 extends AppCompatActivity {

    /**
     * Seconds left on the clock. Each tick shows the value before decrementing it, so the ticks
     * display 30 down to 1, and the round ends once it reaches 0.
     */
    int count = 30;
    /**
     * Created in onCreate and cancelled on a win, on losing the last life, on timeout and in
     * onDestroy; Timer.cancel has no effect after the first call, so these paths may overlap.
     */
    Timer T;
    private AdView mAdView;


    /**
     * Builds the whole round in one pass. Every view lookup has to follow setContentView, and the
     * listeners created at the end capture TypeG and ketqua1 as they are set here.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_level2);

        //Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");

        // The banner actually shown is the layout's adView; each onCreate requests one new ad for
        // it.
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
        TextView minus1View = findViewById(R.id.minus1);

        Button button = findViewById(R.id.okButton);

        // Game type 1 plays the sums with plus and 2 with minus. Any other value, including the
        // default 0 when nothing was stored, matches neither branch below.
        SharedPreferences getvals = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        final Integer TypeG = getvals.getInt("GameType", 0); //0 is the default value.


        //Table roll 1
        String[] Arr = {"pig", "dog", "ngua", "vit", "voi"};
        String[] ArrTabLevel2 = {"ngua", "vit", "voi"};
        // Two independent draws. pickTab, from three animals, sets the first sum and both top
        // images; pick, from all five, sets the second sum's extra animal and the answer image.
        // The two draws may name the same animal.
        String pick = Arr[new Random().nextInt(Arr.length)];
        String pickTab = ArrTabLevel2[new Random().nextInt(ArrTabLevel2.length)];


        //TABLE ROLL 1

        if (TypeG == 1) {

            // == works here because both sides are the same string literals, which Java interns,
            // so equal text is the same object.
            if (pickTab == "ngua") {
                image1.setImageResource(R.drawable.ngua);
                imageRoll2.setImageResource(R.drawable.ngua);
                result1.setText("28");
            }

            if (pickTab == "vit") {
                image1.setImageResource(R.drawable.vit);
                imageRoll2.setImageResource(R.drawable.vit);
                result1.setText("19");
            }

            if (pickTab == "voi") {
                image1.setImageResource(R.drawable.voi);
                imageRoll2.setImageResource(R.drawable.voi);
                result1.setText("30");
            } else {
                // This else pairs only with the voi check, so it runs whenever pickTab is ngua or
                // vit as well, after result1 has already been set.
                Log.d("check", "Got nothing");
            }
        }

        if (TypeG == 2) {

            // Type 2 shows a minus sign between the terms, and the numbers below are the matching
            // differences.
            minus1View.setText("-");

            if (pickTab == "ngua") {
                image1.setImageResource(R.drawable.ngua);
                imageRoll2.setImageResource(R.drawable.ngua);
                result1.setText("6");
            }

            if (pickTab == "vit") {
                image1.setImageResource(R.drawable.vit);
                imageRoll2.setImageResource(R.drawable.vit);
                result1.setText("15");
            }

            if (pickTab == "voi") {
                image1.setImageResource(R.drawable.voi);
                imageRoll2.setImageResource(R.drawable.voi);
                result1.setText("4");
            } else {
                Log.d("check", "Got nothing");
            }

        }

        //end table roll 1

        int ketqua1 = Integer.valueOf(result1.getText().toString());

        //TABLE ROLL 2

        if (TypeG == 1) {

            // ketqua1 is the first sum just written to result1. Each animal adds its own number to
            // ketqua1 minus 17, and that number is what the player must find: ngua 11, vit 2, voi
            // 13, pig 8, dog 6.
            if (pick == "ngua") {
                img2Roll2.setImageResource(R.drawable.ngua);
                imageResult1.setImageResource(R.drawable.ngua);

                // Example: pickTab ngua gives ketqua1 28, and pick ngua then shows 28 - 17 + 11 =
                // 22.
                resultRoll2.setText("" + (ketqua1 - 17 + 11));
            }

            if (pick == "vit") {
                img2Roll2.setImageResource(R.drawable.vit);
                imageResult1.setImageResource(R.drawable.vit);

                resultRoll2.setText("" + (ketqua1 - 17 + 2));
            }

            if (pick == "voi") {
                img2Roll2.setImageResource(R.drawable.voi);
                imageResult1.setImageResource(R.drawable.voi);

                resultRoll2.setText("" + (ketqua1 - 17 + 13));
            }

            if (pick == "pig") {
                img2Roll2.setImageResource(R.drawable.pig);
                imageResult1.setImageResource(R.drawable.pig);

                resultRoll2.setText("" + (ketqua1 - 17 + 8));
            }

            if (pick == "dog") {
                img2Roll2.setImageResource(R.drawable.dog);
                imageResult1.setImageResource(R.drawable.dog);

                resultRoll2.setText("" + (ketqua1 - 17 + 6));
            } else {
                // As above, this else pairs only with the dog check, so any other pick also
                // reaches the log after its sum is set.
                Log.d("check", "Got nothing");
            }
        }

        if (TypeG == 2) {

            minus1View.setText("-");

            // The minus round uses 17 - ketqua1 as the base, so each animal's answer is the same
            // as in the plus round. For example, pickTab ngua gives 6, and pick voi shows 17 - 6 +
            // 13 = 24.
            if (pick == "ngua") {
                img2Roll2.setImageResource(R.drawable.ngua);
                imageResult1.setImageResource(R.drawable.ngua);

                resultRoll2.setText("" + (17 - ketqua1 + 11));
            }

            if (pick == "vit") {
                img2Roll2.setImageResource(R.drawable.vit);
                imageResult1.setImageResource(R.drawable.vit);

                resultRoll2.setText("" + (17 - ketqua1 + 2));
            }

            if (pick == "voi") {
                img2Roll2.setImageResource(R.drawable.voi);
                imageResult1.setImageResource(R.drawable.voi);

                resultRoll2.setText("" + (17 - ketqua1 + 13));
            }

            if (pick == "pig") {
                img2Roll2.setImageResource(R.drawable.pig);
                imageResult1.setImageResource(R.drawable.pig);

                resultRoll2.setText("" + (17 - ketqua1 + 8));
            }

            if (pick == "dog") {
                img2Roll2.setImageResource(R.drawable.dog);
                imageResult1.setImageResource(R.drawable.dog);

                resultRoll2.setText("" + (17 - ketqua1 + 6));
            } else {
                Log.d("check", "Got nothing");
            }
        }
        //End Table Roll 2


        //CountDown
        T = new Timer();
        // The first tick fires one second after scheduling and then once a second; the task itself
        // runs on the Timer's own thread.
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Views may only be changed on the UI thread, so the display and count are updated
                // there, which also keeps count touched by a single thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown.setText("" + count);
                        count--;

                        // After the tick that shows 1, count becomes 0, about 30 seconds in, and
                        // the round ends as a loss.
                        if (count == 0) {
                            // stops the Timer T with its task and its thread
                            T.cancel();
                            Intent intent = new Intent(PlusLevel2.this,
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

                // Read at each click, so every press checks the field as it is at that moment.
                String checkvalue = Answer.getText().toString();

                if (TypeG == 1) {
                    // Rebuilds the base that the second table added to, from the same ketqua1
                    // captured in onCreate.
                    Integer ketqua2 = ketqua1 - 17;
                    int Number_2 = Integer.valueOf((String) resultRoll2.getText());
                    // Subtracting the base from the displayed second sum leaves the animal's own
                    // number. For example, ketqua1 28 and pick vit show 13, and 13 - 11 = 2, so 2
                    // is the only winning answer.
                    int plusof2 = Number_2 - ketqua2;

                    // matches("") is true only for an empty string. Any other input that is not an
                    // int is a wrong answer. plusof2 is an int, so the Integer unboxes and ==
                    // compares values.
                    if (checkvalue.matches("")) {
                        // An empty field costs no life and leaves the clock running.
                        Log.d("check", "empty");
                        Toast.makeText(PlusLevel2.this, "It's empty.", Toast.LENGTH_SHORT).show();
                    } else if (checkvalue.matches("-?\\d{1,9}") && plusof2 == Integer.valueOf(checkvalue)) {
                        //you win and stop timer, change activity
                        T.cancel();
                        Log.d("check", "You win");
                        Toast.makeText(PlusLevel2.this, "You Win!.", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(PlusLevel2.this,
                                PlusLevel3.class);
                        startActivity(intent);
                    } else {
                        //you lose and minus 1 live
                        Integer live, livecount;
                        // Lives exist only as the text of titleView. Each wrong or non-numeric
                        // answer reads that text, takes one off and writes it back, and nothing in
                        // this round adds lives back.
                        live = Integer.valueOf(titleView.getText().toString());
                        live--;
                        livecount = live;
                        titleView.setText("" + livecount);
                        // Only a drop to exactly 0 ends the round. Cancelling first keeps the
                        // clock from also opening Gameover later.
                        if (livecount == 0) {
                            T.cancel();
                            Intent intent = new Intent(PlusLevel2.this,
                                    Gameover.class);
                            startActivity(intent);
                        }
                    }
                }


                if (TypeG == 2) {
                    // Same check for the minus round. For example, ketqua1 6 and pick voi show 24,
                    // and 24 - 11 = 13, the voi number.
                    Integer ketqua2 = 17 - ketqua1;
                    int Number_2 = Integer.valueOf((String) resultRoll2.getText());
                    int Divof2 = Number_2 - ketqua2;

                    if (checkvalue.matches("")) {
                        Log.d("check", "empty");
                        Toast.makeText(PlusLevel2.this, "It's empty.", Toast.LENGTH_SHORT).show();
                    } else if (checkvalue.matches("-?\\d{1,9}") && Divof2 == Integer.valueOf(checkvalue)) {
                        //you win and stop timer, change activity
                        T.cancel();
                        Log.d("check", "You win");
                        Toast.makeText(PlusLevel2.this, "You Win!.", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(PlusLevel2.this,
                                PlusLevel3.class);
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
                            Intent intent = new Intent(PlusLevel2.this,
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
        // Replaces the default back action, which would finish this activity, with a confirm
        // dialog. No only closes the dialog, and the round and its clock keep going.
        new AlertDialog.Builder(this).
                setIcon(android.R.drawable.ic_dialog_alert).
                setTitle("Exit").
                setMessage("Are you sure you want to exit?").
                setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Yes brings up the home screen, finishes this activity and then ends the
                        // whole process, which also stops the Timer's thread.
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
