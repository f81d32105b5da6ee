/*
 * Animation callback that ExitGlideListener registers on the exit screen's GIF. When the single
 * pass ends, it hides rateGif and shows starContainer, the same swap ExitViewToggleClickListener
 * makes on a tap.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public class ExitAnimationCallback extends Animatable2Compat.AnimationCallback {

    public final ExitGlideListener listener;

    public ExitAnimationCallback(ExitGlideListener glideListener) {
        listener = glideListener;
    }

    // Once the GIF has played, swap it for the star rating view
    @Override
    public void onAnimationEnd(Drawable drawable) {
        // INVISIBLE rather than GONE keeps the GIF's layout space, so surrounding views do not
        // move.
        listener.activity.rateGif.setVisibility(View.INVISIBLE);
        listener.activity.starContainer.setVisibility(View.VISIBLE);
    }
}
