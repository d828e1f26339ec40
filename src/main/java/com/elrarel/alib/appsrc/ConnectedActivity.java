/*
 * Shows the connected-state screen with live download and upload rates and the flag and name of
 * the country held in MainActivity.countryCode. The activity registers itself with TrafficMonitor
 * in onResume and removes itself in onPause, so rate callbacks reach it only while it is in the
 * foreground. The back button and system back start MainActivity, log an event and finish, while
 * the server button opens ListActivity and finishes.
 */
package com.elrarel.alib.appsrc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.nativead.AdConfig;
import app.vpn.core.traffic.TrafficMonitor;

public class ConnectedActivity extends AppCompatActivity implements TrafficMonitor.TrafficListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connected);

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConnectedActivity.this, MainActivity.class);
                startActivity(intent);
                AdConfig.sendEvent(ConnectedActivity.this, "conbtnback");
                // Finishing after startActivity removes this screen from the back stack, so it is
                // not left beneath MainActivity.
                ConnectedActivity.this.finish();
            }
        });
        findViewById(R.id.conected_serbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConnectedActivity.this, ListActivity.class);
                startActivity(intent);
                ConnectedActivity.this.finish();
            }
        });

        //ads
        AdConfig.loadBannerAd(1, this, findViewById(R.id.con_adbg));
    }

    @Override
    public void onResume() {
        super.onResume();

        //traffic listener
        try
        {
            // Any failure while registering is swallowed, so the country refresh below still runs
            // and the screen just shows no rate updates.
            TrafficMonitor.addListener(this);

        }catch (Throwable e)
        {
            //ignore
        }


        //node country
        refreshCountry();
    }

    @Override
    public void onPause() {
        super.onPause();

        TrafficMonitor.removeListener(this);

    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        AdConfig.sendEvent(this, "conback");
        this.finish();
    }


    //traffic speed refresh
    @Override
    public void onTrafficUpdate(long down, long up, long elapsed, long connected) {
        // Posting through runOnUiThread keeps the view writes on the UI thread, whichever thread
        // calls this listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Values below 1000 show "0 Kbps". Values from 1000 to 1000000 use integer
                // division, so 1500 shows "1Kbps". Larger values are divided by 1e3 with two
                // decimals, so 2500000 shows "2500.00Kbps".
                if(down < 1000)
                    ((TextView)findViewById(R.id.contend_downtxt)).setText("0 Kbps");
                else
                if(down >= 1000 && down <= 1000000)
                    ((TextView)findViewById(R.id.contend_downtxt)).setText(down / 1000 + "Kbps");
                else
                    ((TextView)findViewById(R.id.contend_downtxt)).setText(String.format("%.2f", down / 1e3) + "Kbps");

                if(up < 1000)
                    ((TextView)findViewById(R.id.contend_uptxt)).setText("0 Kbps");
                else
                if(up >= 1000 && up <= 1000000)
                    ((TextView)findViewById(R.id.contend_uptxt)).setText(up / 1000 + "Kbps");
                else
                    ((TextView)findViewById(R.id.contend_uptxt)).setText(String.format("%.2f", up / 1e3) + "Kbps");
            }
        });
    }

    /**
     * Reads the shared MainActivity.countryCode on every resume, so a pick made in ListActivity
     * shows the next time this screen resumes; unknown codes fall back to the US flag and name.
     */
    public final void refreshCountry()
    {
        ((ImageView)findViewById(R.id.contend_ctyimg)).setImageDrawable( SpMainApp.getFlagDrawable(this, MainActivity.countryCode));
        ((TextView)findViewById(R.id.contend_ctytxt)).setText( SpMainApp.getCountryName(MainActivity.countryCode));
    }
}
