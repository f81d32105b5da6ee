/*
 * Video lifecycle callback attached to native ads on the option screen; it ignores the activity
 * argument and only calls the base method when a video ends.
 */
package app.listeners;

import com.google.android.gms.ads.VideoController;
import com.rentatro.nighrcamhdphotovidnew.activities.OptionActivity;

public class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    public VideoEndCallback(OptionActivity optionActivity) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
