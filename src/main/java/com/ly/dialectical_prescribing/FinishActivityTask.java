/*
 * A single shared Runnable that MainActivity posts after its first Flutter frame; it does nothing
 * once the splash has unregistered itself.
 */
package com.ly.dialectical_prescribing;

import android.app.Activity;

// Finishes the activity registered through MainActivity.Companion, if any.
 final class FinishActivityTask implements Runnable {
    public static final FinishActivityTask INSTANCE = new FinishActivityTask();

    public final void run() {
        Activity activity = MainActivity.Companion.getActivity();
        if (activity != null) {
            activity.finish();
        }

    }
}
