package org.fenvevel.android.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.fenvevel.ConnectionActivity;
import org.fenvevel.OutlinePlugin;
import org.fenvevel.vpn.VpnTunnelServiceTest;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import app.vpn.ConnectionState;
import app.vpn.ServerList;
import app.vpn.UsageMonitor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {VpnTunnelServiceTest.ShadowBuilder.class, PEPE_MainActivityTest.ShadowStartIfNeeded.class})
public class PEPE_MainActivityTest {

    /** Robolectric records no startActivityIfNeeded; a device starts the activity (or brings it forward). */
    @Implements(Activity.class)
    public static class ShadowStartIfNeeded extends ShadowActivity {
        @RealObject Activity real;

        @Implementation
        protected boolean startActivityIfNeeded(Intent intent, int requestCode, Bundle options) {
            real.startActivityForResult(intent, requestCode, options);
            return true;
        }
    }

    /** An access key of the server 127.0.0.host:8388 (aes-256-gcm, password pw). */
    public static String key(int host) {
        return "ss://YWVzLTI1Ni1nY206cHc@127.0.0." + host + ":8388#x";
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The system's VPN state, as the device reports it. */
    public static void vpn(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_VPN, 0, true,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    public static String lastUrl() {
        return shadowOf((WebView) PEPE_MainActivity.webView.getView()).getLastLoadedUrl();
    }

    /**
     * Splash's start of the VPN side: the vpn_accessKey document (none when doc is null), the VPN
     * down, PEPE_MainActivity started for result with from=SplashActivity, its page loaded, and
     * the time until the key goes to the page.
     */
    public static PEPE_MainActivity boot(String doc) throws Exception {
        vpn(false);
        return boot(doc, new Intent().putExtra("from", "SplashActivity"));
    }

    /** The same start by the given intent, the VPN as the device has it: none at first (its lookup answers null). */
    public static PEPE_MainActivity boot(String doc, Intent start) throws Exception {
        PEPE_MainActivity.accessKey = null;
        PEPE_MainActivity.lastToggleTime = 0;
        PEPE_MainActivity.connectionState = PEPE_MainActivity.lastStatus = "";
        ConnectionState.handler = null;
        UsageMonitor.stopTimer();
        UsageMonitor.selectedServerName = UsageMonitor.selectedCountryName = null;
        ConnectionActivity.timerView = null;
        ServerList.countryGroups = new ArrayList<>();
        ServerList.serverGroups = new ArrayList<>();
        File dir = Files.createTempDirectory("firestore").toFile();
        if (doc != null) {
            new File(dir, "vpn_accessKey").mkdirs();
            Files.write(new File(dir, "vpn_accessKey/doc.json").toPath(), doc.getBytes());
        }
        System.setProperty("firestore.dir", dir.getPath());
        System.setProperty("robolectric.bindRealServices", "true");

        PEPE_MainActivity main = Robolectric.buildActivity(PEPE_MainActivity.class, start).setup().get();
        idle(600);
        // what the engine reports when the launch page has loaded
        WebView view = (WebView) PEPE_MainActivity.webView.getView();
        shadowOf(view).getWebViewClient().onPageStarted(view, lastUrl(), null);
        shadowOf(view).getWebViewClient().onPageFinished(view, lastUrl());
        idle(3100);
        return main;
    }

    public static String doc(String key1, String key2) throws Exception {
        return new JSONObject().put("key1", key1).put("key2", key2).toString();
    }

    /**
     * Runs an OutlinePlugin action as the page's cordova.exec does (server: the one of key(host));
     * gives its answer, "status message".
     */
    public static String plugin(String action, int host) throws Exception {
        OutlinePlugin plugin = (OutlinePlugin) PEPE_MainActivity.webView.getPluginManager().getPlugin("OutlinePlugin");
        JSONArray args = new JSONArray().put("vpn");
        if (host > 0) {
            // what customMethod in index.html makes of key(host)
            args.put(new JSONObject().put("host", "127.0.0." + host).put("port", 8388).put("method", "aes-256-gcm").put("password", "pw"));
        }
        String[] result = new String[1];
        plugin.execute(action, args, new CallbackContext("1", PEPE_MainActivity.webView) {
            @Override
            public void sendPluginResult(PluginResult r) {
                result[0] = r.getStatus() + " " + r.getMessage().replace("\"", "");
            }
        });
        return result[0];
    }

    static void assertSplashOpened(Intent next) {
        assertEquals("com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity", next.getComponent().getClassName());
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("bdcPref", 0).getString("isFromVpnFinish", null));
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /** With auto-connect: the stored server goes to the page, permission is asked, the VPN comes up, back to Splash. */
    @Test
    public void autoConnectUsesStoredKeyConnectsAndReturnsToSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MySharedPref", 0).edit().putBoolean("auto_connect", true)
                .putString("Key", key(20)).putString("country_name", "France").commit();
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        PEPE_MainActivity main = boot(doc("Canada#/#" + key(7), "Germany#/#" + key(8)));

        assertEquals(key(20), PEPE_MainActivity.accessKey);
        assertEquals("France", UsageMonitor.selectedCountryName);
        assertEquals("javascript:customMethod('" + key(20) + "')", lastUrl());

        idle(1600);
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        assertEquals("android.net.vpn.PREPARE", ask.intent.getAction());
        ShadowVpnService.setPrepareResult(null);
        shadow.receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals("javascript:customConnectionToggle()", lastUrl());
        assertTrue(PEPE_MainActivity.progressDialog.isShowing());

        // the page's toggle: nothing runs, so it starts the kept server
        assertEquals("1 OK", plugin("start", 20));
        vpn(true);
        idle(1100);

        assertFalse(PEPE_MainActivity.progressDialog.isShowing());
        assertNotNull(UsageMonitor.timerHandler);
        assertSplashOpened(shadow.getNextStartedActivity());
    }

    /** Without auto-connect a random key1 server (key2 ones are never picked) goes to the page, then Splash. */
    @Test
    public void withoutAutoConnectARandomServerGoesToThePage() throws Exception {
        PEPE_MainActivity main = boot(doc("Canada#/#" + key(7) + "#/#" + key(8) + "&&Japan#/#" + key(9), "Germany#/#" + key(10)));

        assertEquals(3, ServerList.serverGroups.size());
        assertEquals(2, ServerList.serverGroups.get(0).servers.size());
        assertEquals(3, ServerList.countryGroups.size());
        String picked = PEPE_MainActivity.accessKey;
        assertTrue(picked, picked.equals(key(7)) || picked.equals(key(8)) || picked.equals(key(9)));
        assertEquals(picked.equals(key(9)) ? "Japan" : "Canada", UsageMonitor.selectedCountryName);
        assertEquals("javascript:customMethod('" + picked + "')", lastUrl());

        idle(1600);
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, next.requestCode);
        assertSplashOpened(next.intent);
    }

    /** Started without "from" and with no VPN network: the picked key goes to the page, then ConnectionActivity opens in its place. */
    @Test
    public void withoutFromOrVpnNetworkTheConnectionScreenOpens() throws Exception {
        PEPE_MainActivity main = boot(doc("Canada#/#" + key(7), "Germany#/#" + key(8)), new Intent());
        assertEquals("javascript:customMethod('" + key(7) + "')", lastUrl());
        idle(1600);
        assertEquals(ConnectionActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** A store that cannot be read still lets the app move on. */
    @Test
    public void unreadableStoreStillReturnsToSplash() throws Exception {
        PEPE_MainActivity main = boot("not json");

        assertEquals("Fail to get the data.", ShadowToast.getTextOfLatestToast());
        assertSplashOpened(shadowOf(main).getNextStartedActivity());
    }
}
