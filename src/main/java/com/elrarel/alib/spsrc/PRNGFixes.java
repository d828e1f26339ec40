/*
 * apply works in two steps. It feeds OpenSSL's generator through reflection, then puts a provider
 * first for SHA1PRNG, so that new SecureRandom instances use LinuxPRNGSecureRandom, which reads or
 * writes the device file on every call.
 */
package com.elrarel.alib.spsrc;

import android.os.Build;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Provider;
import java.security.SecureRandomSpi;
import java.security.Security;

/**
 * Android 4.1 to 4.3 (API 16 to 18) seed OpenSSL's generator and SecureRandom too weakly. apply()
 * seeds OpenSSL from /dev/urandom and makes a /dev/urandom SecureRandom the default.
 */
public final class PRNGFixes {
    public static final File URANDOM = new File("/dev/urandom");

    public static void apply() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2)
            return;
        try {
            // The class is reached by reflection. Any failure to find or call it, or a short read,
            // becomes a SecurityException, so within the version range apply never returns with
            // OpenSSL unseeded.
            Class<?> crypto = Class.forName("org.apache.harmony.xnet.provider.jsse.NativeCrypto");
            int read = (Integer) crypto.getMethod("RAND_load_file", String.class, long.class)
                    .invoke(null, URANDOM.getPath(), 1024L);
            if (read != 1024)
                throw new IOException("RAND_load_file read " + read + " bytes");
        } catch (Exception e) {
            throw new SecurityException("Failed to seed OpenSSL PRNG", e);
        }
        Provider[] providers = Security.getProviders("SecureRandom.SHA1PRNG");
        // Checking the first provider keeps repeated apply calls from inserting it twice; position
        // 1 makes it the most preferred.
        if (providers == null || !(providers[0] instanceof LinuxPRNGProvider))
            Security.insertProviderAt(new LinuxPRNGProvider(), 1);
    }

    public static class LinuxPRNGProvider extends Provider {
        public LinuxPRNGProvider() {
            super("LinuxPRNG", 1.0, "SecureRandom reading /dev/urandom");
            put("SecureRandom.SHA1PRNG", LinuxPRNGSecureRandom.class.getName());
            put("SecureRandom.SHA1PRNG ImplementationType", "Software");
        }
    }

    public static class LinuxPRNGSecureRandom extends SecureRandomSpi {
        @Override
        protected void engineSetSeed(byte[] seed) {
            // Writing adds the seed to the kernel pool; a failed write is ignored.
            try (FileOutputStream out = new FileOutputStream(URANDOM)) {
                out.write(seed);
            } catch (IOException ignored) {
                // the kernel's pool stays as it is
            }
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            // A new stream is opened for each call. readFully fills the whole array or throws, and
            // any failure becomes a SecurityException rather than short output.
            try (DataInputStream in = new DataInputStream(new FileInputStream(URANDOM))) {
                in.readFully(bytes);
            } catch (IOException e) {
                throw new SecurityException("Failed to read " + URANDOM, e);
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            // Seeds come from the same device as ordinary output.
            byte[] seed = new byte[numBytes];
            engineNextBytes(seed);
            return seed;
        }
    }
}
