// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): AdView, the banner view. No banner loads here, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The unit, the size and the request would go to the ad server, which is not here. */
public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /** Nothing has loaded, so there is nothing to free. */
    public void destroy() {
    }
}
