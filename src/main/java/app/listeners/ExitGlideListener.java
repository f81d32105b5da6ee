/*
 * Glide request listener for the exit screen's rating GIF. When the GIF is ready, it limits
 * playback to one loop and attaches an ExitAnimationCallback, which swaps the GIF for the star
 * rating view once playback ends.
 */
package app.listeners;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.rentatro.nighrcamhdphotovidnew.activities.ExitActivity;

public class ExitGlideListener implements RequestListener<GifDrawable> {

    public final ExitActivity activity;

    public ExitGlideListener(ExitActivity host) {
        activity = host;
    }

    // Play the loaded GIF once and register a callback for the end of the animation
    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                     DataSource dataSource, boolean isFirstResource) {
        // A loop count of 1 makes the animation end, which is the only way onAnimationEnd fires
        // and the stars appear.
        resource.setLoopCount(1);
        ExitAnimationCallback cb = new ExitAnimationCallback(this);
        resource.registerAnimationCallback(cb);
        // Returning false lets Glide go on to put the drawable into its target, so this listener
        // only adjusts the drawable first.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide. No animation callback is registered,
        // so the swap to stars then depends on ExitViewToggleClickListener.
        return false;
    }
}
