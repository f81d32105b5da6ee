/*
 * Full-screen callback for the interstitial shown when leaving Videoplay. Whether the ad is
 * dismissed or fails to show, it clears MyApplication.skipAppOpenAd, preloads the next
 * interstitial and finishes the activity. Only a dismissal increments AdUtils.adDismissCount.
 */
package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.activities.Videoplay;

public class VideoplayAdCallback extends FullScreenContentCallback {

    public final Videoplay.AdLoadCallback owner;

    public VideoplayAdCallback(Videoplay.AdLoadCallback loadCallback) {
        owner = loadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError err) {
        MyApplication.skipAppOpenAd = false;
        // The preload uses the application context because the activity finishes on the next line.
        AdUtils.loadInterstitialAd(owner.activity.getApplicationContext());
        owner.activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.skipAppOpenAd = false;
        AdUtils.adDismissCount++;
        AdUtils.loadInterstitialAd(owner.activity.getApplicationContext());
        owner.activity.finish();
    }
}
