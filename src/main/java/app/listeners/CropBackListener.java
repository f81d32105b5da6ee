/*
 * Close button handler for the crop screen that hands over to the activity's back handling, so it
 * behaves like pressing back.
 */
package app.listeners;

import android.view.View;

import com.rentatro.nighrcamhdphotovidnew.activities.CropActivity;

public final class CropBackListener implements View.OnClickListener {
    public final @SuppressWarnings("InstanceVariableOfConcreteClass") CropActivity activity;

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

    public CropBackListener(CropActivity activity) {
        this.activity = activity;
    }
}
