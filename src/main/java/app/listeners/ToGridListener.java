/*
 * Switches the gallery to the grid of saved photos, but only when the edited photos fragment is
 * the one showing; on any other fragment the click does nothing.
 */
package app.listeners;

import android.view.View;

import com.rentatro.nighrcamhdphotovidnew.activities.GalleryActivity;

import app.fragments.EditedPhotosFragment;
import app.fragments.SavedPhotosFragment;

public final class ToGridListener implements View.OnClickListener {
    public final @SuppressWarnings("InstanceVariableOfConcreteClass") GalleryActivity activity;

    @Override
    public void onClick(View v) {
        // When the grid is already showing, nothing is created, so the current fragment is never
        // replaced by a duplicate.
        Object fragment = activity.getVisibleFragment();
        // Check if the current fragment is an instance of EditedPhotosFragment
        if (fragment instanceof EditedPhotosFragment) {
            // A fresh fragment is built on every switch rather than reused.
            final SavedPhotosFragment savedPhotosFragment = new SavedPhotosFragment();
            // Show the SavedPhotosFragment
            activity.showFragment(savedPhotosFragment);
        }
    }

    public ToGridListener(GalleryActivity activity) {
        this.activity = activity;
    }
}
