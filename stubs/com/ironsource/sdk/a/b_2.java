// Stand-in for the ad SDK's event tracker delegate, which the tracker is built with.
package com.ironsource.sdk.a;

public interface b_2 {
}
