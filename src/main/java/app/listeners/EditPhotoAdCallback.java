/*
 * Full-screen callback for the interstitial shown when leaving EditPhotoActivity. Whether the ad
 * is dismissed or fails to show, it clears MyApplication.skipAppOpenAd, preloads the next
 * interstitial and finishes the activity reached through owner.parent.activity. Only a dismissal
 * counts toward AdUtils.adDismissCount.
 */
package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.activities.EditPhotoActivity;

public class EditPhotoAdCallback extends FullScreenContentCallback {

    public final EditPhotoActivity.ExitListener.AdLoadCallback owner;

    public EditPhotoAdCallback(EditPhotoActivity.ExitListener.AdLoadCallback loadCallback) {
        owner = loadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError err) {
        MyApplication.skipAppOpenAd = false;
        // The preload gets the application context, so the request is not tied to the activity
        // that finishes on the next line.
        AdUtils.loadInterstitialAd(owner.parent.activity.getApplicationContext());
        owner.parent.activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.skipAppOpenAd = false;
        AdUtils.adDismissCount++;
        AdUtils.loadInterstitialAd(owner.parent.activity.getApplicationContext());
        owner.parent.activity.finish();
    }
}
