/*
 * One process-wide map from UUID string to VpnProfile is read from a serialized file on the first
 * getInstance call and rewritten whole on every addProfile. The static lookups go through
 * getInstance, so they work before anything else has created the instance. Tests set the public
 * instance field to null to force a reload from disk.
 */
package app.vpn.core.base;

import android.content.Context;
import android.util.Log;

import com.elrarel.alib.spsrc.VpnProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * The VPN profiles by UUID, saved in the app's files so that a shortcut's UUID still resolves
 * after the process restarts.
 */
public class ProfileManager {
    public static ProfileManager instance;
    public HashMap<String, VpnProfile> profiles = new HashMap<>();
    public File file;

    @SuppressWarnings("unchecked")
    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
            instance.file = new File(context.getFilesDir(), "profiles");
            // A missing file leaves the map empty, and so does an unreadable one after it is
            // logged; the next save then overwrites the file.
            if (instance.file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(instance.file))) {
                    instance.profiles = (HashMap<String, VpnProfile>) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    Log.e("ProfileManager", "saved profiles unreadable", e);
                }
            }
        }
        return instance;
    }

    public void addProfile(VpnProfile profile) {
        // A profile with the same UUID replaces the old entry, so re-adding an edited profile
        // updates it.
        profiles.put(profile.getUUIDString(), profile);
        // If writing fails, the map in memory keeps the change while the file does not.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(profiles);
        } catch (IOException e) {
            Log.e("ProfileManager", "saving profiles failed", e);
        }
    }

    public VpnProfile getProfileByName(String name) {
        // Scans in HashMap order and returns the first profile with that name, or null when none
        // matches.
        for (VpnProfile profile : profiles.values())
            if (profile.mName.equals(name))
                return profile;
        return null;
    }

    public static VpnProfile getProfileByUuid(Context context, String uuid) {
        return getInstance(context).profiles.get(uuid);
    }

    public static void updateLastUsed(Context context, VpnProfile profile) {
        profile.mLastUsed = System.currentTimeMillis();
        getInstance(context).addProfile(profile);
    }
}
