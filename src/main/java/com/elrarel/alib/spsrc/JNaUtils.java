/*
 * Static access to native code in the "opvpnutil" library, which loads when the class is first
 * used. On API 16 exactly, "jbcrypto" is loaded as well.
 */
package com.elrarel.alib.spsrc;

import android.os.Build;

public class JNaUtils {
    public static final int[] bufferSizes = { 16, 64, 256, 1024, 8192, 16384 };

    static {
        System.loadLibrary("opvpnutil");
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            System.loadLibrary("jbcrypto");
        }
    }

    public static String getJniApiString() {
        return getJNIAPI();
    }

    public static native String[] getIfconfig();

    public static native String getJNIAPI();

    public static native void jniclose(int fd);

    public static native byte[] rsasign(byte[] input, int pkey, boolean pkcs1padding);
}
