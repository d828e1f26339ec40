/*
 * Application entry point. Unless running under a Robolectric fingerprint, it applies PRNGFixes
 * and creates a silent, low-importance notification channel on Android 8 and later. It then starts
 * an AppInitializer with the application context.
 */
package com.elrarel.alib.spsrc;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import app.vpn.core.base.AppInitializer;

import java.util.Random;

public class ICSOpenVPNApplication extends Application {

    /**
     * nextInt(0x191) yields 0 to 400, so the value lies between 200 and 600 inclusive and is fixed
     * once per process.
     */
    public static final int randomOffset = (new Random()).nextInt(0x191) + 200;
    public AppInitializer initializer;

    @TargetApi(Build.VERSION_CODES.O)
    public final void createNotificationChannel() {
        NotificationChannel notificationchannel = new NotificationChannel("COM.ISPL.VPPS.SPER", "Super VPN", NotificationManager.IMPORTANCE_LOW);
        // A null sound mutes notifications posted to this channel.
        notificationchannel.setSound(null, null);
        NotificationManager notificationmanager = getSystemService(NotificationManager.class);
        notificationmanager.createNotificationChannel(notificationchannel);
    }

    @Override
    public void onCreate() {
        // Under Robolectric the whole body is skipped, including super.onCreate.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            super.onCreate();
            PRNGFixes.apply();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
            }
            initializer = new AppInitializer();
            initializer.init(getApplicationContext());
        }
    }
}
