/*
 * Publishes the CONNECTING state, with the server name as message, before handing the profile to
 * OpenVpnEngine, so listeners see it before the engine runs.
 */
package app.vpn.core.base;

import android.content.Context;

import app.vpn.core.engine.OpenVpnEngine;

import com.elrarel.alib.spsrc.ConnectionStatus;
import com.elrarel.alib.spsrc.VpnProfile;
import com.elrarel.vpps.sper.R;

public class VpnLaunchHelper {
    public static void startOpenVpn(VpnProfile profile, Context context) {
        VpnStatus.updateStateString("CONNECTING", profile.mServerName, R.string.state_connecting, ConnectionStatus.LEVEL_CONNECTING);
        OpenVpnEngine.start(profile, context);
    }
}
