// Stand-in for the ad SDK's event tracker: each event that it gets is written to the log.
package com.ironsource.a;

import android.util.Log;

import java.util.Map;

public class b_2 {
    public final a_2 config;
    public final com.ironsource.sdk.a.b_2 delegate;

    public b_2(a_2 config, com.ironsource.sdk.a.b_2 delegate) {
        this.config = config;
        this.delegate = delegate;
    }

    public void a(String event, Map<String, Object> data) {
        Log.d(config.a, event + " " + data);
    }
}
