/*
 * Keeps one lazily created d_2 whose field b holds the com.ironsource.a.b_2 object built by
 * a(config, delegate), and routes event calls through that object.
 */
package com.ironsource.sdk.a;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {

    public static d_2 a;
    public com.ironsource.a.b_2 b;

    private d_2()
    {
    }

    public static d_2 a()
    {
        if (a == null)
        {
            a = new d_2();
        }
        return a;
    }

    public static void a(com.ironsource.a.a_2 config, b_2 trackerDelegate)
    {
        if (config != null)
        {
            try
            {
                // A null config skips this line and leaves b unchanged; a constructor exception is
                // printed and also leaves b as it was.
                a().b = new com.ironsource.a.b_2(config, trackerDelegate);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void a(f_2.a_2 eventid)
    {
        Map<String, Object> data = new HashMap();
        a(eventid, data);
    }

    // logs the event through the tracker, tagging the data with the event id
    public static void a(f_2.a_2 key, Map<String, Object> data)
    {
        // Calls made before b is set are logged and dropped, so a(config, delegate) must run
        // first.
        com.ironsource.a.b_2 tracker = a().b;
        if (tracker == null)
        {
            Log.d("sdk5Events", "logEvent failed eventsTracker doesn't exist");
            return;
        }

        if (data != null)
        {
            // A null map skips the tag and is passed on as null.
            data.put("eventid", key.b);
        }

        tracker.a(key.a, data);
    }

}
