/*
 * Restarts VpnTunnelService with an "autostart" extra when the saved "connectionStatus" is
 * CONNECTED. Any other status, or no saved value, returns at once. From Android 8.0 on it starts
 * the service in the foreground.
 */
package org.fenvevel.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.vpn.storage.OutlinePrefs;

import org.fenvevel.OutlinePlugin;

public class VpnServiceStarter extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent) {
    OutlinePrefs prefs = new OutlinePrefs(context);
    // valueOf throws for a stored string that is not a ConnectionStatus name.
    if (!OutlinePlugin.ConnectionStatus.CONNECTED.equals(OutlinePlugin.ConnectionStatus.valueOf(prefs.preferences.getString("connectionStatus", OutlinePlugin.ConnectionStatus.DISCONNECTED.toString())))) return;

    // Start the VPN service for persistent connection.
    Intent tunnelService = new Intent(context, VpnTunnelService.class);
    tunnelService.putExtra("autostart", true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      context.startForegroundService(tunnelService);
    } else {
      context.startService(tunnelService);
    }
  }
}
