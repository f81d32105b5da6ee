package org.fenvevel.android.client;

import static org.fenvevel.ConnectionActivityTest.text;
import static org.fenvevel.android.client.PEPE_MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.fenvevel.ConnectionActivity;
import org.fenvevel.ConnectionActivityTest;
import org.fenvevel.vpn.VpnTunnelServiceTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnTunnelServiceTest.ShadowBuilder.class)
public class ListActivityTest {

    /**
     * A RecyclerView attaches no rows until it is measured and laid out; the 1080x1920 layout
     * leaves room for row i to exist for getChildAt.
     */
    static String row(RecyclerView list, int i, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return text((TextView) list.getChildAt(i).findViewById(id));
    }

    /**
     * After each test, screens opened by the helper are closed and the bound-services property is
     * removed, so nothing carries into other tests.
     */
    @After
    public void tearDown() {
        ConnectionActivityTest.closeAll();
        System.clearProperty("robolectric.bindRealServices");
    }

    /** Countries with their counts, then a country's servers; the pick returns as result 14 and the VPN reconnects to it. */
    @Test
    public void pickedServerReturnsAndTheConnectionReconnects() throws Exception {
        // key1 gives Canada one server and key2 gives Japan two, so the list shows two countries
        // counted as 1 and 2 servers.
        boot(doc("Canada#/#" + key(7), "Japan#/#" + key(9) + "#/#" + key(10)));
        ShadowVpnService.setPrepareResult(null);
        assertEquals("1 OK", plugin("start", 7));
        vpn(true);
        ConnectionActivity ca = ConnectionActivityTest.open();
        // 600 ms lets the connection screen pick up the running tunnel and show its address.
        idle(600);
        assertEquals(" 127.0.0.7", text(ca.binding.ipAddress));

        ca.binding.serverSelectBar.performClick();
        // The intent recorded from the select bar builds ListActivity, so the list gets exactly
        // the extras the screen sent.
        Intent open = shadowOf(ca).getNextStartedActivityForResult().intent;
        ListActivity list = Robolectric.buildActivity(ListActivity.class, open).setup().get();
        RecyclerView rows = list.binding.recyclerView;
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Canada", row(rows, 0, R.id.country_name));
        assertEquals("1 Servers", row(rows, 0, R.id.cityName));
        assertEquals("2 Servers", row(rows, 1, R.id.cityName));

        // Tapping Japan replaces the countries with its two servers, each labelled by host.
        rows.getChildAt(1).performClick();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Japan", row(rows, 1, R.id.country_name));
        assertEquals("127.0.0.10", row(rows, 1, R.id.cityName));
        rows.getChildAt(1).performClick();

        assertTrue(list.isFinishing());
        assertEquals(14, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        // The chosen access key travels back as the result intent's action.
        assertEquals(key(10), picked.getAction());
        // The pick is also saved under Key and country_name, the same entries an auto-connect
        // start reads.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0);
        assertEquals(key(10), prefs.getString("Key", null));
        assertEquals("Japan", prefs.getString("country_name", null));

        // The result is delivered under the original request intent, as the system would return
        // it.
        shadowOf(ca).receiveResult(open, 14, picked);
        assertEquals("Reconnecting...", text(ca.binding.connectionState));
        assertEquals("javascript:customForgot('" + key(10) + "')", lastUrl());
        // the page's customDisconnect stops the running tunnel
        assertEquals("1 OK", plugin("stop", 0));
        vpn(false);
        // With the VPN reported down, 2000 ms pass before the screen asks the page to toggle the
        // connection on.
        idle(2000);
        assertEquals("javascript:customConnectionToggle()", lastUrl());
        assertEquals("1 OK", plugin("start", 10));
        vpn(true);
        // After the VPN comes back up, 1600 ms lets the screen show the new address and country.
        idle(1600);
        assertEquals(" 127.0.0.10", text(ca.binding.ipAddress));
        assertEquals("Japan", text(ca.binding.selectedServer));
    }
}
