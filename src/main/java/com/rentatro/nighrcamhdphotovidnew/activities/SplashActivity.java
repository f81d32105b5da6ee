/*
 * Runs the app's start-up screen. It loads the ad settings last saved in bdcPref into public
 * statics that other screens read, fetches a fresh config over HTTP, then applies country rules;
 * every path through applyServerConfig ends by launching PEPE_MainActivity with request code 100.
 * When that screen returns, or when onResume sees the isFromVpnFinish flag, checkConsent runs the
 * optional consent dialog and then startAppOpenFlow. startAppOpenFlow loads the app open ad held
 * by MyApplication and waits, through SplashCountDownTimer or a three-second delay, before
 * openStartActivity moves on to StartActivity and finishes the splash. SplashCountDownTimer,
 * SplashAdCallback and ServerConfigCallback are each handed this activity.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.ImageView;

import app.consent.AdRequestFactory;
import app.consent.ConsentInfoHandler;
import app.listeners.AdUtils;
import app.listeners.ServerConfigCallback;
import app.listeners.SplashAdCallback;
import app.listeners.SplashCountDownTimer;
import app.vpn.AppPreferences;
import app.vpn.ConnectionState;
import app.vpn.UsageMonitor;
import app.util.scale.ScreenScaler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.List;

import org.fenvevel.android.client.PEPE_MainActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * The three views are sized by ScreenScaler in onCreate, and gif shows the animated preloader.
     */
    public ImageView main_logo, gif, splashtext;
    /**
     * pref and ads_Editor both point at bdcPref. ads_Editor writes isFirstUser, hasMatch and
     * iscntlstshowappopen, and it is created in onCreate before any of those writes.
     */
    public SharedPreferences pref;
    public SharedPreferences.Editor ads_Editor;
    /**
     * Zeroed in startAppOpenFlow before the countdown starts.
     */
    public long secondsLeft;


    /**
     * applyServerConfig splits webadd the same way as the country lists, and a country found in it
     * turns webaddAllowed off.
     */
    public static String webadd = "inilaezasa";
    public static String removed = "#4286F4";
    public static String banned = "#000000";
    public static String region = "#FFFFFF";

    /**
     * Read from meh_ads_loadingflg and meh_ads_loadingflg_all; both default to 1.
     */
    public static String adsLoadingFlag = "1";
    public static String adsLoadingFlagAll = "1";


    /**
     * Ad unit values use 11 as the not-set value, and the code checks equalsIgnoreCase("11")
     * before loading, as with appopen_splash and fullscreenSplashApp.
     */
    public static String appopen = "11";


    /**
     * Decides how startAppOpenFlow waits: 11 means a fixed three-second delay, and anything else
     * means the SplashCountDownTimer.
     */
    public static String appopen_splash = "11";
    /**
     * Passed to AdRequestFactory by initConsent, and read from the stored pubid key.
     */
    public static String publisherid = "11";


    /**
     * Created fresh by each initConsent call, so checkConsent always has one before it may request
     * consent.
     */
    public AdRequestFactory adRequestFactory;


    /**
     * Starts loading the next interstitial through AdUtils before leaving, then opens
     * StartActivity and finishes the splash so Back does not return here. Because it is static,
     * callbacks that hold only a SplashActivity can call it.
     */
    public static void openStartActivity(SplashActivity activity) {
        AdUtils.loadInterstitialAd(activity.getApplicationContext());
        Intent intent = new Intent(activity, StartActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Route SplashCountDownTimer takes when fromStart is false: the same move on to StartActivity.
     */
    public void openMainScreen() {
        openStartActivity(this);
    }

    /**
     * True while the app open ad started by startAppOpenFlow has not failed to load, so the
     * countdown keeps waiting for it; a failed load lets the splash leave early.
     */
    public static boolean isAdInProgress(SplashActivity activity) {
        // The cast means the Application must be a MyApplication. The value is the inverse of
        // appOpenAdManager.loadFailed.
        return !((MyApplication) activity.getApplication()).appOpenAdManager.loadFailed;
    }

    /**
     * Asks ConnectivityManager for the VPN network type. A null info counts as not connected, and
     * connecting counts as connected.
     */
    public final Boolean isVpnConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo vpnInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        return vpnInfo != null && vpnInfo.isConnectedOrConnecting();
    }

    /**
     * The consent dialog appears only when the consent step is not yet marked done in
     * consentpreff, the device is online, and the stored user_status flag is true. Every other
     * case goes straight to startAppOpenFlow.
     */
    public void checkConsent() {

        // Runs first on every call, so the shared dialog and adRequestFactory exist before either
        // branch can use them.
        initConsent();
        if (!getSharedPreferences("consentpreff", Context.MODE_PRIVATE).getBoolean("isDone",
                false) && isNetworkAvailable(SplashActivity.this)) {
            if (getApplicationContext().getSharedPreferences(
                            "com.ayoubfletcher.consentsdk", Context.MODE_PRIVATE)
                    .getBoolean("user_status", false)) {
                // When consent finishes, the done flag is stored so later launches skip the
                // dialog, the dialog is closed, and only then does the ad flow start.
                AdRequestFactory.ConsentCallback consentCallback = new AdRequestFactory.ConsentCallback() {
                    @Override
                    public void onConsentResult(boolean result) {
                        // Remember that the consent step is done
                        SharedPreferences sharedPreferences =
                                getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("isDone", true);
                        editor.apply();
                        AdRequestFactory.DialogHolder.dialog.dismiss();
                        startAppOpenFlow();
                    }
                };
                // Shown before the request. Since it is not cancelable, it stays up until
                // onConsentResult dismisses it.
                AdRequestFactory.DialogHolder.dialog.show();
                // ConsentInfoHandler gets both the factory and the callback, and the splash does
                // not move on until that callback fires.
                adRequestFactory.requestConsent(new ConsentInfoHandler(adRequestFactory, consentCallback));

            } else {
                startAppOpenFlow();

            }

        } else {
            startAppOpenFlow();
        }
    }

    /**
     * Only the active network is checked, and it must be connected, not just connecting; with no
     * active network the result is false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 is the one applyServerConfig uses for PEPE_MainActivity. An OK result marks
        // isFirstUser, so a later applyServerConfig with checkFirstUser 1 skips the country match;
        // any result goes on to checkConsent.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                ads_Editor.putBoolean("isFirstUser", true);
                ads_Editor.commit();
            }
            checkConsent();
        }
    }


    public void startAppOpenFlow() {
        // Each wait starts with secondsLeft at zero.
        secondsLeft = 0L;

        // Reset the app open ad state when no ad is available
        if (!((MyApplication) getApplication()).appOpenAdManager.isAdAvailable())
        {
            ((MyApplication) getApplication()).appOpenAdManager.appOpenAd = null;
            ((MyApplication) getApplication()).appOpenAdManager.isLoading = false;
        }

        // Load the app open ad
        ((MyApplication) getApplication()).appOpenAdManager.loadAd(SplashActivity.this);

        // When an app open unit is set (anything but 11), SplashCountDownTimer ticks once a second
        // for splashSeconds, so the default 30 gives 30000 ms. With 11 the splash waits 3000 ms
        // and leaves, whether an ad loaded or not.
        if (!appopen_splash.equalsIgnoreCase("11")) {
            CountDownTimer countDownTimer = new SplashCountDownTimer(SplashActivity.this, 1000 * splashSeconds, 1000, splashSeconds);
            countDownTimer.start();
        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    openStartActivity(SplashActivity.this);
                }
            }, 3000);
        }

    }


    /**
     * Builds a new ProgressDialog in the static DialogHolder on each call, replacing any earlier
     * one, so the dialog belongs to this activity. The privacy_link string and publisherid feed
     * the new factory.
     */
    public final void initConsent() {
        String privacyUrl = getString(R.string.privacy_link);
        String publisherId = publisherid;

        // Initialize ProgressDialog
        AdRequestFactory.DialogHolder.dialog = new ProgressDialog(SplashActivity.this);
        AdRequestFactory.DialogHolder.dialog.setMessage("please wait...");
        AdRequestFactory.DialogHolder.dialog.setCancelable(false);

        // Initialize the consent helper
        adRequestFactory = new AdRequestFactory(SplashActivity.this, publisherId, privacyUrl);
    }


    //region Start AD
    public void loadSplashInterstitial() {
        // Loads only when fullscreen_splash_app held a unit other than 11. With 11 nothing is
        // requested and no callback fires.
        if (!fullscreenSplashApp.equalsIgnoreCase("11")) {
            InterstitialAd.load(SplashActivity.this, fullscreenSplashApp, AdRequestFactory.buildAdRequest(SplashActivity.this), new AdLoadCallback());
        }
    }

    /**
     * Load callback of the splash interstitial; SplashAdCallback leaves the splash through activity.
     */
    public class AdLoadCallback extends InterstitialAdLoadCallback {
                        /**
                         * Captured when the callback is built, so it refers to the splash that
                         * started the load.
                         */
                        public SplashActivity activity = SplashActivity.this;

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load leaves the splash right away instead of waiting.
                            openStartActivity(SplashActivity.this);

                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The content callback is set before any show, so dismiss and failure
                            // events reach SplashAdCallback.
                            interstitialAd.setFullScreenContentCallback(new SplashAdCallback(this));
                            // Once adTimeoutMillis has passed since lastAdTime, the dismiss count
                            // resets and the show time is stamped. Inside that window the ad shows
                            // only while adDismissCount is below adFrequency.
                            if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime >= AdUtils.adTimeoutMillis) {
                                // Reset the count and remember the show time.

                                AdUtils.adDismissCount = 0L;
                                // Stamped before showing, so the timeout window counts from this
                                // show.
                                AdUtils.lastAdTime = SystemClock.elapsedRealtime();
                                interstitialAd.show(SplashActivity.this);
                            } else {
                                // Example: with adFrequency 3 and the last show still inside the
                                // timeout, counts 0 to 2 show the ad and a count of 3 opens
                                // StartActivity instead.
                                if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                                    interstitialAd.show(SplashActivity.this);
                                } else {
                                    openStartActivity(SplashActivity.this);
                                }
                            }
                        }

    }

    //endregion Start AD


    //region callback SERVER HIT
    public static boolean hasMatch = false;

    /**
     * True unless the country code is found in webadd. If the split or lookup throws, it keeps its
     * last value.
     */
    public static boolean webaddAllowed = false;
    /**
     * Follows whether the country is in appOpenCountryList, and is also stored as
     * iscntlstshowappopen.
     */
    public static boolean showAppOpen = false;
    public static String fullWebActNot = "11";
    public static String nativeWebNot = "11";
    public static String bannerGallery = "11";
    public static String extraAdUnit = "11";
    public static String secondExtraAdUnit = "11";
    /**
     * Multiplied by 1000 to give the countdown length in startAppOpenFlow.
     */
    public static long splashSeconds = 30;
    public static int bannerLimitCount = 0;
    public static int interstitialLimitCount = 0;
    public static int nativeLimitCount = 0;
    /**
     * Gallery ad slots: one slot after every nativeAdInterval items, of type nativeAdCount (1 =
     * native, 2 = banner). Set by ServerConfigCallback.
     */
    public static int nativeAdInterval = 0;
    public static int nativeAdCount = 0;
    /**
     * Picks SplashCountDownTimer's way out: false opens the main screen through openMainScreen,
     * true through openStartActivity. Nothing sets it, so it stays false.
     */
    public static boolean fromStart = false;
    /**
     * Nothing reads or sets it; it stays false.
     */
    public static boolean exitFlag = false;

    /**
     * The notification interstitial switches default to 0, unlike the ad unit fields, whose
     * not-set value is 11.
     */
    public static String interstitialNotification = "0";
    public static String interstitialExitOnNotification = "0";
    public static String interstitialExitNotification = "0";
    public static String appOpenShowPhotoEdit = "0";
    /**
     * Interstitial units for each screen, each loaded from its own bdcPref key in
     * readStoredConfig.
     */
    public static String fullscreenPreload = "11";
    public static String fullscreenSplashApp = "11";
    public static String fullscreenStart = "11";
    public static String fullscreenGallery = "11";
    public static String fullscreenGalleryBack = "11";
    public static String fullscreenEditPhoto = "11";
    public static String fullscreenEditPhotoBack = "11";
    public static String fullscreenVideoPlayback = "11";

    public static String nativeStart = "11";
    public static String nativeOption = "11";
    public static String nativePhotoEditor = "11";

    /**
     * readStoredConfig reads none of these lists from bdcPref. applyServerConfig checks the device
     * country against each of them.
     */
    public static String matchCountryList = "";
    /**
     * Set to 1, this lets a user with isFirstUser stored skip the country match.
     */
    public static String checkFirstUser = "";
    public static String extraCountryList = "";
    public static String noAdsCountryList = "";
    public static String adFrequencyCountryList = "";
    public static String appOpenCountryList = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // Firebase is initialized before FirebaseMessaging.getInstance() is used.
        FirebaseApp.initializeApp(this);

        // Subscribe to the push topic
        FirebaseMessaging.getInstance().subscribeToTopic("fire_photoframe_nightcam")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    // The result is ignored, so the subscription outcome does not affect the
                    // splash.
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });

        // AppPreferences shares MySharedPref through statics, so these must be set before
        // applyServerConfig calls setAutoConnect.
        AppPreferences.prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        AppPreferences.prefsEditor = AppPreferences.prefs.edit();
        // Stays true until onDestroy clears it.
        ConnectionState.active = true;
        main_logo = findViewById(R.id.smain_logo);
        gif = findViewById(R.id.gif);
        splashtext = findViewById(R.id.splashtext);

        // initMetrics runs before the applySize calls, which size the views from fixed numbers
        // such as 1071 by 1415 for the logo.
        ScreenScaler.initMetrics(this);
        ScreenScaler.applySize(main_logo, 1071, 1415, false);
        ScreenScaler.applySize(gif, 200, 200, false);
        ScreenScaler.applySize(splashtext, 200, 35, false);

        // A Glide failure is swallowed, and the splash goes on without the animated preloader.
        try {
            Glide.with(SplashActivity.this).load(R.drawable.preloader)
                    .into(gif);

        } catch (Exception e) {
        }

        // Must be set before readStoredConfig and everything after it, since all of them read or
        // write bdcPref.
        pref = getSharedPreferences("bdcPref", MODE_PRIVATE);
        ads_Editor = pref.edit();
        // Stored values are read first, so the statics hold the last config even if the fetch
        // fails or the device is offline.
        readStoredConfig();
        fetchServerConfig();
    }

    /**
     * Reads the ad settings last stored in bdcPref into the statics; ServerConfigCallback calls it
     * again once it has stored a served config.
     */
    public void readStoredConfig() {
        adsLoadingFlag = pref.getString("meh_ads_loadingflg", "1");
        adsLoadingFlagAll = pref.getString("meh_ads_loadingflg_all", "1");

        // The default here is 1 rather than the field's initial 0, so a missing key gives 1.
        appOpenShowPhotoEdit = pref.getString("isappopen_show_photoedit","1");

        bannerGallery = pref.getString("meh_banner_gallery", "11");

        // Some keys feed UsageMonitor statics rather than this class. Note that fullscreen_preload
        // and meh_fullscreeen_preload are different keys.
        UsageMonitor.interstitialAdUnitId = pref.getString("fullscreen_preload", "11");
        fullscreenPreload = pref.getString("meh_fullscreeen_preload", "11");
        fullscreenSplashApp = pref.getString("fullscreen_splash_app", "11");
        fullscreenStart = pref.getString("meh_fullscreeen_start", "11");
        fullscreenGallery = pref.getString("meh_fullscreeen_gallery", "11");
        fullscreenGalleryBack = pref.getString("meh_fullscreeen_gallery_back", "11");
        fullscreenEditPhoto = pref.getString("meh_fullscreeen_editphoto", "11");
        fullscreenEditPhotoBack = pref.getString("meh_fullscreeen_editphoto_back", "11");
        fullscreenVideoPlayback = pref.getString("meh_fullscreeen_Video_playback", "11");
        nativeStart = pref.getString("meh_native_start", "11");
        nativeOption = pref.getString("meh_native_option", "11");
        nativePhotoEditor = pref.getString("meh_native_photoEditor", "11");

        interstitialExitNotification = pref.getString("mehinterstitialexitnotifi", "0");
        interstitialExitOnNotification = pref.getString("mehinterstitialexitonnotifi", "0");
        interstitialNotification = pref.getString("mehinterstitialnotific", "0");
        fullWebActNot = pref.getString("mehfullwebactnot", "11");
        nativeWebNot = pref.getString("mehnatiwebnot", "11");

        // These five UsageMonitor fields reuse ad-style key names, and each defaults to 11 like
        // the unit fields.
        UsageMonitor.serverRegionCode = pref.getString("fullscreen_splash", "11");
        UsageMonitor.serverPortCode = pref.getString("fullscreen_serverlist", "11");
        UsageMonitor.serverProtocolCode = pref.getString("fullscreen_connectads", "11");
        UsageMonitor.serverCipherCode = pref.getString("banner_connection", "11");
        UsageMonitor.serverAuthCode = pref.getString("banner_severlist", "11");
        appopen = pref.getString("appopen", "11");
        appopen_splash = pref.getString("appopen_splash", "11");
        publisherid = pref.getString("pubid", "11");

        //endregion callback SERVER HIT
    }

    /** Fetches the remote config when online; applyServerConfig runs after it, or at once. */
    public void fetchServerConfig() {
        // When offline, or if building the request throws, applyServerConfig runs at once on the
        // stored values.
        if (isNetworkAvailable(SplashActivity.this)) {
            try {
                OkHttpClient okHttpClient = new OkHttpClient();
                // The URL is the srv_link string resource followed by the package name and V1.txt.
                String serverUrl = getResources().getString(R.string.srv_link) + getPackageName() + "V1.txt";
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(serverUrl);
                Request request = requestBuilder.build();
                // enqueue returns at once and OkHttp calls ServerConfigCallback on a background
                // thread, so the splash stays on screen while the request is in flight.
                okHttpClient.newCall(request).enqueue(new ServerConfigCallback(SplashActivity.this));
            } catch (Exception e) {
                applyServerConfig();
            }
        } else {
            applyServerConfig();
        }
    }


    public void applyServerConfig() {

        // The code may be null. The app open, frequency and webadd checks still run, while the
        // no-ads and match checks are skipped on null.
        String code = AdUtils.getCountryCode(this);
        // Each list string goes through AdUtils.splitIntoChunks with size 2, and the device code
        // is looked up in the result.
        List<String> countryList = AdUtils.splitIntoChunks(appOpenCountryList, 2);

        // Countries where the app open ad is shown
        try {
            if (countryList.contains(code)) {
                showAppOpen = true;
            } else {
                showAppOpen = false;
            }
            // Saved with a blocking commit.
            ads_Editor.putBoolean("iscntlstshowappopen", showAppOpen);
            ads_Editor.commit();
        } catch (Exception e) {
            // Any failure counts as not listed.
            showAppOpen = false;

        }

        // Countries where the ad flags are switched off
        countryList = AdUtils.splitIntoChunks(noAdsCountryList, 2);
        if (code != null) {
            try {
                if (countryList.contains(code)) {
                    // For listed countries, the ad flags of four screens and UsageMonitor's
                    // networkTypeCode are set to 0. Nothing here sets them back, so unlisted
                    // countries keep their current values.
                    StartActivity.resetFlag = "0";
                    GalleryActivity.adFlag = "0";
                    EditPhotoActivity.adFlag = "0";
                    Videoplay.resetFlag = "0";
                    UsageMonitor.networkTypeCode = "0";
                }
            } catch (Exception e) {
            }
        }

        // Countries with a raised ad frequency limit
        countryList =AdUtils.splitIntoChunks(adFrequencyCountryList, 2);
        try {
            if (countryList.contains(code)) {
                // Only raised here, never lowered, so a value set on an earlier pass stays.
                AdUtils.adFrequency = 5000L;

            }

        } catch (Exception e) {

        }

        // The sense is inverted: presence in webadd turns webaddAllowed off.
        countryList =AdUtils.splitIntoChunks(webadd, 2);
        try {
            if (countryList.contains(code)) {
                webaddAllowed = false;
            } else {
                webaddAllowed = true;
            }
        } catch (Exception e) {

        }

        countryList = AdUtils.splitIntoChunks(matchCountryList, 2);

        // With checkFirstUser 1, a user already marked isFirstUser takes the short branch, with
        // auto-connect off and no country check. With any other value, the country is checked on
        // every launch.
        if (checkFirstUser.equalsIgnoreCase("1")) {
            if (!pref.getBoolean("isFirstUser", false)) {
                if (code != null) {
                    try {
                        // hasMatch is static and is not reset first, so if contains throws it
                        // keeps its previous value.
                        hasMatch = countryList.contains(code);
                    } catch (Exception e) {
                    }
                    if (hasMatch) {
                        try {
                            ads_Editor.putBoolean("hasMatch", hasMatch).commit();
                        } catch (Exception e) {
                        }
                        // Auto-connect follows the match result: on when matched, off otherwise.
                        AppPreferences.setAutoConnect(true);
                        if (isVpnConnected()) {
                            // The timer is cleared and restarted only when a VPN is up and a
                            // handler already exists. With no handler, nothing is started.
                            if (UsageMonitor.timerHandler != null) {
                                UsageMonitor.timerHandler.removeCallbacksAndMessages(null);
                                UsageMonitor.timerHandler = null;
                                UsageMonitor.startTimer(this);
                            }

                        }
                        // Request code 100 brings control back to onActivityResult, which goes on
                        // to consent and the app open flow.
                        startActivityForResult(
                                new Intent(this, PEPE_MainActivity.class).putExtra("from", "SplashActivity"), 100);
                    } else {
                        try {
                            ads_Editor.putBoolean("hasMatch", hasMatch).commit();
                        } catch (Exception e) {
                        }
                        AppPreferences.setAutoConnect(false);
                        if (isVpnConnected()) {
                            if (UsageMonitor.timerHandler != null) {
                                UsageMonitor.timerHandler.removeCallbacksAndMessages(null);
                                UsageMonitor.timerHandler = null;
                                UsageMonitor.startTimer(this);
                            }

                        }
                        startActivityForResult(
                                new Intent(this, PEPE_MainActivity.class).putExtra("from", "SplashActivity"), 100);
                    }
                } else {
                    // With no country code, the stored hasMatch is whatever the static already
                    // holds.
                    try {
                        ads_Editor.putBoolean("hasMatch", hasMatch).commit();
                    } catch (Exception e) {
                    }
                    AppPreferences.setAutoConnect(false);
                    if (isVpnConnected()) {
                        if (UsageMonitor.timerHandler != null) {
                            UsageMonitor.timerHandler.removeCallbacksAndMessages(null);
                            UsageMonitor.timerHandler = null;
                            UsageMonitor.startTimer(this);
                        }

                    }
                    startActivityForResult(new Intent(this, PEPE_MainActivity.class).putExtra("from", "SplashActivity"), 100);
                }
            } else {
                AppPreferences.setAutoConnect(false);
                if (isVpnConnected()) {
                    if (UsageMonitor.timerHandler != null) {
                        UsageMonitor.timerHandler.removeCallbacksAndMessages(null);
                        UsageMonitor.timerHandler = null;
                        UsageMonitor.startTimer(this);
                    }

                }
                startActivityForResult(new Intent(this, PEPE_MainActivity.class).putExtra("from", "SplashActivity"), 100);
            }
        } else {
            // The same match logic as above, used when checkFirstUser is not 1.
            if (code != null) {
                try {
                    hasMatch = countryList.contains(code);
                } catch (Exception e) {
                }
                if (hasMatch) {
                    try {
                        ads_Editor.putBoolean("hasMatch", hasMatch).commit();
                    } catch (Exception e) {
                    }
                    AppPreferences.setAutoConnect(true);
                    if (isVpnConnected()) {
                        if (UsageMonitor.timerHandler != null) {
                            UsageMonitor.timerHandler.removeCallbacksAndMessages(null);
                            UsageMonitor.timerHandler = null;
                            UsageMonitor.startTimer(this);
                        }

                    }
                    startActivityForResult(new Intent(this, PEPE_MainActivity.class).putExtra("from", "SplashActivity"), 100);
                } else {
                    try {
                        ads_Editor.putBoolean("hasMatch", hasMatch).commit();
                    } catch (Exception e) {
                    }
                    AppPreferences.setAutoConnect(false);
                    if (isVpnConnected()) {
                        if (UsageMonitor.timerHandler != null) {
                            UsageMonitor.timerHandler.removeCallbacksAndMessages(null);
                            UsageMonitor.timerHandler = null;
                            UsageMonitor.startTimer(this);
                        }

                    }
                    startActivityForResult(new Intent(this, PEPE_MainActivity.class).putExtra("from", "SplashActivity"), 100);
                }
            } else {
                // With no country code, auto-connect is off and the current hasMatch is saved.
                try {
                    ads_Editor.putBoolean("hasMatch", hasMatch).commit();
                } catch (Exception e) {
                }
                AppPreferences.setAutoConnect(false);
                if (isVpnConnected()) {
                    if (UsageMonitor.timerHandler != null) {
                        UsageMonitor.timerHandler.removeCallbacksAndMessages(null);
                        UsageMonitor.timerHandler = null;
                        UsageMonitor.startTimer(this);
                    }

                }
                startActivityForResult(new Intent(this, PEPE_MainActivity.class).putExtra("from", "SplashActivity"), 100);
            }
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the true set in onCreate.
        ConnectionState.active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            SharedPreferences bdcPrefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
            String fromVpnFinish = bdcPrefs.getString("isFromVpnFinish", "0");
            // The flag is reset to 0 first, so each 1 triggers a single pass: the user is marked
            // isFirstUser and checkConsent runs, as after a result from PEPE_MainActivity.
            if (fromVpnFinish.equalsIgnoreCase("1")) {
                getSharedPreferences("bdcPref", MODE_PRIVATE).edit().putString("isFromVpnFinish", "0").commit();
                ads_Editor.putBoolean("isFirstUser", true);
                ads_Editor.commit();
               checkConsent();
            }


        } catch (Exception e) {
            // Any failure in this check is only logged, and the splash stays where it is.
            e.printStackTrace();
        }
    }



}
