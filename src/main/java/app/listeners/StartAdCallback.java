/*
 * Full-screen callback for StartActivity's interstitial. After a dismissal or a failure to show,
 * it clears MyApplication.skipAppOpenAd, preloads the next interstitial into AdUtils and opens
 * OptionActivity. Only a dismissal increments AdUtils.adDismissCount. StartActivity is not
 * finished here, so it stays beneath OptionActivity.
 */
package app.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.activities.OptionActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.StartActivity;

public class StartAdCallback extends FullScreenContentCallback {

    public final StartActivity.AdLoadCallback owner;

    public StartAdCallback(StartActivity.AdLoadCallback loadCallback) {
        owner = loadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError err) {
        MyApplication.skipAppOpenAd = false;
        // The preload is requested before navigating, using the application context rather than
        // the activity.
        AdUtils.loadInterstitialAd(owner.activity.getApplicationContext());
        Intent intent = new Intent(owner.activity, OptionActivity.class);
        owner.activity.startActivity(intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.skipAppOpenAd = false;
        AdUtils.adDismissCount++;
        AdUtils.loadInterstitialAd(owner.activity.getApplicationContext());
        // Each call starts a new OptionActivity with no intent flags.
        Intent intent = new Intent(owner.activity, OptionActivity.class);
        owner.activity.startActivity(intent);
    }
}
