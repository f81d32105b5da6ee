/*
 * Back button handler for the gallery that goes through the activity's back handling, debounced by
 * a lastClickTime value stored on the activity itself.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import com.rentatro.nighrcamhdphotovidnew.activities.GalleryActivity;

public final class GalleryBackListener implements View.OnClickListener {
    public final @SuppressWarnings("InstanceVariableOfConcreteClass") GalleryActivity activity;

    // Ignores repeated clicks within two seconds.
    @Override
    public void onClick(View v) {
        // elapsedRealtime counts up steadily, so wall clock changes cannot upset the check; a
        // click 1500 ms after the last accepted one gives 1500 < 2000 and is dropped.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 2000L) {
            activity.lastClickTime = SystemClock.elapsedRealtime();
            activity.onBackPressed();
        }
    }

    public GalleryBackListener(GalleryActivity activity) {
        this.activity = activity;
    }
}
