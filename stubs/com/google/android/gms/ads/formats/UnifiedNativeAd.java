// Stand-in for Google Mobile Ads' UnifiedNativeAd: a plain holder of one ad's assets.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class UnifiedNativeAd {
    private final Image icon;
    private final String headline;
    private final String advertiser;
    private final String body;
    private final String price;
    private final String store;
    private final String callToAction;
    private final Double starRating;
    private final MediaContent mediaContent;

    public UnifiedNativeAd(Image icon, String headline, String advertiser, String body, String price,
            String store, String callToAction, Double starRating, MediaContent mediaContent) {
        this.icon = icon;
        this.headline = headline;
        this.advertiser = advertiser;
        this.body = body;
        this.price = price;
        this.store = store;
        this.callToAction = callToAction;
        this.starRating = starRating;
        this.mediaContent = mediaContent;
    }

    public Image getIcon() {
        return icon;
    }

    public String getHeadline() {
        return headline;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getBody() {
        return body;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Double getStarRating() {
        return starRating;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /**
     * Empty in this stub, while the real ad frees its resources. AdSplashTest overrides it to see
     * the call.
     */
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /**
     * The real Image is abstract and also gives a URI and a scale.
     */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
