/*
 * Full-screen callback for the splash interstitial. Both a dismissal and a failure to show
 * continue through SplashActivity.openStartActivity, and only a dismissal increments
 * AdUtils.adDismissCount. It neither preloads another ad nor touches skipAppOpenAd.
 */
package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity;

public class SplashAdCallback extends FullScreenContentCallback {

    public final SplashActivity.AdLoadCallback owner;

    public SplashAdCallback(SplashActivity.AdLoadCallback loadCallback) {
        owner = loadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError err) {
        SplashActivity.openStartActivity(owner.activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdUtils.adDismissCount++;
        SplashActivity.openStartActivity(owner.activity);
    }
}
