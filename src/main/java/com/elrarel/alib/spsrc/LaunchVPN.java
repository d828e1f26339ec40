/*
 * Activity that starts a VPN profile from a shortcut intent. It looks up the profile by UUID, or
 * by name if that fails, then checks the profile and asks for VPN permission. On approval it
 * records the profile as last used and starts OpenVPN. It finishes on any failed step or on
 * cancel. For actions other than ACTION_MAIN it does nothing.
 */
package com.elrarel.alib.spsrc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import app.vpn.core.base.ProfileManager;
import app.vpn.core.base.VpnLaunchHelper;
import app.vpn.core.base.VpnStatus;

import com.elrarel.vpps.sper.R;

public class LaunchVPN extends Activity {
    public VpnProfile profile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launchvpn);

        handleShortcutIntent();
    }

    public void requestVpnPermission() {
        // checkProfile returns a string resource id, and any id other than vp_noerr ends the
        // launch.
        if (profile.checkProfile(this) != R.string.vp_noerr) {
            finish();
            return;
        }

        // prepare returns null when permission is already granted. The OK result is then delivered
        // directly, so both cases share one path.
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission, ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            try {
                startActivityForResult(intent, 70);
            } catch (ActivityNotFoundException ane) {
                // With no activity to show the permission dialog, the launch ends.
                finish();
            }
        } else {
            onActivityResult(70, Activity.RESULT_OK, null);
        }
    }

    public void handleShortcutIntent() {
        final Intent intent = getIntent();
        final String action = intent.getAction();

        if (Intent.ACTION_MAIN.equals(action)) {
            final String uuid = intent.getStringExtra("de.blinkt.openvpn.shortcutProfileUUID");
            final String name = intent.getStringExtra("de.blinkt.openvpn.shortcutProfileName");

            VpnProfile vpnProfile = ProfileManager.getProfileByUuid(this, uuid);

            // When the UUID matches no profile, the profile is looked up by its name.
            if (name != null && vpnProfile == null) {
                vpnProfile = ProfileManager.getInstance(this).getProfileByName(name);
            }
            if (vpnProfile != null) {
                // The profile is stored before requestVpnPermission, so onActivityResult finds it
                // set.
                profile = vpnProfile;
                requestVpnPermission();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 70) {
            if (resultCode == Activity.RESULT_OK) {
                ProfileManager.updateLastUsed(this, profile);
                VpnLaunchHelper.startOpenVpn(profile, getBaseContext());
            } else {
                // Result codes other than OK and CANCELED return early, and the activity stays
                // open.
                if (resultCode != Activity.RESULT_CANCELED)
                    return;
                VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "", R.string.state_user_vpn_permission_cancelled, ConnectionStatus.LEVEL_NOTCONNECTED);
            }
            finish();
        }
    }
}
