package org.fenvevel;

import static org.fenvevel.android.client.PEPE_MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.fenvevel.OutlinePlugin.ConnectionStatus;
import org.fenvevel.android.client.PEPE_MainActivity;
import org.fenvevel.vpn.VpnTunnelServiceTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import app.vpn.ServerEntry;
import app.vpn.storage.OutlinePrefs;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VpnTunnelServiceTest.ShadowBuilder.class)
public class OutlinePluginTest {

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
    }

    /** J23: the page's actions reach the bound VpnTunnelService; the status and tunnel are kept for a boot. */
    @Test
    public void pageActionsRunTheTunnelAndKeepItsStatus() throws Exception {
        boot(null);
        ShadowVpnService.setPrepareResult(null);

        assertEquals("1 false", plugin("isRunning", 0));
        assertEquals("1 OK", plugin("start", 7));
        assertEquals("1 true", plugin("isRunning", 0));
        assertEquals("1 CONNECTED", plugin("status", 0));
        assertEquals(ConnectionStatus.CONNECTED, savedStatus());
        ServerEntry saved = new OutlinePrefs(RuntimeEnvironment.getApplication()).load();
        assertEquals("127.0.0.7", saved.serverDetails.host);
        assertEquals("x", saved.serverLabel);

        assertEquals("1 OK", plugin("stop", 0));
        assertEquals("1 false", plugin("isRunning", 0));
        assertEquals("1 DISCONNECTED", plugin("status", 0));
        assertEquals(ConnectionStatus.DISCONNECTED, savedStatus());
        assertNull("unknown action", plugin("restart", 0));
    }

    /** A start without the VPN permission asks for it; refused it fails with the service's code, granted it starts. */
    @Test
    public void startAsksPermissionAndFollowsTheAnswer() throws Exception {
        PEPE_MainActivity main = boot(null);
        ShadowActivity shadow = shadowOf(main);
        shadow.clearNextStartedActivities();
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));

        String[] refused = exec("start", 7);
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        assertEquals(OutlinePlugin.REQUEST_VPN_PERMISSION, ask.requestCode);
        assertNull(refused[0]);
        shadow.receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals("9 2", refused[0]);
        assertEquals("1 false", plugin("isRunning", 0));

        String[] granted = exec("start", 7);
        ask = shadow.getNextStartedActivityForResult();
        ShadowVpnService.setPrepareResult(null);
        shadow.receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals("1 OK", granted[0]);
        assertEquals("1 true", plugin("isRunning", 0));
    }
}
