// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): MediaView, the view for a native ad's main image or video. It draws nothing here.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
