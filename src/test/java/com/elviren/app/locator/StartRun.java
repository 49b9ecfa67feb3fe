/*
 * Starts the app the way the launcher would and follows it from the splash screen to the screen
 * the splash opens. Each screen's decor view is drawn into a bitmap and saved as a PNG under
 * target/screenshots/. The test fails if the splash finishes without starting another activity.
 */
package com.elviren.app.locator;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elviren.app.locator.login.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the app as the launcher starts it, under Robolectric with the platform
 * stand-in on 127.0.0.1, followed from the splash to the login screen; each screen is saved
 * under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void start() throws Exception {
        // The package manager's launch intent gives the splash the same action and category a
        // launcher tap would.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        screenshot(launch, "1-launch");
        // The splash finishes itself. The test waits up to 10 s for that before asking which
        // activity it started.
        TestSupport.await(launch::isFinishing);
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertNotNull("the splash opens the login screen", next);
        // The class comes from the intent, so the test follows whichever screen the splash chose.
        Activity login = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        screenshot(login, "2-login");
        System.out.println("[start] " + launch.getLocalClassName() + " -> " + login.getLocalClassName()
                + ", screenshots in target/screenshots/");
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must be laid out by now, since createBitmap throws when the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // The directory is relative to the working directory and is created on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
