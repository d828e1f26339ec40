// Stand-in for the ad SDK's ad manager: there are no ads here to pause or resume.
package app.ads.nativead;

import android.app.Activity;
import android.util.Log;

public class AdManager {
    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }

    public void pauseAds(Activity activity) {
        Log.i("AdManager", "pause ads of " + activity.getLocalClassName());
    }

    public void resumeAds(Activity activity) {
        Log.i("AdManager", "resume ads of " + activity.getLocalClassName());
    }
}
