package app.photo.core.ui;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of layout ads_banner, looked up once by GalleryAdapter and handed to
 * NativeAdManager.AdBannerHolder, which reads root and labelView; it finds the banner frame and
 * layADs again through root.
 */
public class BannerAdLayout {
    public final ConstraintLayout root;
    /**
     * R.id.bannerAds, the "Ad" label.
     */
    public final TextView labelView;

    public BannerAdLayout(ConstraintLayout root, FrameLayout adViewContainer, TextView labelView, LinearLayout layADs) {
        this.root = root;
        this.labelView = labelView;
    }
}
