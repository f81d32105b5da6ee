// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): AdLoader and its Builder, the native ad loader.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;
    private int pending;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** True between loadAd and its answer. */
    public boolean isLoading() {
        return pending > 0;
    }

    /**
     * Answers on the main looper about a second later, as after a network round trip: "no fill" to
     * the AdListener, unless a test made loads fill; then a native ad with the test's assets goes to
     * the forNativeAd listener.
     */
    public void loadAd(AdRequest adRequest) {
        pending++;
        final boolean fill = MobileAds.fill;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                pending--;
                if (fill) {
                    builder.nativeAdListener.onNativeAdLoaded(new LoadedNativeAd());
                } else if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(new LoadAdError());
                }
            }
        }, 1000);
    }

    public static class Builder {
        AdListener adListener;
        NativeAd.OnNativeAdLoadedListener nativeAdListener;

        /** The unit and the options would go to the ad server, which is not here. */
        public Builder(Context context, String adUnitId) {
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** A filled native ad: the assets the test set on MobileAds when it loaded, and no video. */
    static final class LoadedNativeAd extends NativeAd {
        final String headline = MobileAds.headline, body = MobileAds.body, callToAction = MobileAds.callToAction, advertiser = MobileAds.advertiser;
        final Drawable icon = MobileAds.icon;
        final Double starRating = MobileAds.starRating;
        final VideoController videoController = new VideoController();

        @Override
        public String getHeadline() {
            return headline;
        }

        @Override
        public String getBody() {
            return body;
        }

        @Override
        public String getCallToAction() {
            return callToAction;
        }

        @Override
        public Image getIcon() {
            if (icon == null) {
                return null;
            }
            return new Image() {
                @Override
                public Drawable getDrawable() {
                    return icon;
                }
            };
        }

        @Override
        public Double getStarRating() {
            return starRating;
        }

        @Override
        public String getAdvertiser() {
            return advertiser;
        }

        @Override
        public MediaContent getMediaContent() {
            return new MediaContent() {
                @Override
                public VideoController getVideoController() {
                    return videoController;
                }
            };
        }
    }
}
