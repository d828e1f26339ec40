/*
 * Serialized by ProfileManager; the random UUID made at construction is saved with the profile and
 * is its map key.
 */
package com.elrarel.alib.spsrc;

import android.content.Context;

import com.elrarel.vpps.sper.R;

import java.io.Serializable;
import java.util.UUID;

/**
 * One VPN connection: the server that it goes to, and when it was last used.
 */
public class VpnProfile implements Serializable {
    public UUID mUuid = UUID.randomUUID();
    public String mName;
    public String mServerName;
    /**
     * Zero until ProfileManager.updateLastUsed stamps the current time.
     */
    public long mLastUsed;

    public VpnProfile(String name) {
        mName = name;
    }

    public String getUUIDString() {
        return mUuid.toString();
    }

    /**
     * R.string.vp_noerr when the profile can be started, else the id of the error string.
     */
    public int checkProfile(Context context) {
        // Null and empty server names both fail.
        if (mServerName == null || mServerName.isEmpty())
            return R.string.no_server_found;
        return R.string.vp_noerr;
    }
}
