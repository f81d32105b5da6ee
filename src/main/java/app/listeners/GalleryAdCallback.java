package app.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.activities.GalleryActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.MainActivity;

/**
 * After the gallery's interstitial, whether shown or failed, the next one is preloaded.
 * MainActivity opens only when fromActivity names it, and the gallery always finishes.
 */
public class GalleryAdCallback extends FullScreenContentCallback {

    public final GalleryActivity.AdLoadCallback owner;

    public GalleryAdCallback(GalleryActivity.AdLoadCallback loadCallback) {
        owner = loadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError err) {
        MyApplication.skipAppOpenAd = false;
        AdUtils.loadInterstitialAd(owner.activity.getApplicationContext());
        // fromActivity must be non-null. It is compared with MainActivity's fully qualified
        // class name.
        if (owner.activity.fromActivity.equals(MainActivity.class.getName())) {
            owner.activity.startActivity(new Intent(owner.activity, MainActivity.class));
        }
        owner.activity.finish();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.skipAppOpenAd = false;
        // Only a dismissal increases adDismissCount.
        AdUtils.adDismissCount++;
        AdUtils.loadInterstitialAd(owner.activity.getApplicationContext());
        if (owner.activity.fromActivity.equals(MainActivity.class.getName())) {
            owner.activity.startActivity(new Intent(owner.activity, MainActivity.class));
        }
        owner.activity.finish();
    }
}
