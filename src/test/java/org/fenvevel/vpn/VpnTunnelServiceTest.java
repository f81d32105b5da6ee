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
        @RealObject VpnService.Builder real;

        @Implementation
        protected VpnService.Builder addDisallowedApplication(String packageName) {
            return real;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws Exception {
            return ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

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

    /** A client in another process reaches the binder through the Proxy: codes and parcels must agree. */
    @Test
    public void binderThroughProxyRunsOneTunnel() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        VpnTunnelService svc = Robolectric.buildService(VpnTunnelService.class).create().get();
        IVpnTunnelService b = new IVpnTunnelService.Stub.Proxy(svc.onBind(new Intent()));

        assertEquals(VpnTunnelService.NO_ERROR, b.startTunnel(entry("vpn", "127.0.0.7", 8388)));
        assertEquals("127.0.0.7", svc.engine.host);
        assertEquals("Japan", svc.tunnel.serverLabel);
        assertTrue(b.isTunnelActive("vpn"));
        assertFalse(b.isTunnelActive("other"));
        assertEquals(ConnectionStatus.CONNECTED.ordinal(), b.getTunnelState("vpn"));
        assertTrue(b.isAppExcluded(svc.getPackageName(), 0));
        assertFalse(b.isAppExcluded("com.other", 0));

        b.stopTunnel("other");
        assertTrue(b.isTunnelActive("vpn"));
        b.stopTunnel("vpn");
        assertFalse(b.isTunnelActive("vpn"));
        assertEquals(ConnectionStatus.DISCONNECTED.ordinal(), b.getTunnelState("vpn"));
        assertNull(svc.engine);
        assertTrue(shadowOf(svc).isStoppedBySelf());

        // a bad server, then the VPN permission taken away
        assertEquals(VpnTunnelService.ILLEGAL_SERVER_CONFIGURATION, b.startTunnel(entry("vpn", "127.0.0.7", 0)));
        ShadowVpnService.setPrepareResult(new Intent());
        assertEquals(VpnTunnelService.VPN_PERMISSION_NOT_GRANTED, b.startTunnel(entry("vpn", "127.0.0.7", 8388)));
        assertFalse(b.isTunnelActive("vpn"));
    }

    @Test
    public void revokedVpnStopsAndIsNotRestored() {
        ShadowVpnService.setPrepareResult(null);
        VpnTunnelService svc = Robolectric.buildService(VpnTunnelService.class).create().get();
        OutlinePrefs prefs = new OutlinePrefs(svc);
        prefs.setConnectionStatus(ConnectionStatus.CONNECTED);
        assertEquals(VpnTunnelService.NO_ERROR, svc.establishTunnel(entry("vpn", "127.0.0.7", 8388)));

        svc.onRevoke();

        assertFalse(svc.isRunning("vpn"));
        assertEquals(ConnectionStatus.DISCONNECTED, prefs.getConnectionStatus());
    }
}
