package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Performs the same swap as ExitViewToggleClickListener, but it is triggered by the animation
 * ending instead of a tap.
 */
public class ExitAnimationCallback extends c.b0.a.a.b_2 {

    public final ExitGlideListener listener;

    public ExitAnimationCallback(ExitGlideListener glideListener) {
        listener = glideListener;
    }

    // Once the GIF has played, swap it for the star rating view
    @Override
    public void onAnimationEnd(Drawable drawable) {
        listener.activity.rateGif.setVisibility(View.INVISIBLE);
        listener.activity.starContainer.setVisibility(View.VISIBLE);
    }
}
