/*
 * The loop builds each screen from the intent its predecessor recorded and stops at the first
 * screen that starts nothing; that screen is then drawn and saved.
 */
package com.elrarel.alib.appsrc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The host's part of a start, as Android does it (Robolectric has created SpMainApp from the
 * manifest): the launcher activity from the manifest's launcher intent, the main looper run
 * through the start flow, each screen that it opens started in turn, and the screen reached
 * written to target/screen.png. Not part of the tests: the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Needed so ProcessLifecycleOwner tracks foreground changes during the walk.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            // Up to ten rounds, each of 100 ms real sleep, for background threads such as a
            // network fetch, plus one simulated second on the main looper; ten empty rounds end
            // the walk.
            for (int i = 0; i < 10 && (intent = shadowOf(app).getNextStartedActivity()) == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
        View view = screen.getWindow().getDecorView();
        // createBitmap needs a laid-out decor view with nonzero size, and NATIVE graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints the final screen and the server list, which is null if none arrived.
        System.out.println("Reached " + screen.getLocalClassName() + ", servers " + Arrays.toString(MainActivity.servers)
                + "; screenshot in target/screen.png");
    }
}
