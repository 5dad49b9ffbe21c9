/*
 * Shows a splash layout for about three seconds, then closes itself and opens MainActivity. The
 * wait runs on a separate thread so onCreate returns at once and the UI thread stays free.
 */
package com.selvatra.figureme;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class launchgame extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launchgame);
        Thread launcherThread = new Thread() {
            public void run() {
                try {
                    // The finally block runs even when the sleep is interrupted, so the menu then
                    // opens early instead of never.
                    sleep(3000);
                } catch (Exception ex) {
                    Log.e("Launcher", "Thread wait failed");
                } finally {
                    // A splash that was left, or rotated into a new one, opens no menu.
                    if (!isFinishing() && !isChangingConfigurations()) {
                        finish();

                        Intent myIntent = new Intent(launchgame.this, MainActivity.class);
                        startActivity(myIntent);
                    }
                }
            }

        };
        launcherThread.start();
    }
}
