/*
 * Creating the ProfileManager singleton here makes the saved-profile file get read at start-up.
 */
package app.vpn.core.base;

import android.content.Context;

/**
 * Start-up work of the application: the saved VPN profiles are loaded once.
 */
public class AppInitializer {
    public void init(Context context) {
        ProfileManager.getInstance(context);
    }
}
