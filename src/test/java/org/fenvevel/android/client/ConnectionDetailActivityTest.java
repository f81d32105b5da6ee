/*
 * Opens ConnectionDetailActivity with a country already chosen in UsageMonitor. It checks the
 * shown name and flag, and the speeds shown once the traffic helper has fed the activity's speed
 * monitor. It then taps back, and the traffic totals are reset after the test.
 */
package org.fenvevel.android.client;

import static org.fenvevel.ConnectionActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import app.vpn.UsageMonitor;

@RunWith(RobolectricTestRunner.class)
public class ConnectionDetailActivityTest {

    @After
    public void tearDown() {
        // -1 is TrafficStats.UNSUPPORTED, so later tests start with no traffic totals reported.
        ShadowTrafficStats.setTotalRxBytes(-1);
        ShadowTrafficStats.setTotalTxBytes(-1);
    }

    /** The connected server's country and flag, live speeds, back. */
    @Test
    public void showsCountryFlagAndLiveSpeedsThenGoesBack() {
        // The name is set before the activity is built so that its setup can display it.
        UsageMonitor.selectedCountryName = "Japan";
        ConnectionDetailActivity detail = Robolectric.buildActivity(ConnectionDetailActivity.class).setup().get();

        assertEquals("Japan", text(detail.binding.txtServerName));
        // getCreatedFromResId names the resource the ImageView's drawable came from, which is how
        // the flag is identified.
        assertEquals(R.drawable.earth_icon, shadowOf(detail.binding.imgFlag.getDrawable()).getCreatedFromResId());
        traffic(detail.speedMonitor);
        // 3.0 and 1.0 KB/s are the download and upload rates that follow from the traffic the
        // helper supplies.
        assertEquals("3.0 KB/s", text(detail.binding.txtDownloadSpeed));
        assertEquals("1.0 KB/s", text(detail.binding.txtUploadSpeed));

        tap(detail.binding.imvBack);
        assertTrue(detail.isFinishing());
    }
}
