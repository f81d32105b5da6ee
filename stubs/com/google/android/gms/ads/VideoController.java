// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): VideoController, the video of an ad's media. An ad here carries no video, so no video event is reported.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoLifecycleCallbacks callbacks;

    VideoController() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
