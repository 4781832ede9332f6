/*
 * start resolves the launcher entries and gives each one its own run. It sets startTime, calls
 * launch, then steps every running activity after each 100 ms tick of looper time. launch builds
 * and sets up an activity from its Intent, adds it to running, prints its views and steps it once.
 * step reports a newly shown dialog and launches every Intent the activity started, which recurses
 * back into launch. It also tears the activity down once it is finishing. running and shownDialog
 * are shared by all three methods and are read and changed as the run goes on.
 */
package com.ly.dialectical_prescribing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command, not part of the test run: with Robolectric as the host, it plays the
 * system's part. It launches each launcher entry of the manifest (or the one named by
 * -Dactivity=NAME), runs the main looper through five seconds of app time, creates each activity
 * the app starts from the Intent it started it with, and prints each step.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * These are the activities alive for the current entry. launch adds to the list, step removes
     * finished ones, and the end of each entry clears it.
     */
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /**
     * Holds the dialog already printed. getLatestAlertDialog keeps returning the same dialog on
     * later ticks, so without this each dialog would be reported again.
     */
    private AlertDialog shownDialog;
    private long startTime;

    @Test
    public void start() throws Exception {
        // For example, -Dactivity=SplashActivity matches only an entry whose name ends in
        // ".SplashActivity"; without the property every entry runs.
        String only = System.getProperty("activity");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            if (only == null || entry.activityInfo.name.endsWith("." + only)) {
                startTime = SystemClock.uptimeMillis();
                System.out.println("== launcher entry " + entry.activityInfo.name);
                launch(new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name));
                // 50 ticks of 100 ms give the five seconds of app time.
                for (int tick = 0; tick < 50; tick++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    // The loop walks a copy because step can add controllers (through launch) or
                    // remove them while it runs.
                    for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
                        step(controller);
                    }
                }
                // Whatever is still alive after five seconds is paused, stopped and destroyed
                // before the next entry begins.
                for (ActivityController<? extends Activity> controller : running) {
                    print(controller.get(), "closed at the end of the run");
                    controller.pause().stop().destroy();
                }
                running.clear();
            }
        }
    }

    private void launch(Intent intent) throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the layout is attached
        // before its views are printed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        running.add(controller);
        print(controller.get(), "created");
        printViews(controller.get().findViewById(android.R.id.content));
        // Stepping at once catches an Intent, or a finish(), issued during setup, without waiting
        // for the next tick.
        step(controller);
    }

    private void step(ActivityController<? extends Activity> controller) throws Exception {
        Activity activity = controller.get();
        // The latest dialog is global to the run, not to one activity, so it is credited to
        // whichever activity is being stepped when it is first seen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            print(activity, "shows dialog \"" + shadowOf(dialog).getTitle() + "\"");
        }
        Intent started;
        // Each popped Intent is launched, and launch steps the new activity, so a whole chain of
        // starts is followed within this call.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            print(activity, "starts " + started.getComponent().getShortClassName() + " " + started.getExtras());
            launch(started);
        }
        // remove gives false if the controller is already gone, so an activity is printed as
        // finished and destroyed only once.
        if (activity.isFinishing() && running.remove(controller)) {
            print(activity, "finished");
            controller.pause().stop().destroy();
        }
    }

    private void printViews(View view) {
        // Views with no id, and the content root itself, are not printed, but their children are
        // still walked.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            // Any value other than VISIBLE or GONE prints as invisible.
            String visibility = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
            System.out.println("      " + view.getResources().getResourceEntryName(view.getId()) + text + " " + visibility);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void print(Activity activity, String what) {
        // The time counts from the entry's launch, padded to five places, as in "[ 1000 ms]
        // SplashActivity finished".
        System.out.printf("[%5d ms] %s %s%n", SystemClock.uptimeMillis() - startTime, activity.getClass().getSimpleName(), what);
    }
}
