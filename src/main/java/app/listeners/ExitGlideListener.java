package app.listeners;

import com.rentatro.nighrcamhdphotovidnew.activities.ExitActivity;

import java.util.ArrayList;

/**
 * Handles the exit screen's GIF load. On success it attaches an ExitAnimationCallback; on failure
 * it does nothing.
 */
public class ExitGlideListener implements a.e.a.r.f_2 {

    public final ExitActivity activity;

    public ExitGlideListener(ExitActivity host) {
        activity = host;
    }

    // Play the loaded GIF once and register a callback for the end of the animation
    @Override
    public boolean b(Object resource, Object model, a.e.a.r.k.h_2 target,
                     a.e.a.n.a_2 dataSource, boolean isFirstResource) {
        a.e.a.n.x.g.c_2 drawable = (a.e.a.n.x.g.c_2) resource;
        drawable.d(1);
        ExitAnimationCallback cb = new ExitAnimationCallback(this);
        // The callback list is created lazily, so it is null until the first callback is added.
        if (drawable.l == null) {
            drawable.l = new ArrayList<>();
        }
        drawable.l.add(cb);
        // Both methods return false, so neither outcome is reported as handled here.
        return false;
    }

    @Override
    public boolean a(a.e.a.n.v.r glideException, Object model, a.e.a.r.k.h_2 target, boolean isFirstResource) {
        return false;
    }
}
