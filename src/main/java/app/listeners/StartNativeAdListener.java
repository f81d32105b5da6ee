/*
 * Fills StartActivity's NativeAdView when a native ad arrives. It shows the ad container and
 * attaches StartVideoCallback to the ad's video controller. It then copies the headline, body and
 * call-to-action text, using colors read from SplashActivity, and fills the optional icon, star
 * rating and advertiser. Finally it registers the ad with the view.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.StartActivity;

public class StartNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final StartActivity activity;

    public StartNativeAdListener(StartActivity host) {
        activity = host;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // While the activity's adLoader still reports loading, the ad is dropped and the view is
        // left unchanged. Only an ad delivered after loading has finished gets shown.
        if (activity.adLoader.isLoading()) {
            return;
        }

        activity.flNativeAds.setVisibility(View.VISIBLE);
        NativeAdView adView = activity.adView;

        VideoController vc = ad.getMediaContent().getVideoController();
        // Video lifecycle events of the ad's media go to StartVideoCallback.
        vc.setVideoLifecycleCallbacks(new StartVideoCallback(activity));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());

        ((TextView) adView.getHeadlineView()).setTextColor(Color.parseColor(SplashActivity.banned));
        ((TextView) adView.getBodyView()).setTextColor(Color.parseColor(SplashActivity.banned));
        // Headline and body use SplashActivity.banned, and the button background uses
        // SplashActivity.removed. Color.parseColor throws IllegalArgumentException if either
        // string is not a valid color.
        adView.getCallToActionView().setBackgroundColor(Color.parseColor(SplashActivity.removed));

        NativeAd.Image icon = ad.getIcon();
        if (icon == null) {
            // A missing icon, rating or advertiser keeps its space, so the layout does not shift.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // getStarRating returns a Double, which is unboxed only after this null check.
        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes last, after every asset view is filled, so the view registers the ad
        // with its final content.
        adView.setNativeAd(ad);
    }
}
