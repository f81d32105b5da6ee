/*
 * Click listener for CropActivity's back button. It ignores taps within 2000 ms of the last
 * accepted one, which is tracked in the activity's lastClickTime, and otherwise runs the
 * activity's back handling.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import com.rentatro.nighrcamhdphotovidnew.activities.CropActivity;

public class CropBackClickListener implements View.OnClickListener {

    public final CropActivity activity;

    public CropBackClickListener(CropActivity host) {
        activity = host;
    }

    @Override
    public void onClick(View view) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot shorten or stretch the
        // window.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 2000L) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();

        activity.onBackPressed();
    }
}
