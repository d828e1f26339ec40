// Stand-in for the ad SDK's settings and calls. No ad network can be had here, so ads stay
// disabled and every ad call only writes to the log.
package app.ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.FrameLayout;

public class AdConfig {
    public static String appKey = "";
    public static boolean adsEnabled = false;
    public static boolean adShown = false;
    /** Set while the start screen is up, so that the resume screen does not open over it. */
    public static boolean warningShown = false;
    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static boolean isReady() {
        return context != null;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean shouldShowAd(boolean onResume) {
        return !warningShown;
    }

    public static void logEvent(Context ctx, String name) {
        Log.i("AdConfig", "event " + name);
    }

    public static void sendEvent(Context ctx, String name) {
        logEvent(ctx, name);
    }

    public static void loadBannerAd(int type, Activity activity, FrameLayout frame) {
        Log.i("AdConfig", "no banner ad for " + activity.getLocalClassName());
    }

    public static void showInterstitialAd(Activity activity) {
        Log.i("AdConfig", "no interstitial ad for " + activity.getLocalClassName());
    }
}
