// Stand-in for an internal class of the Google Mobile Ads SDK (com.google.android.gms:play-services-ads-lite; an ad service, not served, and the name is version-specific): zzciz, the SDK's error log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzciz {
    private zzciz() {
    }

    /** Logs an error message with its cause. */
    public static void zzh(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
