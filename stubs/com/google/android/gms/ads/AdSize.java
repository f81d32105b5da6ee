// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): AdSize, a banner's size in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /**
     * An anchored adaptive banner for the width in dp, in the current orientation: the standard
     * 320x50 banner scaled to the width, never taller than 90 dp or 15% of the screen height, and
     * never shorter than 50 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenHeightDp = metrics.heightPixels / metrics.density;
        int height = Math.round(width * 50f / 320f);
        height = Math.min(height, Math.min(90, Math.round(screenHeightDp * 0.15f)));
        return new AdSize(Math.max(50, height));
    }

    public int getHeight() {
        return height;
    }
}
