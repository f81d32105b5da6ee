package com.rentatro.nighrcamhdphotovidnew;

import com.onesignal.OneSignal;
import app.consent.AdRequestFactory;
import app.ui.CounterListener;
import app.listeners.AdUtils;
import app.main.notifications.NotificationOpenedHandler;
import app.main.notifications.NotificationReceivedHandler;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.rentatro.nighrcamhdphotovidnew.activities.ExitActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.PhotoViewActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.PrivacyActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity;

import java.util.Date;

/**
 * Tracks the most recently started activity and shows an app open ad when the process comes to the
 * foreground, except on a few excluded screens.
 */
public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * When true, onMoveToForeground shows nothing; this class only reads it.
     */
    public static boolean skipAppOpenAd;
    /**
     * Last started activity, left unchanged while an app open ad is showing.
     */
    public Activity currentActivity;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public AppOpenAdManager appOpenAdManager;
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // An activity started while the ad is on screen is not recorded, so the ad is later shown
        // on and returns to the app's own screen.
        if (!appOpenAdManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before any activity can start, so currentActivity is set from the first
        // started activity.
        registerActivityLifecycleCallbacks(this);

        //ad start code
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Created here because onActivityStarted reads appOpenAdManager.isShowing, and
        // Application.onCreate runs before any activity starts.
        appOpenAdManager = new AppOpenAdManager();
        //ad end code

        // Push notification SDK: log levels, handlers, init and app id
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.setNotificationWillShowInForegroundHandler(new NotificationReceivedHandler(this));
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler(this));
        OneSignal.initWithContext(this);

        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

    }

    /**
     * Runs on the ON_START event delivered through MyApplication_LifecycleAdapter. Splash,
     * privacy, exit and photo-view screens never get the ad, and neither does any screen while
     * skipAppOpenAd is set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        if (!(currentActivity instanceof SplashActivity)
                && !(currentActivity instanceof PrivacyActivity) && !(currentActivity instanceof ExitActivity)
                && !(currentActivity instanceof PhotoViewActivity)
                && !skipAppOpenAd
        ) {
            // With no ad ready, the listener fires at once and a load is started.
            appOpenAdManager.showAdIfAvailable(currentActivity, new CounterListener(appOpenAdManager));
        }
    }

    /**
     * Holds at most one loaded app open ad, along with its loading, failure and showing state.
     */
    public class AppOpenAdManager {

        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean loadFailed =false;
        public boolean isShowing =false;

        /**
         * Wall-clock time of the last successful load; stays 0 until an ad has loaded.
         */
        public long loadTimeMillis = 0;

        /**
         * 14400000 ms = 4 h * 60 * 60 * 1000. The age is measured with Date, so a change to the
         * device clock moves the expiry.
         */
        public boolean isAdAvailable() {
            // Check if ad exists and was loaded less than 4 hours ago.
            return appOpenAd != null && (new Date()).getTime() - loadTimeMillis < 14400000L;
        }

        /** Request an ad. */
        public void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) {
                return;
            }

            // loadFailed describes only the latest attempt, so it is cleared each time a load
            // starts.
            loadFailed =false;
            isLoading = true;
            // A new callback is built for every load and stored on the outer class.
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    // Called when an app open ad has loaded.
                    super.onAdLoaded(appOpenAd);
                    AppOpenAdManager.this.appOpenAd = ad;
                    AppOpenAdManager.this.isLoading = false;
                    // The 4-hour window starts when the ad arrives, not when it was requested.
                    AppOpenAdManager.this.loadTimeMillis = (new Date()).getTime();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Called when an app open ad has failed to load.
                    super.onAdFailedToLoad(loadAdError);
                    AppOpenAdManager.this.isLoading = false;
                    // appOpenAd is left as it was; another load is tried only on the next
                    // showAdIfAvailable call.
                    loadFailed =true;
                }
            };

            AdRequest request;
            try {
                // The request is built for currentActivity, not for the context argument. If
                // building it throws anything, a plain default request is used instead.
                request = AdRequestFactory.buildAdRequest(currentActivity);
            } catch (Exception e) {
                request = new AdRequest.Builder().build();
            }
            // The ad unit id comes from SplashActivity, and only portrait ads are requested.
            AppOpenAd.load(
                    context, SplashActivity.appopen, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

        /**
         * Shows the loaded ad under the frequency window kept in AdUtils; with no ad ready, it
         * calls the listener and starts a load.
         */
        public final void showAdIfAvailable(final Activity activity, final OnAdFinishedListener listener) {
            // If the app open ad is already shown, do not show the ad again.
            if (isShowing) {
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                // The listener is called before the load starts, so the caller never waits for the
                // network.
                listener.onAdFinished();
                loadAd(activity);
                return;
            }

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenAdManager.this.appOpenAd = null;
                            // Clearing isShowing lets the next foreground event show again and
                            // lets onActivityStarted record activities again.
                            AppOpenAdManager.this.isShowing = false;

                            listener.onAdFinished();
                            // Preloads a replacement so an ad is ready for the next foreground
                            // event.
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenAdManager.this.appOpenAd = null;
                            AppOpenAdManager.this.isShowing = false;
                            listener.onAdFinished();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // isShowing is set only once the SDK reports the ad on screen, not
                            // when show() is called.
                            AppOpenAdManager.this.isShowing = true;

                        }
                    };
            // Attached before show() so the dismiss and fail-to-show events reach this callback.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            // Inside the window that starts at lastAdTime, the ad shows only while adDismissCount
            // < adFrequency, and the count is not changed here. For example, with adFrequency 3 it
            // shows while the count is 0, 1 or 2; past that the flow ends at once.
            if (SystemClock.elapsedRealtime() - AdUtils.lastAdTime < AdUtils.adTimeoutMillis) {
                if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                    appOpenAd.show(currentActivity);
                } else {
                    listener.onAdFinished();
                }

            } else {
                // Once the window has passed, the count resets and a new window starts from now.
                AdUtils.adDismissCount = 0;
                // elapsedRealtime is monotonic and counts sleep, so changes to the device clock do
                // not affect the window.
                AdUtils.lastAdTime = SystemClock.elapsedRealtime();
                appOpenAd.show(currentActivity);
            }

        }

    }

    /**
     * Called when an ad flow ends, or at once when no ad was ready.
     */
    public interface OnAdFinishedListener {
        void onAdFinished();
    }
}
