// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): MobileAds, plus this stand-in's test hooks.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * There is no ad server here, so every load answers "no fill" unless a test has called
 * setFillForTesting(true). Nothing in the app calls the ...ForTesting members.
 */
public class MobileAds {
    static boolean fill;
    static String headline, body, callToAction, advertiser;
    static Drawable icon;
    static Double starRating;
    static boolean adOnScreen;
    static FullScreenContentCallback showing;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Test hook: true makes later loads fill; false (the default) answers "no fill". */
    public static void setFillForTesting(boolean fill) {
        MobileAds.fill = fill;
    }

    /**
     * Answers a full-screen ad load (for the stand-in's InterstitialAd and AppOpenAd) on the main
     * looper about a second later, as after a network round trip: the ad when loads fill, else
     * "no fill".
     */
    public static <AdT> void answerLoad(final AdLoadCallback<AdT> callback, final AdT ad) {
        final boolean fill = MobileAds.fill;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(new LoadAdError());
                }
            }
        }, 1000);
    }

    /** Test hook: the assets that a filled native ad carries (each may be null). */
    public static void setNativeAdAssetsForTesting(String headline, String body, String callToAction,
                                                   Drawable icon, Double starRating, String advertiser) {
        MobileAds.headline = headline;
        MobileAds.body = body;
        MobileAds.callToAction = callToAction;
        MobileAds.icon = icon;
        MobileAds.starRating = starRating;
        MobileAds.advertiser = advertiser;
    }

    /**
     * Shows a full-screen ad (for the stand-in's InterstitialAd and AppOpenAd): it is reported shown
     * on the main looper and stays on screen until dismissShowingAdForTesting().
     */
    public static void showFullScreenAd(final FullScreenContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adOnScreen = true;
                showing = callback;
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
            }
        });
    }

    /**
     * Test hook: the user closes the full-screen ad on screen. Reports onAdDismissedFullScreenContent
     * to its callback; returns false if no ad was showing.
     */
    public static boolean dismissShowingAdForTesting() {
        if (!adOnScreen) {
            return false;
        }
        FullScreenContentCallback callback = showing;
        adOnScreen = false;
        showing = null;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
        return true;
    }
}
