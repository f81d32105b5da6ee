/*
 * Runs UsageMonitor through ConnectionActivity while ShadowTrafficStats fakes the traffic
 * counters. The first test checks that the connection timer counts seconds and that today's
 * received megabytes land in MySharedPref under data_usage, replacing an older day's figure. It
 * also checks that passing the usage cap disconnects through the web view and clears the static
 * timer handler. The second test checks that on Wi-Fi, bytes received before the timer starts are
 * never counted, even after a restart.
 */
package app.vpn;

import static org.fenvevel.ConnectionActivityTest.text;
import static org.fenvevel.android.client.PEPE_MainActivityTest.*;
import static org.junit.Assert.*;

import android.content.SharedPreferences;

import org.fenvevel.ConnectionActivity;
import org.fenvevel.ConnectionActivityTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
// the timer reads System.currentTimeMillis: instrumented, it follows the device clock Robolectric keeps
@Config(instrumentedPackages = "app.vpn")
public class UsageMonitorTest {

    /**
     * data_usage is kept in megabytes, so 60 * MB received reads back as "60.0".
     */
    static final int MB = 1024 * 1024;

    /** Bytes received so far, on whichever network is active. */
    static void received(int bytes) {
        ShadowTrafficStats.setMobileRxBytes(bytes);
        ShadowTrafficStats.setTotalRxBytes(bytes);
        // Sent bytes stay at 0, so only the received figure adds to usage.
        ShadowTrafficStats.setMobileTxBytes(0);
        ShadowTrafficStats.setTotalTxBytes(0);
    }

    @After
    public void tearDown() {
        ConnectionActivityTest.closeAll();
        System.clearProperty("robolectric.bindRealServices");
        // -1 is the value TrafficStats uses for an unsupported counter; it takes the faked
        // counters back out of play.
        received(-1);
    }

    /** The clock runs while connected, today's usage is stored (yesterday's dropped), the cap turns the VPN off. */
    @Test
    public void clockRunsUsageIsStoredAndTheCapTurnsTheVpnOff() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0);
        // The stored usage belongs to another day; once the timer runs it must be replaced by 0.0
        // under the current date.
        prefs.edit().putString("date", "2000-01-01").putString("data_usage", "99.0").commit();
        received(0);
        boot(doc("Japan#/#" + key(7), "Germany#/#" + key(8)));
        vpn(true);
        ConnectionActivity ca = ConnectionActivityTest.open();
        idle(600);

        // After 0.6 s plus 5.3 s of idling, the timer shows whole seconds only: 5.9 s reads
        // 00:00:05.
        idle(5300);
        assertEquals("00:00:05 ", text(ca.binding.timerText));
        assertEquals(ca.currentDate, prefs.getString("date", null));
        assertEquals("0.0", prefs.getString("data_usage", null));

        received(60 * MB);
        idle(500);
        assertEquals("60.0", prefs.getString("data_usage", null));
        // 60 MB is stored but stays under the cap, so the timer keeps running.
        assertNotNull(UsageMonitor.timerHandler);

        received(110 * MB);
        idle(500);
        // At 110 MB the cap is passed: the disconnect call goes to the web view and the handler is
        // dropped.
        assertEquals("javascript:customDisconnect()", lastUrl());
        assertNull(UsageMonitor.timerHandler);
    }

    /** On Wi-Fi the timer counts from the Wi-Fi totals, also when the screen opens again and starts it anew. */
    @Test
    public void secondStartOnWifiCountsNoTrafficFromBefore() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0);
        received(50 * MB);
        // A total of 50 MB with 0 on mobile means 50 MB already received on Wi-Fi before the
        // connection.
        ShadowTrafficStats.setMobileRxBytes(0);
        boot(doc("Japan#/#" + key(7), "Germany#/#" + key(8)));
        vpn(true);
        ConnectionActivityTest.network(true);
        ConnectionActivityTest.open();
        idle(1600);
        assertEquals("0.0", prefs.getString("data_usage", null));
        // Opening the screen again restarts the timer; it must take a new baseline instead of
        // counting the earlier 50 MB.
        ConnectionActivityTest.open();
        idle(1100);
        assertEquals("0.0", prefs.getString("data_usage", null));
    }
}
