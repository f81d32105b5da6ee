package app.vpn;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.fenvevel.ConnectionActivity;
import org.fenvevel.android.client.ConnectionDetailActivity;

/**
 * After the interstitial shown on a connect, whether dismissed or failed to show, the next one is
 * preloaded and the connection details open.
 */
public class AdDismissCallback extends FullScreenContentCallback {

    public final ConnectionActivity.AdLoadCallback owner;

    public AdDismissCallback(ConnectionActivity.AdLoadCallback loadCallback) {
        owner = loadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError err) {
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        ScreenHelper.loadInterstitialAd(owner.activity.getApplicationContext());
        owner.activity.startActivity(new Intent(owner.activity, ConnectionDetailActivity.class));
    }
}
