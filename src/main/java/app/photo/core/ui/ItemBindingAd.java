package app.photo.core.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of layout ads_small_native, looked up once by GalleryAdapter and handed to
 * NativeAdManager.NativeAdHolder. adContent and adView are the same NativeAdView; the icon and
 * the card are not kept, as nothing reads them.
 */
public class ItemBindingAd {
    public final ConstraintLayout root;
    public final TextView advertiserText;
    /**
     * R.id.ad_attribution, the "Ad" badge.
     */
    public final TextView badgeText;
    public final TextView bodyText;
    public final AppCompatButton actionButton;
    public final TextView titleText;
    public final RatingBar ratingBar;
    public final NativeAdView adView;
    /**
     * The ad's content, hidden while loadingView shows.
     */
    public final NativeAdView adContent;
    /**
     * R.id.flNativeAds, made visible once an ad is bound.
     */
    public final FrameLayout adFrame;
    /**
     * R.id.ll.
     */
    public final LinearLayout footerBackground;
    /**
     * R.id.nativeBackground.
     */
    public final LinearLayout contentBackground;
    /**
     * R.id.txtLoading, shown while no ad has loaded.
     */
    public final TextView loadingView;

    public ItemBindingAd(ConstraintLayout root, TextView advertiserText, TextView badgeText, TextView bodyText,
                         AppCompatButton actionButton, TextView titleText, ImageView iconView, RatingBar ratingBar,
                         NativeAdView adView, MaterialCardView adCard, FrameLayout adFrame, LinearLayout footerBackground,
                         LinearLayout contentBackground, TextView loadingView) {
        this.root = root;
        this.advertiserText = advertiserText;
        this.badgeText = badgeText;
        this.bodyText = bodyText;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.ratingBar = ratingBar;
        this.adView = adView;
        this.adContent = adView;
        this.adFrame = adFrame;
        this.footerBackground = footerBackground;
        this.contentBackground = contentBackground;
        this.loadingView = loadingView;
    }
}
