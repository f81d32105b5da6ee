// Stand-in for the Consent SDK (com.google.android.ads.consent:consent-library, not served; an ad consent service): ConsentInformation. No consent server is reachable here, so an update fails and the user's location stays unknown.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /** Reports onFailedToUpdateConsentInfo on the main looper after the call returns. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToUpdateConsentInfo("Could not reach the consent server.");
            }
        });
    }

    /** True: without an answer from the consent server the location is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
