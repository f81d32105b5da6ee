// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): AdListener, the events of a banner or native ad load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
