// Stand-in for Google Mobile Ads' MediaView: a plain view that plays the media content it is given.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        // Media without video draws nothing here, unlike the real view.
        if (mediaContent.hasVideoContent()) {
            mediaContent.getVideoController().play();
        }
    }
}
