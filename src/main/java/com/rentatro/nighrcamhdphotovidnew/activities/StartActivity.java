/*
 * Runs the home screen: it sets up the layout, starts a native ad load and routes taps to the
 * privacy, rate, share and start buttons. The start button first checks four runtime permissions
 * and asks for any missing ones with request code 1000. onRequestPermissionsResult calls
 * showAdAndNavigate once all of them are granted. showAdAndNavigate may put an interstitial in
 * front of OptionActivity, either the one preloaded in AdUtils or one loaded on the spot, and
 * shares the AdUtils time window and frequency counters with the other screens. A single 2000 ms
 * debounce, kept in mLastClickTime, covers showAdAndNavigate, the privacy, rate and share buttons,
 * and back press.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import app.consent.AdRequestFactory;
import app.ui.RateDialog;
import app.listeners.AdUtils;
import app.listeners.NetworkCheckClickListener;
import app.listeners.StartAdCallback;
import app.listeners.StartAdListener;
import app.listeners.StartDialogKeyListener;
import app.listeners.StartNativeAdListener;
import app.listeners.StartRateDialogCallback;
import app.util.scale.ScreenScaler;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.R;

import java.io.File;

public class StartActivity extends AppCompatActivity {
    /**
     * Static, so the ad and no-ad alternation carries over to new instances of this screen;
     * onCreate and onBackPressed set it back to 0. It counts showAdAndNavigate calls that get past
     * the debounce: 0, 2 and 4 try an ad, while 1 and 3 go straight on.
     */
    public static int adClickCount = 0;
    /**
     * The start button checks these in this order and requests all of them together in one prompt.
     * All four must be granted before navigation.
     */
    public static final String[] requiredPermissions = {
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public ImageView ipChangerButton;
    public RateDialog rateDialog;
    public FrameLayout flNativeAds;
    public AdLoader adLoader;
    public NativeAdView adView;
    /**
     * Time of the last accepted tap, from elapsedRealtime in milliseconds; a tap less than 2000 ms
     * later is ignored. elapsedRealtime keeps counting through deep sleep and is not moved by
     * wall-clock changes.
     */
    public long mLastClickTime = 0;
    /**
     * Holds the result of the last permission callback; it becomes false as soon as one result is
     * denied.
     */
    public boolean permissionsGranted;
    /**
     * While this is "1", the alternation is kept. If it is "0", adClickCount is cleared on each
     * call, so every accepted tap takes the ad branch.
     */
    public static String resetFlag = "1";

    /**
     * Opens OptionActivity, possibly behind an interstitial. Except for the debounce return, each
     * path either starts OptionActivity here or leaves that to an ad callback. None of them
     * finishes this activity, so pressing back in OptionActivity returns here.
     */
    public final void showAdAndNavigate() {
        // A call within 2000 ms of the last accepted tap does nothing and does not advance
        // adClickCount.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (resetFlag.equalsIgnoreCase("0")) {
            adClickCount = 0;
        }
        // An interstitial is only tried on every other click
        if (adClickCount % 2 == 0) {
            try {
                // The preloaded shared ad is used unless fullscreenStart is "11".
                if (AdUtils.interstitialAd != null && !SplashActivity.fullscreenStart.equalsIgnoreCase("11")) {
                    // Raised before the shared ad is shown, and lowered again in each path that
                    // moves on without it.
                    MyApplication.skipAppOpenAd = true;
                    // The callback is attached before show, so both a dismissal and a failed show
                    // still open OptionActivity and queue the next preload.
                    AdUtils.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.skipAppOpenAd = false;
                            AdUtils.loadInterstitialAd(getApplicationContext());
                            Intent intent = new Intent(StartActivity.this, OptionActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The shared reference is cleared as soon as the ad is on screen, so a
                            // used ad is never shown twice; the dismiss and failure paths load a
                            // new one.
                            AdUtils.interstitialAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.skipAppOpenAd = false;
                            // Only dismissed ads count toward adFrequency.
                            AdUtils.adDismissCount++;
                            AdUtils.loadInterstitialAd(getApplicationContext());
                            Intent intent = new Intent(StartActivity.this, OptionActivity.class);
                            startActivity(intent);
                        }
                    });
                    // Once the time window has passed the shown-ads counter starts over
                    if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime >= AdUtils.adTimeoutMillis) {
                        AdUtils.adDismissCount = 0;
                        AdUtils.lastAdTime = SystemClock.elapsedRealtime();
                        AdUtils.interstitialAd.show(this);
                    } else {
                        // Inside the window, the ad shows only while fewer than adFrequency ads
                        // have been dismissed. With adFrequency 2, once two ads are dismissed in
                        // the window, later requests go straight to OptionActivity and only queue
                        // a fresh preload.
                        if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                            AdUtils.interstitialAd.show(this);
                        } else {
                            MyApplication.skipAppOpenAd = false;
                            AdUtils.loadInterstitialAd(getApplicationContext());
                            startActivity(new Intent(this, OptionActivity.class));
                        }
                    }
                } else if (SplashActivity.fullscreenStart.equalsIgnoreCase("11") || !SplashActivity.adsLoadingFlag.equalsIgnoreCase("1")) {
                    AdUtils.loadInterstitialAd(getApplicationContext());
                    startActivity(new Intent(this, OptionActivity.class));
                } else {
                    // The dialog can't be cancelled, so the screen stays blocked until a load
                    // callback dismisses it.
                    ProgressDialog showAdDialog = new ProgressDialog(this);
                    showAdDialog.setCancelable(false);
                    showAdDialog.setMessage("Showing Ads...");
                    // The dialog appears only when the same window and frequency test used after
                    // loading would let the ad show. Otherwise the load still runs, but without
                    // the dialog.
                    if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime >= AdUtils.adTimeoutMillis) {
                        showAdDialog.show();
                    } else if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                        showAdDialog.show();
                    }
                    // fullscreenStart is passed here as the ad unit for the on-demand load.
                    InterstitialAd.load(this, SplashActivity.fullscreenStart, AdRequestFactory.buildAdRequest(this), new AdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            if (showAdDialog.isShowing()) {
                                showAdDialog.dismiss();
                            }
                            AdUtils.loadInterstitialAd(getApplicationContext());
                            Intent intent = new Intent(StartActivity.this, OptionActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // Here this is the anonymous load callback, not the activity;
                            // StartAdCallback receives the callback itself.
                            ad.setFullScreenContentCallback(new StartAdCallback(this));
                            MyApplication.skipAppOpenAd = true;
                            // The window and frequency test is made again, because time has passed
                            // while the ad loaded.
                            if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime >= AdUtils.adTimeoutMillis) {
                                AdUtils.adDismissCount = 0;
                                AdUtils.lastAdTime = SystemClock.elapsedRealtime();
                                ad.show(StartActivity.this);
                            } else {
                                if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                                    ad.show(StartActivity.this);
                                } else {
                                    MyApplication.skipAppOpenAd = false;
                                    AdUtils.loadInterstitialAd(getApplicationContext());
                                    Intent intent = new Intent(StartActivity.this, OptionActivity.class);
                                    startActivity(intent);
                                }
                            }

                            // The dialog is dismissed after show is called, or after navigating
                            // when the ad is skipped.
                            if (showAdDialog.isShowing()) {
                                showAdDialog.dismiss();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception thrown while preparing the show or starting the load falls back to
                // a preload and immediate navigation. Failures inside the callbacks happen later,
                // outside this try.
                AdUtils.loadInterstitialAd(getApplicationContext());
                startActivity(new Intent(this, OptionActivity.class));
            }
        } else {
            // Odd counts skip the ad entirely and queue no preload.
            startActivity(new Intent(this, OptionActivity.class));
        }
        // Incremented as soon as the request is made, before any asynchronous load or show has
        // finished.
        adClickCount++;
    }

    /**
     * The on-demand interstitial's load callback. StartAdCallback reaches the home screen through
     * activity.
     */
    public abstract class AdLoadCallback extends InterstitialAdLoadCallback {
        public StartActivity activity = StartActivity.this;
    }

    /**
     * Dispatches on the tapped view's id; unknown ids fall through to default. The privacy, rate
     * and share cases each apply the shared 2000 ms debounce themselves.
     */
    public void main_click(View view) {
        switch (view.getId()) {
            case R.id.privacy_btn:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.rate_btn:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // A new dialog is built on each accepted tap and replaces the one held in
                // rateDialog.
                rateDialog = new RateDialog(this, new StartRateDialogCallback(this));
                rateDialog.setOnKeyListener(new StartDialogKeyListener(this));
                // Making the window background transparent means only the dialog layout's own
                // drawing shows.
                rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rateDialog.show();
                break;
            case R.id.share_btn:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // If building or starting the chooser fails, the error is ignored and the screen
                // stays as it was.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Have a look at " + getString(R.string.app_name) + " app ");
                    // The store link is built from getPackageName, so it matches the package the
                    // app is installed under.
                    intent.putExtra(Intent.EXTRA_TEXT, "Hey Check out this new " + getString(R.string.app_name) + " App - " + getString(R.string.app_name) + " \nAvailable on Google play store,You can also download it from \"https://play.google.com/store/apps/details?id=" + getPackageName() + "\"");
                    startActivity(Intent.createChooser(intent, "Share via"));
                } catch (Exception ignored) {
                }
                break;
            case R.id.start_btn:
                // Each permission is checked in turn, and the loop stops at the first denied one,
                // leaving the flag false; it ends true only when all four are granted. This case
                // has no debounce of its own, because showAdAndNavigate applies it.
                boolean allPermissionsGranted = false;
                for (String permission : requiredPermissions) {
                    allPermissionsGranted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
                    if (!allPermissionsGranted) {
                        break;
                    }
                }

        if (allPermissionsGranted) {
            showAdAndNavigate();
        } else {
            // Request code 1000 is the one onRequestPermissionsResult looks for.
            ActivityCompat.requestPermissions(this, requiredPermissions, 1000);
        }
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The alternation is cleared even when the debounce then ignores this press.
        adClickCount = 0;
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // The exit screen is started on top, and this activity is not finished here.
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        adClickCount = 0;
        this.ipChangerButton = (ImageView) findViewById(R.id.IpChangerButton);
        // A folder named after the app is created under the public Pictures directory if it
        // doesn't exist yet.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
        }
        this.flNativeAds = (FrameLayout) findViewById(R.id.flNativeAds);
        // The native ad container starts hidden; the listeners given to the AdLoader below receive
        // the load result.
        flNativeAds.setVisibility(View.GONE);
        // region and removed must be color strings that Color.parseColor accepts, such as #RRGGBB;
        // otherwise it throws IllegalArgumentException and onCreate fails.
        flNativeAds.setBackgroundColor(Color.parseColor(SplashActivity.region));
        findViewById(R.id.ad_attribution).setBackgroundColor(Color.parseColor(SplashActivity.removed));
        adView = (NativeAdView) findViewById(R.id.ad_view);
        // Each asset view is registered on the NativeAdView so the SDK knows where the headline,
        // body, button, icon, stars and advertiser go.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        // Native video ads are set to start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        // nativeStart is the ad unit for this load. StartAdListener gets the load events and
        // StartNativeAdListener gets the loaded native ad.
        adLoader = new AdLoader.Builder(this, SplashActivity.nativeStart).withAdListener(new StartAdListener(this)).withNativeAdOptions(adOptions).forNativeAd(new StartNativeAdListener(this)).build();
        adLoader.loadAd(AdRequestFactory.buildAdRequest(this));
        // The extra button is visible only when webaddAllowed is set, but it gets its click
        // listener either way.
        if (SplashActivity.webaddAllowed) {
            ipChangerButton.setVisibility(View.VISIBLE);
        } else {
            ipChangerButton.setVisibility(View.GONE);
        }
        ipChangerButton.setOnClickListener(new NetworkCheckClickListener(this));
        // ScreenScaler is set up with this activity before any of the applySize calls below.
        ScreenScaler.initMetrics(this);
        ScreenScaler.applySize(findViewById(R.id.smain_logo), 1080, 740, false);
        ScreenScaler.applySize(findViewById(R.id.text), 880, 110, false);
        ScreenScaler.applySize(findViewById(R.id.start_btn), 600, 180, false);
        ScreenScaler.applySize(findViewById(R.id.IpChangerButton), 600, 180, true);
        ScreenScaler.applySize(findViewById(R.id.share_btn), 193, 149, false);
        ScreenScaler.applySize(findViewById(R.id.rate_btn), 193, 149, false);
        ScreenScaler.applySize(findViewById(R.id.privacy_btn), 193, 149, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request sent by the start button is handled.
        if (requestCode == 1000) {
            // The loop stops at the first denied result. If the arrays are empty, the loop doesn't
            // run and permissionsGranted keeps its previous value.
            for (int index = 0; index < permissions.length; index++) {
                permissionsGranted = grantResults[index] == PackageManager.PERMISSION_GRANTED;
                if (!permissionsGranted) {
                    break;
                }
            }
            if (permissionsGranted) {
                // Once every permission is granted, navigation continues without a second tap.
                showAdAndNavigate();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
