// Stand-in for Google Mobile Ads' VideoOptions: no video player runs here, so the options are not kept.
package com.google.android.gms.ads;

public final class VideoOptions {
    public static final class Builder {
        public Builder c(boolean value) {
            return this;
        }

        public Builder b(boolean value) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
