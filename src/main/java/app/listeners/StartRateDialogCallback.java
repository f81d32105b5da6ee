/*
 * Rate-dialog listener for StartActivity. Choosing later stores rate_count 0 in the default shared
 * preferences and dismisses the activity's rateDialog.
 */
package app.listeners;

import android.preference.PreferenceManager;

import app.ui.RateDialog;
import com.rentatro.nighrcamhdphotovidnew.activities.StartActivity;

public class StartRateDialogCallback implements RateDialog.RateListener {

    public final StartActivity activity;

    public StartRateDialogCallback(StartActivity host) {
        activity = host;
    }

    @Override
    public void onRateLater() {
        // apply writes to disk in the background, so the dismiss does not wait for the write.
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putInt("rate_count", 0)
                .apply();
        activity.rateDialog.dismiss();
    }
}
