/*
 * Video lifecycle callbacks for ads. The constructor takes a NativeAdManager but keeps nothing,
 * and video end only defers to the parent.
 */
package app.camera;

import com.google.android.gms.ads.VideoController;

public class AdVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
    public AdVideoCallbacks(NativeAdManager nativeAdManager) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();


    }

}
