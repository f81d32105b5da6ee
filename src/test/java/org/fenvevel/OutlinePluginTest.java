/*
 * Drives OutlinePlugin's start, stop and isRunning actions in the way the page's exec does, after
 * boot(null) starts PEPE_MainActivity with no access-key document. It checks that each start or
 * stop also leaves a connectionStatus string in OutlinePrefs for a later device boot to read. The
 * ShadowBuilder shadow lets the VPN builder produce a descriptor. The bound-services property that
 * boot sets is cleared after each test.
 */
package org.fenvevel;

import static org.fenvevel.android.client.PEPE_MainActivityTest.*;
import static org.junit.Assert.*;

import org.fenvevel.vpn.VpnTunnelServiceTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import app.vpn.storage.OutlinePrefs;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnTunnelServiceTest.ShadowBuilder.class)
public class OutlinePluginTest {

    /**
     * Reads the raw saved string and gives null while no status has been written.
     */
    static String savedStatus() {
        return new OutlinePrefs(RuntimeEnvironment.getApplication()).preferences.getString("connectionStatus", null);
    }

    @After
    public void tearDown() {
        // boot sets this property so the activity binds the real VpnTunnelService; clearing it
        // keeps that binding out of later tests in the same JVM.
        System.clearProperty("robolectric.bindRealServices");
    }

    /** The page's actions reach the bound VpnTunnelService and the status is kept for a boot. */
    @Test
    public void pageActionsRunTheTunnelAndKeepItsStatus() throws Exception {
        boot(null);
        // A null prepare result means VPN permission is already granted, so start needs no consent
        // screen.
        ShadowVpnService.setPrepareResult(null);

        // Each answer is "status message" with quotes stripped; status 1 is Cordova's
        // PluginResult.Status.OK.
        assertEquals("1 false", plugin("isRunning", 0));
        assertEquals("1 OK", plugin("start", 7));
        assertEquals("1 true", plugin("isRunning", 0));
        assertEquals("CONNECTED", savedStatus());

        assertEquals("1 OK", plugin("stop", 0));
        assertEquals("1 false", plugin("isRunning", 0));
        assertEquals("DISCONNECTED", savedStatus());
        // An action the plugin does not handle sends no result, so the helper's slot stays null.
        assertNull("unknown action", plugin("restart", 0));
    }
}
