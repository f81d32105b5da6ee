/*
 * Launches the app through AppDriver, which serves CONFIG and the KEYS servers document on this
 * machine, and follows it from SplashActivity to StartActivity. The launch tests check what is
 * stored from the config, a fallback to stored values when the server is down, and a body that is
 * not a config. Other tests run SplashActivity offline to apply country rules, walk the consent
 * step, gate the app-open ad in MyApplication and open the app from a push. Most state under test
 * lives in static fields, which reset restores before each test because they outlive any one
 * activity.
 */
package com.rentatro.nighrcamhdphotovidnew;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Lifecycling;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.consent.AdRequestFactory;
import app.consent.ConsentInfoHandler;
import app.listeners.AdUtils;
import app.vpn.AppPreferences;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.rentatro.nighrcamhdphotovidnew.activities.EditPhotoActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.GalleryActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.OptionActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.StartActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.Videoplay;

import org.fenvevel.android.client.PEPE_MainActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The launch, the remote config, consent, the app-open ad and push. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppDriver.ShadowStartIfNeeded.class)
public class LaunchTest {
    static final String KEYS = "{\"key1\": \"Canada#/#ss://YWVzLTI1Ni1nY206cHc@127.0.0.2:8388#/#ss://YWVzLTI1Ni1nY206cHc@127.0.0.3:8389\","
            + " \"key2\": \"Japan#/#ss://YWVzLTI1Ni1nY206cHc@127.0.0.4:443\"}";
    /**
     * matchCountryList packs two-letter country codes together, so "gbfr" holds gb and fr but not
     * us.
     */
    static final String CONFIG = "{\"appopen\": \"open-unit\", \"meh_fullscreeen_start\": \"start-unit\","
            + " \"mehisRepeat\": \"0\", \"splashSeconds\": \"5\", \"matchCountryList\": \"gbfr\"}";

    final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    AppDriver driver;

    @Before
    public void reset() {
        // These statics are overwritten by config and country rules during a test, so each test
        // starts from the same values.
        SplashActivity.appopen = SplashActivity.appopen_splash = SplashActivity.fullscreenStart = "11";
        SplashActivity.matchCountryList = SplashActivity.checkFirstUser = SplashActivity.noAdsCountryList = "";
        SplashActivity.adFrequencyCountryList = SplashActivity.appOpenCountryList = "";
        SplashActivity.webadd = "inilaezasa";
        SplashActivity.hasMatch = false;
        SplashActivity.splashSeconds = 30;
        StartActivity.resetFlag = GalleryActivity.adFlag = EditPhotoActivity.adFlag = Videoplay.resetFlag = "1";
        AdUtils.adFrequency = 4;
        AdUtils.adDismissCount = AdUtils.lastAdTime = 0;
        MyApplication.skipAppOpenAd = false;
        PEPE_MainActivity.accessKey = null;
    }

    @After
    public void tearDown() {
        MobileAds.setFillForTesting(false);
        if (driver != null) {
            driver.stop();
        }
    }

    @Test
    public void launchFetchesTheConfigRunsTheVpnBootstrapAndOpensStart() throws Exception {
        driver = new AppDriver("us", CONFIG, KEYS).serve();
        // launchUntil follows every started activity, for at most 60 s of wall time, until
        // StartActivity is open.
        assertNotNull(driver.launchUntil(StartActivity.class, 60000));
        // The splash hands off to PEPE_MainActivity and is then brought back to the front before
        // StartActivity; shown lists a returning activity again.
        assertEquals(Arrays.asList(SplashActivity.class, PEPE_MainActivity.class, SplashActivity.class, StartActivity.class), driver.shown);
        SharedPreferences bdc = app.getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        // The app-open unit is kept in bdcPref, while the start unit and splashSeconds (parsed
        // from "5") end up in SplashActivity's statics.
        assertEquals("open-unit", bdc.getString("appopen", null));
        assertEquals("start-unit", SplashActivity.fullscreenStart);
        assertEquals(5, SplashActivity.splashSeconds);
        // "us" is not in matchCountryList: no auto-connect; a key from the documents is handed on.
        assertFalse(SplashActivity.hasMatch);
        assertTrue(PEPE_MainActivity.accessKey.startsWith("ss://"));
        // After this first launch the user is marked in bdcPref as isFirstUser.
        assertTrue(bdc.getBoolean("isFirstUser", false));
    }

    @Test
    public void launchGoesOnWithTheStoredConfigWhenTheServerIsDown() throws Exception {
        app.getSharedPreferences("bdcPref", Context.MODE_PRIVATE).edit().putString("meh_fullscreeen_start", "stored-unit").commit();
        // Without serve() nothing answers on the port, and with null keys no servers document
        // exists.
        driver = new AppDriver("us", CONFIG, null);
        assertNotNull(driver.launchUntil(StartActivity.class, 60000));
        // The start unit comes from the value stored in bdcPref, not from CONFIG.
        assertEquals("stored-unit", SplashActivity.fullscreenStart);
        assertFalse(SplashActivity.hasMatch);
    }

    @Test
    public void aBadConfigBodyStoresNothingAndTheSplashMovesOn() throws Exception {
        // The config body is not JSON: nothing is written to bdcPref, appopen keeps reset's "11",
        // and the launch still reaches PEPE_MainActivity.
        driver = new AppDriver("us", "not a config", KEYS).serve();
        assertNotNull(driver.launchUntil(PEPE_MainActivity.class, 30000));
        assertNull(app.getSharedPreferences("bdcPref", Context.MODE_PRIVATE).getString("appopen", null));
        assertEquals("11", SplashActivity.appopen);
    }

    /** Offline, onCreate applies the country rules at once. */
    SplashActivity offlineSplash(String country) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reports no connection; with the VPN also down, setup takes
        // SplashActivity through create, start and resume.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(country);
        AppDriver.setVpn(false);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void countryRulesSwitchAdsFrequencyWebAndAutoConnect() {
        // "in" is in all four lists. The result is ad flags of "0", an ad frequency of 5000, the
        // app-open ad on, the web add off and a match that turns on auto-connect.
        SplashActivity.noAdsCountryList = "gbin";
        SplashActivity.adFrequencyCountryList = "in";
        SplashActivity.appOpenCountryList = "in";
        SplashActivity.matchCountryList = "frin";
        SplashActivity splash = offlineSplash("in");
        assertEquals("0", StartActivity.resetFlag);
        assertEquals("0", Videoplay.resetFlag);
        assertEquals(5000, AdUtils.adFrequency);
        assertTrue(SplashActivity.showAppOpen);
        assertFalse(SplashActivity.webaddAllowed);
        assertTrue(SplashActivity.hasMatch);
        assertTrue(AppPreferences.isAutoConnect());
        // A match makes the splash start PEPE_MainActivity for a result.
        Intent next = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(PEPE_MainActivity.class.getName(), next.getComponent().getClassName());

        // checkFirstUser "1": a user already marked isFirstUser is not matched again.
        SplashActivity.checkFirstUser = "1";
        splash.ads_Editor.putBoolean("isFirstUser", true).commit();
        // applyServerConfig reruns the rules on this activity and reads the stored isFirstUser
        // flag.
        splash.applyServerConfig();
        assertFalse(AppPreferences.isAutoConnect());
        // A first user still is.
        splash.ads_Editor.putBoolean("isFirstUser", false).commit();
        splash.applyServerConfig();
        assertTrue(AppPreferences.isAutoConnect());

        AdUtils.adFrequency = 4;
        // "de" is in no list: the frequency stays 4, the web add is allowed, the app-open ad and
        // auto-connect are off.
        SplashActivity other = offlineSplash("de");
        assertEquals(4, AdUtils.adFrequency);
        assertTrue(SplashActivity.webaddAllowed);
        assertFalse(SplashActivity.showAppOpen);
        assertFalse(AppPreferences.isAutoConnect());
        // The read defaults to true, so false proves hasMatch was written out as false.
        assertFalse(other.getSharedPreferences("bdcPref", 0).getBoolean("hasMatch", true));
    }

    @Test
    public void consentStepStoresItsResultOnceAndAdsFollowThePreference() {
        SplashActivity splash = offlineSplash("de");
        // A connected Wi-Fi network lets checkConsent go on to its network lookup; user_status is
        // already stored as true.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SharedPreferences consent = app.getSharedPreferences("com.ayoubfletcher.consentsdk", Context.MODE_PRIVATE);
        consent.edit().putBoolean("user_status", true).commit();
        splash.checkConsent();
        assertTrue(AdRequestFactory.DialogHolder.dialog.isShowing());
        // No consent server answers: the location stays unknown and the step is done.
        ShadowLooper.idleMainLooper();
        assertFalse(AdRequestFactory.DialogHolder.dialog.isShowing());
        assertTrue(consent.getBoolean("user_status", false));
        // Ending the step leaves user_status as it was and sets isDone in consentpreff.
        assertTrue(app.getSharedPreferences("consentpreff", 0).getBoolean("isDone", false));

        boolean[] result = new boolean[1];
        // The handler turns consent updates into the static ad request settings and reports a
        // boolean to the callback.
        ConsentInfoHandler handler = new ConsentInfoHandler(splash.adRequestFactory, r -> result[0] = r);
        ConsentInformation info = ConsentInformation.getInstance(splash);
        handler.onConsentInfoUpdated(info, ConsentStatus.NON_PERSONALIZED);
        // NON_PERSONALIZED makes each built request carry npa "1" in the AdMob extras.
        assertEquals("1", AdRequestFactory.buildAdRequest(splash).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        handler.onConsentInfoUpdated(info, ConsentStatus.PERSONALIZED);
        // PERSONALIZED drops the extras bundle and reports true.
        assertNull(AdRequestFactory.buildAdRequest(splash).getNetworkExtrasBundle(AdMobAdapter.class));
        assertTrue(result[0]);
        // UNKNOWN in the EEA asks through the form; with no server the form fails and the lookup
        // behind it reports false.
        handler.onConsentInfoUpdated(info, ConsentStatus.UNKNOWN);
        ShadowLooper.idleMainLooper();
        assertFalse(result[0]);
    }

    @Test
    public void appOpenAdShowsOnReturnExceptOnExcludedScreensAndWithinTheWindow() {
        // Ad fill is turned on for this test, and tearDown turns it off again.
        MobileAds.setFillForTesting(true);
        // The application itself observes the process lifecycle, so feeding it ON_START plays the
        // app coming to the foreground.
        LifecycleEventObserver observer = Lifecycling.lifecycleEventObserver(app);
        Robolectric.buildActivity(OptionActivity.class).setup();
        // Nothing loaded yet: the listener counts and a load starts.
        observer.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START);
        assertEquals(1, AdUtils.adDismissCount);
        // One second of looper time lets the load started by the first ON_START finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(app.appOpenAdManager.isAdAvailable());

        MyApplication.skipAppOpenAd = true;
        // skipAppOpenAd suppresses a single return. Next, with SplashActivity as the current
        // activity, the excluded screen keeps the ad hidden.
        observer.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START);
        MyApplication.skipAppOpenAd = false;
        app.currentActivity = Robolectric.buildActivity(SplashActivity.class).get();
        observer.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START);
        ShadowLooper.idleMainLooper();
        assertFalse(app.appOpenAdManager.isShowing);

        // An ordinary screen as the current activity lets the loaded ad show; dismissing it raises
        // adDismissCount from 1 to 2.
        app.currentActivity = Robolectric.buildActivity(OptionActivity.class).setup().get();
        observer.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START);
        ShadowLooper.idleMainLooper();
        assertTrue(app.appOpenAdManager.isShowing);
        MobileAds.dismissShowingAdForTesting();
        assertFalse(app.appOpenAdManager.isShowing);
        assertEquals(2, AdUtils.adDismissCount);

        // Inside the window, with the frequency used up, a loaded ad is not shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Setting the count to adFrequency uses up the allowance for the current window.
        AdUtils.adDismissCount = AdUtils.adFrequency;
        observer.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START);
        ShadowLooper.idleMainLooper();
        assertFalse(app.appOpenAdManager.isShowing);
        // Once the window has passed, the count starts over and the ad shows.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        observer.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START);
        ShadowLooper.idleMainLooper();
        assertTrue(app.appOpenAdManager.isShowing);
        assertEquals(0, AdUtils.adDismissCount);
    }

    /** With the window's ads used up, the splash's countdown still moves on to StartActivity. */
    @Test
    public void splashLeavesWhileTheAppOpenAdIsCapped() {
        MobileAds.setFillForTesting(true);
        SplashActivity splash = offlineSplash("us");
        SplashActivity.appopen = "open-unit";
        SplashActivity.appopen_splash = "splash-unit";
        SplashActivity.splashSeconds = 5;
        // The last ad is set to now and the count to the cap, so the splash's ad falls inside a
        // used-up window.
        AdUtils.lastAdTime = SystemClock.elapsedRealtime();
        AdUtils.adDismissCount = AdUtils.adFrequency;
        // Answering the splash's started activity with RESULT_OK lets its countdown begin.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_OK, null);
        // Six seconds covers the five-second splashSeconds.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The ad loads but is not shown, and the countdown still starts StartActivity.
        assertTrue(app.appOpenAdManager.isAdAvailable());
        assertFalse(app.appOpenAdManager.isShowing);
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushShowsForegroundNotificationsAndOpensTheAppFromOne() {
        OSNotification notification = new OSNotification();
        OSNotificationReceivedEvent event = OneSignal.receiveNotificationForTesting(notification);
        // A notification received while the app runs is displayed as it arrived.
        assertEquals(notification, event.getDisplayedNotificationForTesting());
        OneSignal.openNotificationForTesting(notification);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The splash is started from the application context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
