/*
 * Click listener on the exit screen that skips the rating GIF. It hides rateGif and shows
 * starContainer, the end state ExitAnimationCallback reaches.
 */
package app.listeners;

import android.view.View;

import com.rentatro.nighrcamhdphotovidnew.activities.ExitActivity;

public class ExitViewToggleClickListener implements View.OnClickListener {

    public final ExitActivity activity;

    public ExitViewToggleClickListener(ExitActivity host) {
        activity = host;
    }

    @Override
    public void onClick(View view) {
        activity.rateGif.setVisibility(View.INVISIBLE);
        activity.starContainer.setVisibility(View.VISIBLE);
    }
}
