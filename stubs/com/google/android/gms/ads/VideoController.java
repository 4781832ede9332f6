// Stand-in for Google Mobile Ads' VideoController: with no video player here, a video ends as soon
// as it is played, and its callbacks' onVideoEnd() runs on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void play() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callbacks != null) {
                callbacks.onVideoEnd();
            }
        });
    }

    /**
     * Only onVideoEnd exists here; the real callbacks also report start, play and pause.
     */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
