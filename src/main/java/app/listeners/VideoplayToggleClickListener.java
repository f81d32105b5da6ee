/*
 * Click listener on Videoplay that flips the pause button between VISIBLE and GONE on each tap. A
 * button that is INVISIBLE also counts as not visible, so a tap makes it VISIBLE.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.rentatro.nighrcamhdphotovidnew.activities.Videoplay;

public final class VideoplayToggleClickListener implements View.OnClickListener {

    public final Videoplay activity;

    public VideoplayToggleClickListener(Videoplay activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageView pauseButton = activity.pauseButton;
        pauseButton.setVisibility(
                pauseButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
