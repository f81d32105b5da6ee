package com.rentatro.nighrcamhdphotovidnew.activities;

import app.consent.AdRequestFactory;
import app.fragments.EditedPhotosFragment;
import app.fragments.SavedPhotosFragment;
import app.listeners.AdUtils;
import app.listeners.GalleryAdCallback;
import app.listeners.GalleryBackListener;
import app.listeners.ToGridListener;
import app.listeners.ToListListener;
import app.util.scale.ScreenScaler;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.R;

import java.util.List;

/**
 * Gallery with two tabs, saved and edited photos, an adaptive banner, and an interstitial offered
 * when leaving.
 */
public class GalleryActivity extends AppCompatActivity {
    public FrameLayout adContainer;
    /**
     * Static, so the every-other-press ad cadence carries across gallery instances.
     */
    public static int backPressCount = 0;
    public RelativeLayout backButton;
    public AdView bannerAdView;
    public TextView titleText;
    public long lastClickTime = 0;
    public String fromActivity;
    /**
     * When this is "0", every back press resets backPressCount to 0, so the ad branch is taken
     * each time.
     */
    public static String adFlag = "1";
    public ImageView nightCameraTab, editPhotoTab;

    /**
     * Returns the first visible fragment in the manager's list. Returns null when the list is null
     * or no fragment is visible.
     */
    public Fragment getVisibleFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null) {
            return null;
        }
        for (Fragment fragment : fragmentList) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The on-demand interstitial's load callback. GalleryAdCallback reaches the gallery through
     * activity.
     */
    public abstract class AdLoadCallback extends InterstitialAdLoadCallback {
        public GalleryActivity activity = GalleryActivity.this;
    }

    /**
     * Replaces the content of frameLayout with the fragment and swaps the tab images so the
     * matching tab shows pressed. Any fragment other than SavedPhotosFragment marks the edit tab
     * as pressed.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();

        if (fragment instanceof SavedPhotosFragment) {
            Glide.with(this)
                    .load(R.drawable.night_camera_pressed)
                    .into(nightCameraTab);
            Glide.with(this)
                    .load(R.drawable.photo_editor_tab_unpressed)
                    .into(editPhotoTab);
        } else {
            Glide.with(this)
                    .load(R.drawable.night_camera_unpressed)
                    .into(nightCameraTab);
            Glide.with(this)
                    .load(R.drawable.photo_editor_tab_pressed)
                    .into(editPhotoTab);
        }
    }


    /**
     * Every path that leaves first starts MainActivity when the gallery was opened from it. The
     * counter is incremented after dispatch, even when finish() has already been called.
     */
    @Override
    public void onBackPressed() {
        if (adFlag.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        // An interstitial is offered on every other back press
        if (backPressCount % 2 == 0) {
            try {
                // This branch runs when no interstitial is preloaded or the id is "11". If the id
                // is "11" or adsLoadingFlagAll is not "1", it requests a preload and leaves at
                // once. Otherwise it loads an ad on demand.
                if (AdUtils.interstitialAd == null || SplashActivity.fullscreenGalleryBack.equalsIgnoreCase("11")) {
                    if (SplashActivity.fullscreenGalleryBack.equalsIgnoreCase("11") || !SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                        AdUtils.loadInterstitialAd(getApplicationContext());
                        if (this.fromActivity.equals(MainActivity.class.getName())) {
                            Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        ProgressDialog progressDialog = new ProgressDialog(this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");

                        // The dialog appears only when an ad will be shown. This is the same test
                        // that onAdLoaded applies below.
                        if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime < AdUtils.adTimeoutMillis) {
                            if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                                progressDialog.show();
                            }
                        } else {
                            progressDialog.show();
                        }
                        InterstitialAd.load(this, SplashActivity.fullscreenGalleryBack, AdRequestFactory.buildAdRequest(this), new AdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                interstitialAd.setFullScreenContentCallback(new GalleryAdCallback(this));
                                // Raised before any interstitial is shown here. The preloaded path
                                // lowers it again on dismiss or on failure to show.
                                MyApplication.skipAppOpenAd = true;

                                // Rate limit: within adTimeoutMillis of lastAdTime, ads are shown
                                // only while adDismissCount is below adFrequency. Once that span
                                // has passed, the count restarts at 0 with this ad. With
                                // adFrequency 2, a third press inside the span leaves without an
                                // ad.
                                if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime < AdUtils.adTimeoutMillis) {
                                    if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                                        interstitialAd.show(GalleryActivity.this);
                                    } else {
                                        MyApplication.skipAppOpenAd = false;
                                        AdUtils.loadInterstitialAd(getApplicationContext());
                                        if (fromActivity.equals(MainActivity.class.getName())) {
                                            Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                } else {
                                    AdUtils.adDismissCount = 0;
                                    AdUtils.lastAdTime = SystemClock.elapsedRealtime();
                                    interstitialAd.show(GalleryActivity.this);
                                }
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // A failed load leaves the same way as the no-ad path and requests
                                // a fresh preload.
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                                AdUtils.loadInterstitialAd(getApplicationContext());
                                if (fromActivity.equals(MainActivity.class.getName())) {
                                    Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                finish();
                            }
                        });
                    }
                } else {
                    // Preloaded ad path. The callback is set before show() so that dismissal and
                    // failure both lead to leaving.
                    MyApplication.skipAppOpenAd = true;
                    AdUtils.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.skipAppOpenAd = false;
                            // Dismissals feed the adFrequency limit.
                            AdUtils.adDismissCount++;
                            AdUtils.loadInterstitialAd(getApplicationContext());
                            if (fromActivity.equals(MainActivity.class.getName())) {
                                Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.skipAppOpenAd = false;
                            AdUtils.loadInterstitialAd(getApplicationContext());
                            if (fromActivity.equals(MainActivity.class.getName())) {
                                Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Cleared once shown, so a consumed ad is never reused. A new one
                            // comes from loadInterstitialAd on dismiss or on failure.
                            AdUtils.interstitialAd = null;
                        }
                    });
                    if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime < AdUtils.adTimeoutMillis) {
                        if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                            AdUtils.interstitialAd.show(this);
                        } else {
                            MyApplication.skipAppOpenAd = false;
                            AdUtils.loadInterstitialAd(getApplicationContext());
                            if (fromActivity.equals(MainActivity.class.getName())) {
                                Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        }
                    } else {
                        AdUtils.adDismissCount = 0;
                        AdUtils.lastAdTime = SystemClock.elapsedRealtime();
                        AdUtils.interstitialAd.show(this);
                    }
                }
            } catch (Exception e) {
                // Any exception in the ad path falls back to leaving without an ad.
                AdUtils.loadInterstitialAd(getApplicationContext());
                if (fromActivity.equals(MainActivity.class.getName())) {
                    Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        } else {
            if (fromActivity.equals(MainActivity.class.getName())) {
                Intent intent = new Intent(GalleryActivity.this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
        backPressCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        backButton = findViewById(R.id.gallery_back);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.removeAllViews();
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(SplashActivity.bannerGallery);
        adContainer.addView(bannerAdView);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Banner width in dp: 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        bannerAdView.setAdSize(adSize);
        AdRequest adRequest = AdRequestFactory.buildAdRequest(this);
        ViewGroup.LayoutParams params = findViewById(R.id.layADs).getLayoutParams();
        // Reserves the banner height in pixels before loading: 50 dp at 480 dpi gives 50 × 3 = 150
        // px.
        float f = adSize.getHeight() * (getResources().getDisplayMetrics().densityDpi / 160f);
        params.height = (int) f;
        bannerAdView.loadAd(adRequest);

        nightCameraTab = findViewById(R.id.nightCamera);
        editPhotoTab = findViewById(R.id.editPhoto);
        titleText = findViewById(R.id.gallery_title);

        // Names the launching activity and is compared to MainActivity's class name when leaving.
        this.fromActivity = getIntent().getStringExtra("from");

        ScreenScaler.initMetrics(this);
        ScreenScaler.applySize(findViewById(R.id.top_bar), 1080, 150, false);
        ScreenScaler.applySize(findViewById(R.id.backyy), 90, 90, false);
        ScreenScaler.applySize(findViewById(R.id.option), 970, 150, false);
        ScreenScaler.applySize(findViewById(R.id.nightCamera), 422, 95, false);
        ScreenScaler.applySize(findViewById(R.id.editPhoto), 422, 95, false);

        titleText.setText("Gallery");

        backButton.setOnClickListener(new GalleryBackListener(this));
        // The saved photos tab is the initial content.
        showFragment(new SavedPhotosFragment());
        nightCameraTab.setOnClickListener(new ToGridListener(this));
        editPhotoTab.setOnClickListener(new ToListListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // On resume, the visible tab's fragment is replaced with a new instance so that its
        // content is rebuilt.
        if (getVisibleFragment() instanceof SavedPhotosFragment)
            showFragment(new SavedPhotosFragment());
        else if (getVisibleFragment() instanceof EditedPhotosFragment)
            showFragment(new EditedPhotosFragment());
    }

    @Override
    public void onDestroy() {
        // The banner would otherwise keep its resources and refresh after the gallery is gone.
        bannerAdView.destroy();
        super.onDestroy();
    }
}
