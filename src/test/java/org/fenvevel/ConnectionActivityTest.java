/*
 * Drives the VPN connect screen, ConnectionActivity, end to end under Robolectric, with
 * VpnTunnelServiceTest's ShadowBuilder installed and the helpers boot, doc, key, idle, plugin, vpn
 * and lastUrl imported from PEPE_MainActivityTest. Its own public static helpers do the following:
 * traffic feeds two TrafficStats readings to a SpeedMonitor, tap advances the clock 2 s before
 * clicking, and network sets the active Wi-Fi state. open and closeAll keep a list of controllers
 * so tearDown can run every screen through pause, stop and destroy. Each test boots with two
 * servers and checks the screen's texts, its enabled button and the javascript URL the page last
 * loaded.
 */
package org.fenvevel;

import static org.fenvevel.android.client.PEPE_MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.fenvevel.android.client.ConnectionDetailActivity;
import org.fenvevel.android.client.DisConnectionActivity;
import org.fenvevel.vpn.VpnTunnelServiceTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowVpnService;

import app.vpn.speed.SpeedMonitor;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnTunnelServiceTest.ShadowBuilder.class)
public class ConnectionActivityTest {

    /** Two samples of the meter's own loop with 3 KB down and 1 KB up in the second between them. */
    public static void traffic(SpeedMonitor meter) {
        // The samples run on the meter's own handler looper, not the main one, so that looper is
        // idled directly.
        ShadowLooper loop = shadowOf(meter.handler.getLooper());
        // 10000 bytes each way at the first sample, then 13072 received (+3072, 3 KB) and 11024
        // sent (+1024, 1 KB) one second later, which the screen shows as 3.0 KB/s and 1.0 KB/s.
        ShadowTrafficStats.setTotalRxBytes(10000);
        ShadowTrafficStats.setTotalTxBytes(10000);
        loop.idleFor(Duration.ofSeconds(1));
        ShadowTrafficStats.setTotalRxBytes(13072);
        ShadowTrafficStats.setTotalTxBytes(11024);
        loop.idleFor(Duration.ofSeconds(1));
        // Lets any update handed to the main thread reach the views.
        ShadowLooper.idleMainLooper();
    }

    public static String text(TextView view) {
        return view.getText().toString();
    }

    public static void tap(View view) {
        // Keeps successive taps at least 2 s apart on the system clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
    }

    public static String started(Activity activity) {
        // Throws a NullPointerException if nothing was started, which fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Static, so closeAll in tearDown must clear it or controllers would carry over to the next
     * test.
     */
    static final List<ActivityController<ConnectionActivity>> opened = new ArrayList<>();

    /** ConnectionActivity as the app opens it; closeAll ends it, and its StatusChecker with it. */
    public static ConnectionActivity open() {
        opened.add(Robolectric.buildActivity(ConnectionActivity.class).setup());
        return opened.get(opened.size() - 1).get();
    }

    public static void closeAll() {
        for (ActivityController<ConnectionActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** The device's own network (Wi-Fi), up or gone. */
    public static void network(boolean up) {
        // Only the active network is set, always as Wi-Fi; up sets both its availability and its
        // state.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** The screen over a booted VPN side with no VPN network (its lookup answers null), the VPN permission given. */
    static ConnectionActivity disconnected() throws Exception {
        // Two servers, Japan on key 7 and Germany on key 8, each a name and a key joined by "#/#".
        boot(doc("Japan#/#" + key(7), "Germany#/#" + key(8)), new Intent().putExtra("from", "SplashActivity"));
        // A null prepare result means the VPN permission is already given, so no system dialog is
        // asked for.
        ShadowVpnService.setPrepareResult(null);
        ConnectionActivity ca = open();
        idle(600);
        // The screen must start from the disconnected text before any tap.
        assertEquals("Tap to Connect", text(ca.binding.connectionState));
        return ca;
    }

    /** A tap, then the page's toggle: nothing runs, so it starts the server of the key it was given (Japan's 127.0.0.7). */
    static void tapAndConnect(ConnectionActivity ca) throws Exception {
        tap(ca.binding.connectButton);
        // The button does not connect by itself: it makes the page run customConnectionToggle,
        // which leads to the plugin start checked next.
        assertEquals("javascript:customConnectionToggle()", lastUrl());
        assertEquals("1 OK", plugin("start", 7));
        vpn(true);
        idle(1600);
    }

    @After
    public void tearDown() {
        closeAll();
        // Cleared here so a value set by a test does not reach the next one.
        System.clearProperty("robolectric.bindRealServices");
        // -1 is TrafficStats.UNSUPPORTED, so later tests see no byte counts.
        ShadowTrafficStats.setTotalRxBytes(-1);
        ShadowTrafficStats.setTotalTxBytes(-1);
    }

    /** The button toggles through the page, plugin and service; the screen follows the system's VPN. */
    @Test
    public void connectShowsTheServerAndDisconnectShowsTapToConnect() throws Exception {
        ConnectionActivity ca = disconnected();
        tapAndConnect(ca);

        assertEquals("Connected", text(ca.binding.connectionState));
        // The address text keeps a leading space.
        assertEquals(" 127.0.0.7", text(ca.binding.ipAddress));
        assertEquals("Japan", text(ca.binding.selectedServer));
        assertEquals(View.VISIBLE, ca.binding.timerText.getVisibility());
        assertEquals(View.VISIBLE, ca.binding.detailsLayout.getVisibility());
        // A successful connect also opens ConnectionDetailActivity.
        assertEquals(ConnectionDetailActivity.class.getName(), started(ca));
        traffic(ca.timer);
        assertEquals("3.0 KB/s", text(ca.binding.txtDownloadSpeed));
        assertEquals("1.0 KB/s", text(ca.binding.txtUploadSpeed));

        tap(ca.binding.connectButton);
        // The text changes at once, before the page and plugin have stopped the tunnel.
        assertEquals("Disconnecting....", text(ca.binding.connectionState));
        assertEquals("javascript:customConnectionToggle()", lastUrl());
        assertEquals("1 OK", plugin("stop", 0));
        vpn(false);
        idle(1600);

        // After the VPN drops, the screen resets its state text, server label, timer and connected
        // layout, and starts DisConnectionActivity.
        assertEquals("Tap to Connect", text(ca.binding.connectionState));
        assertEquals("Auto Select Server", text(ca.binding.selectedServer));
        assertEquals("00:00:00", text(ca.binding.timerText));
        assertEquals(View.GONE, ca.binding.connectedLayout.getVisibility());
        assertEquals(DisConnectionActivity.class.getName(), started(ca));
        // online through mobile data (the host's default): the device's own address, not Wi-Fi's 0.0.0.0
        assertEquals(ConnectionActivity.getLocalIpAddress(), ca.ipAddress);
    }

    /** Today's usage at the cap refuses a connect; yesterday's does not, and a missing permission is asked first. */
    @Test
    public void dailyCapRefusesAndMissingPermissionIsAskedFirst() throws Exception {
        boot(doc("Japan#/#" + key(7), "Germany#/#" + key(8)));
        ConnectionActivity ca = open();
        idle(600);
        // Today's date (ca.currentDate) with usage 100.0 puts the app at its daily cap.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0).edit()
                .putString("date", ca.currentDate).putString("data_usage", "100.0").commit();
        String page = lastUrl();

        tap(ca.binding.connectButton);
        assertEquals("Limit Exceeded\n Can't Connect", ShadowToast.getTextOfLatestToast());
        // A refused connect loads no javascript URL; the page stays as it was.
        assertEquals(page, lastUrl());

        // An older stored date makes the usage count as another day's, so the cap no longer
        // applies.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0).edit()
                .putString("date", "2000-01-01").commit();
        // A non-null prepare intent means the permission is missing; the tap then starts that
        // intent for a result instead of toggling.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        tap(ca.binding.connectButton);
        ShadowActivity.IntentForResult ask = shadowOf(ca).getNextStartedActivityForResult();
        assertEquals("android.net.vpn.PREPARE", ask.intent.getAction());
        assertEquals(page, lastUrl());

        ShadowVpnService.setPrepareResult(null);
        // An OK result, with prepare now null, lets the toggle run.
        shadowOf(ca).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals("javascript:customConnectionToggle()", lastUrl());
    }

    /** A server the tunnel refuses: StatusChecker drops the connect poll and the screen shows the VPN down. */
    @Test
    public void refusedServerEndsDisconnectedWithTheButtonUsable() throws Exception {
        boot(doc("Japan#/#" + key(7), "Germany#/#" + key(8)));
        ShadowVpnService.setPrepareResult(null);
        // The VPN is already up on Japan's server before the screen opens.
        assertEquals("1 OK", plugin("start", 7));
        vpn(true);
        ConnectionActivity ca = open();
        idle(600);
        ca.binding.serverSelectBar.performClick();
        Intent list = shadowOf(ca).getNextStartedActivityForResult().intent;
        shadowOf(ca).receiveResult(list, 14, new Intent("ss://YWVzLTI1Ni1nY206cHc@127.0.0.9:0#x"));
        assertEquals("1 OK", plugin("stop", 0));
        vpn(false);
        // Switching servers stops the old tunnel and drops the VPN; the screen then tries the new
        // server with the button disabled.
        idle(2000);
        assertEquals("javascript:customConnectionToggle()", lastUrl());
        assertEquals("Reconnecting...", text(ca.binding.connectionState));
        assertFalse(ca.binding.connectButton.isEnabled());

        // StatusChecker looks every second of real time; the app's clock runs meanwhile
        for (int i = 0; i < 100 && !ca.binding.connectButton.isEnabled(); i++) {
            // Up to 100 rounds of 200 ms, about 20 s of real time, bound the wait for
            // StatusChecker.
            Thread.sleep(200);
            idle(1000);
        }
        assertTrue(ca.binding.connectButton.isEnabled());
        assertEquals("Tap to Connect", text(ca.binding.connectionState));
        // A null pollHandler shows the connect poll was dropped.
        assertNull(ca.pollHandler);
    }

    /** After UsageMonitor turned the VPN off (the network dropped), a tap connects though the screen still read Connected. */
    @Test
    public void tapAfterTheVpnWasTurnedOffConnects() throws Exception {
        ConnectionActivity ca = disconnected();
        tapAndConnect(ca);
        network(false);
        idle(600);
        // Losing the network while connected makes the page run customDisconnect.
        assertEquals("javascript:customDisconnect()", lastUrl());
        assertEquals("1 OK", plugin("stop", 0));
        vpn(false);
        network(true);
        // The VPN is down, but the screen still reads Connected.
        assertEquals("Connected", text(ca.binding.connectionState));

        // The second tap must reconnect rather than take the stale Connected text as a reason to
        // disconnect.
        tapAndConnect(ca);
        assertEquals("Connected", text(ca.binding.connectionState));
        assertTrue(ca.binding.connectButton.isEnabled());
    }

    /** Connect with no network leaves the button usable. */
    @Test
    public void connectWithoutNetworkLeavesTheButtonUsable() throws Exception {
        ConnectionActivity ca = disconnected();
        network(false);
        // With no network the tap must neither disable the button nor change the state text.
        tap(ca.binding.connectButton);
        assertTrue(ca.binding.connectButton.isEnabled());
        assertEquals("Tap to Connect", text(ca.binding.connectionState));
    }
}
