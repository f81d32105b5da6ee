/*
 * Tap handler for a media preview fragment that flips the top and bottom bars of its host
 * PhotoViewActivity between shown and hidden.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.rentatro.nighrcamhdphotovidnew.activities.PhotoViewActivity;

public final class ShowControlsListener implements View.OnClickListener {
    public final @SuppressWarnings("InstanceVariableOfConcreteClass") MediaPreviewFragment fragment;

    @Override
    public void onClick(View v) {
        // The fragment's callback must be a PhotoViewActivity, or this cast throws
        // ClassCastException.
        PhotoViewActivity activity = (PhotoViewActivity) fragment.callback;
        RelativeLayout topBar = activity.topBar;
        // Each bar is flipped from its own state, so if the two bars ever disagree, a tap swaps
        // them instead of bringing them into line.
        if (topBar.getVisibility() == View.GONE) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.GONE);
        }

        RelativeLayout bottomBar = activity.bottomBar;
        if (bottomBar.getVisibility() == View.GONE) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    public ShowControlsListener(MediaPreviewFragment fragment) {
        this.fragment = fragment;
    }
}
