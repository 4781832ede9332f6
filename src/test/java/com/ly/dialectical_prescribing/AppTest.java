/*
 * Checks the app's start path under Robolectric: the Application class, the plain splash's timing
 * and back handling, the dialog the Flutter screen shows, and when the splash finishes after
 * MainActivity draws. advance and assertStartsMain are shared with AdSplashTest. advance moves the
 * paused main looper forward by a set time. assertStartsMain checks that an Intent targets
 * MainActivity with the transparent background mode.
 */
package com.ly.dialectical_prescribing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static void advance(long millis) {
        // Runs every main-looper task due within the span, including ones posted while it runs;
        // advance(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void assertStartsMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // This is the value the stub NewEngineIntentBuilder stores for
        // BackgroundMode.transparent.name().
        assertEquals("transparent", intent.getStringExtra("background_mode"));
    }

    @Test
    public void appStartDropsFlutterDebugLines() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // An empty log for the tag is the pass condition. The stub Log passes d() through only
        // while its level still allows DEBUG.
        assertTrue(ShadowLog.getLogsForTag("SplashActivity").isEmpty());
    }

    @Test
    public void plainSplashOpensMainAfterOneSecondAndIgnoresBack() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Back is pressed before the timer fires, and the splash must still open MainActivity at
        // exactly 1000 ms.
        splash.onBackPressed();
        advance(999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(1);
        assertStartsMain(shadowOf(splash).getNextStartedActivity());
        // Starting MainActivity does not finish the splash by itself; the next test shows that
        // this waits for MainActivity's first frame.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void flutterScreenShowsDialog() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Dialectical Prescribing", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void splashFinishedAfterFirstFrameUnlessDestroyed() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        advance(1000);
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        // Once MainActivity is shown, its stub surface posts onFlutterUiDisplayed. The splash must
        // be finishing 400 ms later, but not at 399.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        advance(399);
        assertFalse(splash.get().isFinishing());
        advance(1);
        assertTrue(splash.get().isFinishing());

        ActivityController<SplashActivity> destroyed = Robolectric.buildActivity(SplashActivity.class).setup();
        // After this splash is destroyed the registration is null. A new MainActivity's first
        // frame must then leave the old splash unfinished, even 400 ms on.
        destroyed.pause().stop().destroy();
        assertNull(MainActivity.Companion.getActivity());
        Robolectric.buildActivity(MainActivity.class).setup();
        advance(400);
        assertFalse(destroyed.get().isFinishing());
    }
}
