/*
 * Ad listener for StartActivity that only logs load failures under the tag "TAG". The host passed
 * to its constructor is not stored.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.rentatro.nighrcamhdphotovidnew.activities.StartActivity;

public class StartAdListener extends AdListener {

    public StartAdListener(StartActivity host) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError err) {
        super.onAdFailedToLoad(err);
        Log.i("TAG", "onAdFailedToLoad: ");
    }
}
