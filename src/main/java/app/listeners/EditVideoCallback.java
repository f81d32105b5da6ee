package app.listeners;

import com.google.android.gms.ads.VideoController;
import com.rentatro.nighrcamhdphotovidnew.activities.PhotoEditActivity;

/**
 * Only forwards onVideoEnd to the base class. The PhotoEditActivity is not kept.
 */
public class EditVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public EditVideoCallback(PhotoEditActivity host) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
