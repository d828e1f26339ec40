// Stand-in for the OpenVPN engine, its process and its tun device, which are not rebuilt here: it
// takes the profile and reports the tunnel to its server as up.
package app.vpn.core.engine;

import android.content.Context;

import app.vpn.core.base.VpnStatus;

import com.elrarel.alib.spsrc.ConnectionStatus;
import com.elrarel.alib.spsrc.VpnProfile;
import com.elrarel.vpps.sper.R;

public class OpenVpnEngine {
    public static void start(VpnProfile profile, Context context) {
        VpnStatus.updateStateString("CONNECTED", profile.mServerName, R.string.state_connected, ConnectionStatus.LEVEL_CONNECTED);
    }
}
