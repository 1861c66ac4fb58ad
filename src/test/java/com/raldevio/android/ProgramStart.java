package com.raldevio.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README: mvn test -Pstart): Robolectric, as the host, creates the application that the manifest
 * names and launches the launcher activity the way Android does, then leaves a screenshot in target/start.png.
 * The app's API is the local stand-in (stubs/localapi), started here on a free port.
 */
public class ProgramStart {
    static final String APPLICATION = "com.raldevio.android.RaldevioApplication";
    static final String LAUNCHER = "com.raldevio.android.app.startup.StartupDispatcherActivity";

    @Test
    public void start() throws Exception {
        List<String> missing = new ArrayList<>();
        for (String name : new String[] {APPLICATION, "W9.DaggerAppComponent", LAUNCHER}) {
            try {
                Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            fail("The start's chain is not in the build yet; it still lacks " + missing);
        }
        // The app talks to the local stand-in of its REST API (stubs/localapi), named by the base-URL setting.
        System.setProperty("raldevio.api.url", "http://127.0.0.1:" + localapi.LocalApiServer.start(0) + "/");
        Result result = JUnitCore.runClasses(Launch.class);
        localapi.LocalApiServer.stop();
        if (!result.wasSuccessful()) {
            throw new AssertionError(result.getFailures().get(0).getTrace());
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        @SuppressWarnings("unchecked")
        public void launch() throws Exception {
            com.braze.Braze.setOutboundNetworkRequestsOffline(true); // Braze's real endpoint stays unreached
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(LAUNCHER);
            // The splash keeps its window undrawn until the activity finishes (setKeepOnScreenCondition), so its
            // window is never made visible here; it routes on (onboarding or the main screen) and finishes.
            ActivityController<? extends Activity> splash = Robolectric.buildActivity(launcher).create().start().resume();
            ShadowLooper.idleMainLooper();
            Activity activity = splash.get();
            assertTrue(activity.isFinishing());
            splash.pause().stop().destroy();
            // Follow the started screens as Android would.
            Intent next;
            for (int i = 0; i < 5 && (next = shadowOf(activity).getNextStartedActivity()) != null; i++) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                ShadowLooper.idleMainLooper();
            }
            View root = activity.getWindow().getDecorView().getRootView();
            assertTrue(root.getWidth() > 0 && root.getHeight() > 0);
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
