/*
 * Video lifecycle callback for StartActivity's native ad. It keeps no state, ignores its host
 * argument, and onVideoEnd only defers to the base class.
 */
package app.listeners;

import com.google.android.gms.ads.VideoController;
import com.rentatro.nighrcamhdphotovidnew.activities.StartActivity;

public class StartVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public StartVideoCallback(StartActivity host) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
