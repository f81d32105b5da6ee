// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): InterstitialAd, a full-screen ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    /** Answers on the main looper after the call returns: "no fill" unless a test made loads fill. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        MobileAds.answerLoad(loadCallback, new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Reported shown on the main looper; it stays on screen until the user (a test) dismisses it. */
    public void show(Activity activity) {
        MobileAds.showFullScreenAd(fullScreenContentCallback);
    }
}
