// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): VideoOptions and its Builder. An ad here carries no video, so the options change nothing.
package com.google.android.gms.ads;

public final class VideoOptions {
    VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
