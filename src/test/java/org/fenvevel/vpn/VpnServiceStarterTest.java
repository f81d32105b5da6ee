/*
 * Broadcasts BOOT_COMPLETED and checks whether a VpnTunnelService start follows, which depends on
 * the connectionStatus saved in OutlinePrefs. Only when it is CONNECTED does the started intent
 * carry autostart. A service built from that intent then runs the tunnel that prefs.save stored.
 */
package org.fenvevel.vpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.fenvevel.OutlinePlugin.ConnectionStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import app.vpn.storage.OutlinePrefs;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnTunnelServiceTest.ShadowBuilder.class)
public class VpnServiceStarterTest {

    /**
     * Idling the main looper delivers the broadcast; getNextStartedService gives null when no
     * service was started and removes the one it returns.
     */
    Intent boot(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedService();
    }

    /** Only a saved CONNECTED status starts the service, which restores the saved tunnel. */
    @Test
    public void bootRestoresOnlyAConnectedTunnel() {
        Application app = RuntimeEnvironment.getApplication();
        OutlinePrefs prefs = new OutlinePrefs(app);
        // Neither a missing status nor DISCONNECTED starts anything.
        assertNull("no saved status", boot(app));
        prefs.setConnectionStatus(ConnectionStatus.DISCONNECTED);
        assertNull(boot(app));

        prefs.save(VpnTunnelServiceTest.entry("vpn", "127.0.0.9", 8389));
        prefs.setConnectionStatus(ConnectionStatus.CONNECTED);
        // Permission is pre-granted so the restored tunnel can establish without a prompt.
        ShadowVpnService.setPrepareResult(null);
        Intent started = boot(app);
        assertEquals(VpnTunnelService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("autostart", false));

        VpnTunnelService svc = Robolectric.buildService(VpnTunnelService.class, started).create().startCommand(0, 1).get();
        assertTrue(svc.isRunning("vpn"));
        assertEquals("127.0.0.9", svc.tunnel.serverDetails.host);
        assertEquals(8389, svc.tunnel.serverDetails.port);
    }
}
