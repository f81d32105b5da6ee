/*
 * Fills the option screen's native ad view once an ad has loaded. It reveals the container,
 * attaches a video callback, writes the headline, body and call to action into the view's
 * registered subviews, and applies colours held as strings on SplashActivity. The icon, rating and
 * advertiser are shown or hidden depending on whether the ad supplies them. The activity's
 * adLoader, nativeAdContainer and nativeAdView must be set before this runs, since all three are
 * read here.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.rentatro.nighrcamhdphotovidnew.activities.OptionActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final OptionActivity activity;

    public NativeAdLoadedListener(OptionActivity optionActivity) {
        this.activity = optionActivity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Ads delivered while the loader still reports loading are ignored; only an ad arriving
        // after loading has finished fills the view.
        if (!activity.adLoader.isLoading()) {
            activity.nativeAdContainer.setVisibility(View.VISIBLE);
            NativeAdView nativeAdView = activity.nativeAdView;
            // The headline, body and call to action views are cast to TextView and Button next, so
            // the layout must register views of those types or a ClassCastException follows.
            nativeAd.getMediaContent()
                    .getVideoController()
                    .setVideoLifecycleCallbacks(new VideoEndCallback(activity));

            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

            ((TextView) nativeAdView.getHeadlineView()).setTextColor(Color.parseColor(SplashActivity.banned));
            ((TextView) nativeAdView.getBodyView()).setTextColor(Color.parseColor(SplashActivity.banned));
            // Color.parseColor throws IllegalArgumentException if banned or removed is not a
            // valid colour string such as "#RRGGBB".
            nativeAdView.getCallToActionView().setBackgroundColor(Color.parseColor(SplashActivity.removed));

            // Missing optional assets are set INVISIBLE rather than GONE, so the empty slot keeps
            // its space and the layout does not shift.
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon == null) {
                nativeAdView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView)
                        nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            // getStarRating returns a Double, which is unboxed only after this null check.
            if (nativeAd.getStarRating() == null) {
                nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) nativeAdView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
            // setNativeAd comes last, once every asset view holds its content, so the ad is bound
            // to the fully filled view.
            nativeAdView.setNativeAd(nativeAd);
        }

    }
}
