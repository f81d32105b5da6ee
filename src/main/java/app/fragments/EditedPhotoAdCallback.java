/*
 * Runs after an on-demand edited-photo interstitial is dismissed or fails to show. Either way it
 * clears MyApplication.skipAppOpenAd, asks AdUtils for a fresh interstitial and opens
 * PhotoViewActivity from the host fragment, with the tapped position in the "pos" extra.
 */
package app.fragments;

import app.listeners.AdUtils;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.activities.PhotoViewActivity;

public class EditedPhotoAdCallback extends FullScreenContentCallback {
    private final EditedPhotosFragment host;
    private final int position;

    public EditedPhotoAdCallback(EditedPhotosFragment host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.skipAppOpenAd = false; // Allow app open ad again
        // Only a real dismissal counts toward AdUtils.adFrequency; a failed show leaves
        // adDismissCount as it was.
        AdUtils.adDismissCount++;
        AdUtils.loadInterstitialAd(host.getContext());
        Intent intent = new Intent(host.getContext(), PhotoViewActivity.class);
        intent.putExtra("pos", this.position);
        host.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.skipAppOpenAd = false; // Reset flag
        AdUtils.loadInterstitialAd(host.getContext());
        Intent intent = new Intent(host.getContext(), PhotoViewActivity.class);
        intent.putExtra("pos", this.position);
        host.startActivity(intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
