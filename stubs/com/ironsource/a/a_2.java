// Stand-in for the ad SDK's event tracker config: the log tag that its events are written under.
package com.ironsource.a;

public class a_2 {
    public final String a;

    public a_2(String tag) {
        a = tag;
    }
}
