// Stand-in for the ad SDK's event keys: a name and an id.
package com.ironsource.sdk.a;

public class f_2 {
    public static class a_2 {
        public final String a;
        public final int b;

        public a_2(String name, int id) {
            a = name;
            b = id;
        }
    }
}
