/*
 * Exercises VpnTunnelService through its binder the way the plugin reaches it, and supplies
 * ShadowBuilder and entry(), which the other test classes reuse. ShadowBuilder replaces two
 * VpnService.Builder methods so tunnel setup can finish under Robolectric. The test covers refusal
 * of a bad server and stopping by id. It also checks that a system revoke stops the tunnel and
 * overwrites the saved status with DISCONNECTED.
 */
package org.fenvevel.vpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;

import org.fenvevel.OutlinePlugin.ConnectionStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVpnService;

import app.vpn.IVpnTunnelService;
import app.vpn.ServerEntry;
import app.vpn.config.ServerDetails;
import app.vpn.storage.OutlinePrefs;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnTunnelServiceTest.ShadowBuilder.class)
public class VpnTunnelServiceTest {

    /**
     * The device's side of VpnService.Builder: Robolectric's throws on addDisallowedApplication and
     * establishes nothing; a device gives the interface's descriptor (here a temp file's).
     */
    @Implements(VpnService.Builder.class)
    public static class ShadowBuilder {
        /**
         * The shadowed builder instance, returned so builder calls keep chaining.
         */
        @RealObject VpnService.Builder real;

        @Implementation
        protected VpnService.Builder addDisallowedApplication(String packageName) {
            // The package is not recorded; returning the builder only keeps the chain going.
            return real;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws Exception {
            // Each call opens a new temp file read-write, so every tunnel gets its own real
            // descriptor.
            return ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    /**
     * id becomes serverAddress, the tunnel id that startTunnel, isTunnelActive and stopTunnel
     * match on; host and port vary while label, password and method stay fixed.
     */
    public static ServerEntry entry(String id, String host, int port) {
        ServerEntry e = new ServerEntry();
        e.serverAddress = id;
        e.serverLabel = "Japan";
        e.serverDetails = new ServerDetails();
        e.serverDetails.host = host;
        e.serverDetails.port = port;
        e.serverDetails.password = "pw";
        e.serverDetails.method = "aes-256-gcm";
        return e;
    }

    /** The binder as the plugin reaches it: one tunnel by id, a bad server refused; a revoked VPN stops and is not restored. */
    @Test
    public void binderRunsOneTunnelAndRevokeStopsIt() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        VpnTunnelService svc = Robolectric.buildService(VpnTunnelService.class).create().get();
        // Wrapping the binder in Stub.Proxy sends every call through a binder transaction, as a
        // bound client's calls go.
        IVpnTunnelService b = new IVpnTunnelService.Stub.Proxy(svc.onBind(new Intent()));

        // Port 0 is refused with ILLEGAL_SERVER_CONFIGURATION.
        assertEquals(VpnTunnelService.ILLEGAL_SERVER_CONFIGURATION, b.startTunnel(entry("vpn", "127.0.0.7", 0)));
        assertEquals(VpnTunnelService.NO_ERROR, b.startTunnel(entry("vpn", "127.0.0.7", 8388)));
        // Stopping an id that is not running leaves the "vpn" tunnel active.
        b.stopTunnel("other");
        assertTrue(b.isTunnelActive("vpn"));
        b.stopTunnel("vpn");
        assertFalse(b.isTunnelActive("vpn"));
        // Stopping the only tunnel also makes the service stop itself.
        assertTrue(shadowOf(svc).isStoppedBySelf());

        OutlinePrefs prefs = new OutlinePrefs(svc);
        // CONNECTED is saved first so the final check shows that onRevoke overwrites it.
        prefs.setConnectionStatus(ConnectionStatus.CONNECTED);
        assertEquals(VpnTunnelService.NO_ERROR, b.startTunnel(entry("vpn", "127.0.0.7", 8388)));
        // onRevoke is what the system calls when VPN permission is withdrawn.
        svc.onRevoke();
        assertFalse(b.isTunnelActive("vpn"));
        assertEquals("DISCONNECTED", prefs.preferences.getString("connectionStatus", null));
    }
}
