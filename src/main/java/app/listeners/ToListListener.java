/*
 * Counterpart of the grid switch: it replaces a visible saved photos fragment with a new edited
 * photos list, and ignores the click when anything else is showing, including the list itself.
 */
package app.listeners;

import android.view.View;

import com.rentatro.nighrcamhdphotovidnew.activities.GalleryActivity;

import app.fragments.EditedPhotosFragment;
import app.fragments.SavedPhotosFragment;

public final class ToListListener implements View.OnClickListener {
    public final @SuppressWarnings("InstanceVariableOfConcreteClass") GalleryActivity activity;

    @Override
    public void onClick(View view) {
        Object fragment = activity.getVisibleFragment();
        if (fragment instanceof SavedPhotosFragment) {
            activity.showFragment(new EditedPhotosFragment());
        }

    }

    public ToListListener(GalleryActivity activity) {
        this.activity = activity;
    }
}
