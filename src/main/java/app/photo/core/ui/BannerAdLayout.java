package app.photo.core.ui;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of layout ads_banner, looked up once by GalleryAdapter and handed to
 * NativeAdManager.AdBannerHolder.
 */
public class BannerAdLayout {
    public final ConstraintLayout root;
    /**
     * R.id.ad_view_container, the frame the banner AdView is added to.
     */
    public final FrameLayout adViewContainer;
    /**
     * R.id.bannerAds, the "Ad" label.
     */
    public final TextView labelView;
    /**
     * R.id.layADs, resized to the banner height.
     */
    public final LinearLayout layADs;

    public BannerAdLayout(ConstraintLayout root, FrameLayout adViewContainer, TextView labelView, LinearLayout layADs) {
        this.root = root;
        this.adViewContainer = adViewContainer;
        this.labelView = labelView;
        this.layADs = layADs;
    }
}
