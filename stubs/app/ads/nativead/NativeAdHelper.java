// Stand-in for the ad SDK's remote config server: the server list is fetched from the URL that
// the system property remote.config.url names. Unset, no list is delivered.
package app.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class NativeAdHelper {
    /**
     * Delivers message 1 with the response body as obj to the callback on the main looper; a
     * failure delivers nothing.
     */
    public static void fetchRemoteConfig(Context context, Handler.Callback callback) {
        final String url = System.getProperty("remote.config.url");
        if (url == null)
            return;
        final Handler handler = new Handler(Looper.getMainLooper(), callback);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
                    handler.obtainMessage(1, in.readLine()).sendToTarget();
                } catch (IOException e) {
                    Log.w("NativeAdHelper", "remote config from " + url + " failed", e);
                }
            }
        }).start();
    }
}
