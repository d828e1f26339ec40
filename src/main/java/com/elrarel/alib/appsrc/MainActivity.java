/*
 * The screen keeps its choices in statics that other screens and tests read and write:
 * countryCode, servers and adPending. connect saves a profile and starts LaunchVPN; the VpnStatus
 * listener registered in onCreate then opens the connected screen.
 */
package com.elrarel.alib.appsrc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.nativead.AdConfig;
import app.vpn.core.base.ProfileManager;
import app.vpn.core.base.VpnStatus;

import com.elrarel.alib.spsrc.ConnectionStatus;
import com.elrarel.alib.spsrc.LaunchVPN;
import com.elrarel.alib.spsrc.VpnProfile;

/**
 * Main screen: the current country, and buttons to the server list, the rate screen and connect.
 * It opens the connected screen when VpnStatus reports the connection up.
 */
public class MainActivity extends AppCompatActivity implements VpnStatus.StateListener {
    /**
     * A request for one interstitial on the next resume; onResume clears it whether or not an ad
     * is shown.
     */
    public static boolean adPending = false;
    /**
     * The country code behind the flag, the name and the profile name that connect uses.
     */
    public static String countryCode = "us";
    /**
     * The servers from the remote config, null until the start screen hands them over.
     */
    public static String[] servers;

    public static void setServers(String[] list) {
        servers = list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.main_serbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ListActivity.class));
            }
        });
        findViewById(R.id.main_ratebtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, RateActivity.class));
            }
        });
        findViewById(R.id.main_conbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connect();
            }
        });
        // Paired with the removal in onDestroy: the list is static, so a destroyed screen left in
        // it would keep receiving state changes.
        VpnStatus.addStateListener(this);
    }

    @Override
    public void onDestroy() {
        VpnStatus.removeStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The flag and name are set on every resume rather than in onCreate, so a country picked
        // on another screen shows on return.
        super.onResume();
        ((ImageView) findViewById(R.id.main_ctyimg)).setImageDrawable(SpMainApp.getFlagDrawable(this, countryCode));
        ((TextView) findViewById(R.id.main_ctytxt)).setText(SpMainApp.getCountryName(countryCode));

        if (adPending) {
            // Cleared before the check, so a pending flag yields at most one attempt.
            adPending = false;
            if (AdConfig.shouldShowAd(false))
                AdConfig.showInterstitialAd(this);
        }
    }

    /**
     * Saves a profile for the current country with the first server of the list, and launches it
     * the way a shortcut does.
     */
    public final void connect() {
        ProfileManager manager = ProfileManager.getInstance(this);
        // Reusing the profile named after the country keeps its UUID stable across connects.
        VpnProfile profile = manager.getProfileByName(countryCode);
        if (profile == null)
            profile = new VpnProfile(countryCode);
        // A null list leaves the server null, which checkProfile later reports as
        // R.string.no_server_found.
        profile.mServerName = servers == null ? null : servers[0];
        // Saved before the intent goes out, so LaunchVPN can resolve the UUID through
        // ProfileManager.
        manager.addProfile(profile);

        Intent intent = new Intent(this, LaunchVPN.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("de.blinkt.openvpn.shortcutProfileUUID", profile.getUUIDString());
        intent.putExtra("de.blinkt.openvpn.shortcutProfileName", profile.mName);
        startActivity(intent);
    }

    @Override
    public void updateState(String state, String message, int resid, ConnectionStatus level) {
        if (level != ConnectionStatus.LEVEL_CONNECTED)
            return;
        // Listeners run on whatever thread reported the state, so the start is moved to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(MainActivity.this, ConnectedActivity.class));
            }
        });
    }
}
