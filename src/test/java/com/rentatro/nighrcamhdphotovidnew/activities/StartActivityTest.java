/*
 * Exercises StartActivity's buttons, permission request, native ad, network check and interstitial
 * pacing under Robolectric. setUp writes static fields on SplashActivity, StartActivity, AdUtils
 * and MyApplication, so each test begins with "11" ad units, a zero dismiss count and an ad
 * frequency of 4. tearDown closes any ad still showing and clears the ads library's fill. start
 * builds the activity and idles a second. tap waits past the 2 s guard, clicks, idles and returns
 * the started intent. startTapShowsAd builds on tap to report whether an interstitial came between
 * a Start tap and the menu.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import app.listeners.AdUtils;
import com.google.android.gms.ads.MobileAds;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.R;

import org.fenvevel.ConnectionActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    StartActivity activity;

    @Before
    public void setUp() {
        // "11" is kept here; only the interstitial test sets named units.
        SplashActivity.fullscreenStart = "11";
        SplashActivity.fullscreenPreload = "11";
        SplashActivity.adsLoadingFlag = "1";
        SplashActivity.webaddAllowed = true;
        StartActivity.resetFlag = "1";
        AdUtils.interstitialAd = null;
        AdUtils.adDismissCount = 0;
        AdUtils.lastAdTime = 0;
        AdUtils.adFrequency = 4;
        // Asserted still false after the ad taps.
        MyApplication.skipAppOpenAd = false;
    }

    @After
    public void tearDown() {
        MobileAds.dismissShowingAdForTesting();
        MobileAds.setFillForTesting(false);
        MobileAds.setNativeAdAssetsForTesting(null, null, null, null, null, null);
    }

    StartActivity start() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // One second lets the native ad load and other startup work run before assertions.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    // Past the 2 s tap guard, then a tap on the real view; returns the screen it opened.
    Intent tap(int id) {
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        activity.findViewById(id).performClick();
        // The idle after the click gives an interstitial time to come up before the started intent
        // is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    // A Start tap: whether an interstitial came up (the user closes it) before the menu opened.
    boolean startTapShowsAd() {
        Intent opened = tap(R.id.start_btn);
        // A null intent alone is not proof of an ad; dismissShowingAdForTesting is true only when
        // an ad was showing, and closing it lets the activity go on.
        boolean shown = opened == null && MobileAds.dismissShowingAdForTesting();
        if (shown) {
            // Runs the work queued by the dismissal, which starts the menu.
            ShadowLooper.idleMainLooper();
            opened = shadowOf(activity).getNextStartedActivity();
        }
        // Every Start tap must end on OptionActivity, ad or not.
        assertEquals(OptionActivity.class.getName(), opened.getComponent().getClassName());
        return shown;
    }

    void grant() {
        // Grants requiredPermissions on the application shadow so the Start tap does not ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartActivity.requiredPermissions);
    }

    /** Start asks the four permissions (1000); the menu opens once all are granted. */
    @Test
    public void startWithoutPermissionsAsksThenOpensMenuWhenGranted() {
        start();
        // Without permissions the tap starts the system REQUEST_PERMISSIONS intent instead of the
        // menu.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tap(R.id.start_btn).getAction());
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(StartActivity.requiredPermissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // One denial (-1, PERMISSION_DENIED, at index 2) keeps the menu closed; only all four 0
        // (PERMISSION_GRANTED) open it.
        activity.onRequestPermissionsResult(1000, StartActivity.requiredPermissions, new int[]{0, 0, -1, 0});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(1000, StartActivity.requiredPermissions, new int[]{0, 0, 0, 0});
        assertEquals(OptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A filled native ad shows; Share opens a chooser, Privacy its screen, Back the exit screen. */
    @Test
    public void nativeAdSharePrivacyAndBack() {
        MobileAds.setFillForTesting(true);
        // No icon and no star rating, so the icon view is expected INVISIBLE while the advertiser
        // reads "Maker".
        MobileAds.setNativeAdAssetsForTesting("Headline", "Body", "Install", null, null, "Maker");
        start();
        assertEquals(View.VISIBLE, activity.flNativeAds.getVisibility());
        assertEquals("Headline", ((TextView) activity.adView.getHeadlineView()).getText().toString());
        assertEquals("Install", ((TextView) activity.adView.getCallToActionView()).getText().toString());
        assertEquals(View.INVISIBLE, activity.adView.getIconView().getVisibility());
        assertEquals("Maker", ((TextView) activity.adView.getAdvertiserView()).getText().toString());

        Intent chooser = tap(R.id.share_btn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The share text carries a details?id= link with this app's package name, so it follows
        // the applicationId.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
        assertEquals(PrivacyActivity.class.getName(), tap(R.id.privacy_btn).getComponent().getClassName());
        // As with taps, 2.1 s pass before back is pressed.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ipChangerNeedsDataOrWifi() {
        start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are disconnected, so the IP changer has no network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        assertEquals(View.VISIBLE, activity.ipChangerButton.getVisibility());
        // With no network the tap starts nothing and shows a toast instead.
        assertNull(tap(R.id.IpChangerButton));
        assertEquals("Please enable Data", ShadowToast.getTextOfLatestToast());
        // Wi-Fi alone being connected is enough to open ConnectionActivity.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        assertEquals(ConnectionActivity.class.getName(), tap(R.id.IpChangerButton).getComponent().getClassName());
    }

    static NetworkInfo network(int type, NetworkInfo.State state) {
        // Keeps the detailed state in step with the coarse one: CONNECTED maps to CONNECTED and
        // anything else to DISCONNECTED.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Subtype 0, marked available, with the given type and state.
        return ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
    }

    /** An interstitial comes on every other tap, until the cap for the window; after it the count starts over. */
    @Test
    public void interstitialOnEveryOtherTapUpToTheCapForTheWindow() {
        // Named units replace "11" for this test only; setUp restores them.
        SplashActivity.fullscreenStart = "start-unit";
        SplashActivity.fullscreenPreload = "preload-unit";
        MobileAds.setFillForTesting(true);
        grant();
        start();
        // first on demand, then the one preloaded after the dismissal
        assertEquals(Arrays.asList(true, false, true, false),
                Arrays.asList(startTapShowsAd(), startTapShowsAd(), startTapShowsAd(), startTapShowsAd()));
        // Two interstitials were closed in those four taps, below the frequency of 4.
        assertEquals(2, AdUtils.adDismissCount);
        assertFalse(MyApplication.skipAppOpenAd);
        // With the cap lowered to 2, the count of 2 has reached it: tap five would be an ad turn
        // but shows none.
        AdUtils.adFrequency = 2;
        assertFalse(startTapShowsAd());
        // Moving past adTimeoutMillis ends the window; the count starts over, so tap six shows no
        // ad, tap seven shows one, and adDismissCount is back to 1.
        ShadowLooper.idleMainLooper(AdUtils.adTimeoutMillis, TimeUnit.MILLISECONDS);
        assertFalse(startTapShowsAd());
        assertTrue(startTapShowsAd());
        assertEquals(1, AdUtils.adDismissCount);
    }
}
