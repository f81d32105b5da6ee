package com.rentatro.nighrcamhdphotovidnew.activities;

import app.listeners.AdFailedListener;
import app.listeners.NativeAdLoadedListener;
import app.consent.AdRequestFactory;
import app.util.scale.ScreenScaler;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.rentatro.nighrcamhdphotovidnew.R;

/**
 * Menu screen leading to the gallery, the night camera and the photo editor, with a native ad.
 */
public class OptionActivity extends AppCompatActivity {
    public FrameLayout nativeAdContainer;
    public AdLoader adLoader;
    public NativeAdView nativeAdView;
    public long lastClickTime = 0;

    /**
     * All four handlers share lastClickTime, so a tap on any of them blocks the others for 2000
     * ms.
     */
    public void MyCreation(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this, GalleryActivity.class);
        // Marks this screen as the origin, so leaving the gallery does not start MainActivity.
        intent.putExtra("from", OptionActivity.class.getName());
        // SINGLE_TOP reuses the target when it is already on top instead of stacking a second
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void NightCamera(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void PhotoEdit(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this, PhotoEditActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void back(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);

        nativeAdContainer = findViewById(R.id.flNativeAds);
        // The container starts hidden.
        nativeAdContainer.setVisibility(View.GONE);
        // Color.parseColor throws IllegalArgumentException on an unparseable string, so both
        // SplashActivity colours must be valid values such as "#FFFFFF".
        nativeAdContainer.setBackgroundColor(Color.parseColor(SplashActivity.region));

        findViewById(R.id.ad_attribution).setBackgroundColor(Color.parseColor(SplashActivity.removed));

        // Registering each asset view lets the ad SDK attach clicks and impressions to those
        // views.
        nativeAdView = (NativeAdView) findViewById(R.id.ad_view);
        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        adLoader = new AdLoader.Builder(this, SplashActivity.nativeOption)
                .withAdListener(new AdFailedListener(this))
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAdLoadedListener(this))
                .build();

        adLoader.loadAd(AdRequestFactory.buildAdRequest(this));

        ScreenScaler.initMetrics(this);
        ScreenScaler.applySize(findViewById(R.id.top_bar), 1080, 150, false);
        ScreenScaler.applySize(findViewById(R.id.backyy), 90, 90, false);
        ScreenScaler.applySize(findViewById(R.id.i1), 870, 286, false);
        ScreenScaler.applySize(findViewById(R.id.i2), 870, 286, false);
        ScreenScaler.applySize(findViewById(R.id.i3), 870, 286, false);

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
