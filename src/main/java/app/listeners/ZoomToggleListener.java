/*
 * Shows or hides the zoom slider on the camera screen and swaps the zoom button image to match,
 * using the pressed image while the slider is visible.
 */
package app.listeners;

import android.view.View;

import com.rentatro.nighrcamhdphotovidnew.R;
import com.rentatro.nighrcamhdphotovidnew.activities.MainActivity;

public class ZoomToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public ZoomToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as hidden, so a slider left INVISIBLE is treated as shown and set to
        // GONE; other panels are not touched.
        if (activity.zoomSeekLayout.getVisibility() == View.GONE) {
            activity.zoomSeekLayout.setVisibility(View.VISIBLE);
            activity.zoomInOutButton.setImageResource(R.drawable.zoom_pressed);
        } else {
            activity.zoomSeekLayout.setVisibility(View.GONE);
            activity.zoomInOutButton.setImageResource(R.drawable.zoom_unpressed);
        }
    }
}
