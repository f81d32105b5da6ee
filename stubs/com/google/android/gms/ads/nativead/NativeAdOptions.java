// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): NativeAdOptions and its Builder. The options would go to the ad server, which is not here.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
