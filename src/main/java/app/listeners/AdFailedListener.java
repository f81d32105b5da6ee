/*
 * Ad listener that only logs when an ad fails to load; the activity passed to the constructor is
 * not stored, so no reference to it is kept.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.rentatro.nighrcamhdphotovidnew.activities.OptionActivity;

public class AdFailedListener extends AdListener {
    public AdFailedListener(OptionActivity optionActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Only a fixed message under the tag TAG is written, without the error details.
        Log.i("TAG", "onAdFailedToLoad: ");
    }
}
