/*
 * Shows a short interstitial when the app returns to the foreground. After two seconds it opens
 * MainActivity with MainActivity.adPending set, logs an "appsume" event and finishes.
 */
package com.elrarel.alib.appsrc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.nativead.AdConfig;

public class ResumeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launch only brought an existing task forward, the activity finishes at once,
        // with no layout and no delayed launch.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
        {
            // finish this activity, do not resume the application
            finish();
        }
        else
        {
            setContentView(R.layout.activity_resume);

            // open the main screen after a short delay
            openMainDelayed();
        }
    }


    /**
     * Left empty so that system back cannot leave the screen during the delay.
     */
    @Override
    public void onBackPressed() {

    }

    public final void openMainDelayed()
    {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ResumeActivity.this, MainActivity.class);
                startActivity(intent);
                // Setting the flag after startActivity still works, because MainActivity's
                // callbacks run on this main thread after this runnable returns.
                MainActivity.adPending = true;
                AdConfig.sendEvent(ResumeActivity.this, "appsume");
                ResumeActivity.this.finish();
            }
        }, 2000);
    }
}
