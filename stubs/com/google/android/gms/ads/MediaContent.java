// Stand-in for Google Mobile Ads' MediaContent: an ad's media, with or without a video.
package com.google.android.gms.ads;

public class MediaContent {
    private final boolean hasVideo;
    private final VideoController videoController = new VideoController();

    public MediaContent(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideoContent() {
        return hasVideo;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
