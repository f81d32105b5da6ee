package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Swaps the rate GIF for the star row when the animation ends; tapping the GIF triggers the same
 * swap.
 */
public class AnimationEndListener extends Animatable2Compat.AnimationCallback {
    public final RateDialog owner;

    // Constructor for the listener
    public AnimationEndListener(RateDialog rateDialog) {
        super();
        owner = rateDialog;
    }

    // This method is called when the GIF animation ends
    @Override
    public void onAnimationEnd(Drawable drawable) {
        // Set the visibility of the gifView to INVISIBLE
        owner.gifView.setVisibility(View.INVISIBLE);

        // Make the starLayout visible after the GIF animation ends
        owner.starLayout.setVisibility(View.VISIBLE);
    }
}
