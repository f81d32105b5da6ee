// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): VideoController, the video of an ad's media. An ad here carries no video, so no video event is reported.
package com.google.android.gms.ads;

public final class VideoController {
    VideoController() {
    }

    /** No video plays, so the callbacks are never called. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
