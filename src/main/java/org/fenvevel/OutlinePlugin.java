package org.fenvevel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.fenvevel.vpn.VpnTunnelService;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.vpn.IVpnTunnelService;
import app.vpn.ServerEntry;
import app.vpn.config.ServerDetails;
import app.vpn.storage.OutlinePrefs;

/**
 * The page's way to the VPN (cordova.exec(success, fail, "OutlinePlugin", action, args)).
 * Actions and their args: start [tunnelId, {host, port, password, method}] - success, or fail
 * with a VpnTunnelService error code; stop [tunnelId]; isRunning [tunnelId] - a boolean.
 * It binds VpnTunnelService as the page loads (config.xml loads it then). After each start or
 * stop the status, and the started tunnel, are kept in OutlinePrefs for the restart after a boot.
 */
public class OutlinePlugin extends CordovaPlugin {

    public enum ConnectionStatus {
        CONNECTED,
        DISCONNECTED
    }

    public IVpnTunnelService vpnTunnelService;
    public OutlinePrefs prefs;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            vpnTunnelService = new IVpnTunnelService.Stub.Proxy(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            vpnTunnelService = null;
        }
    };

    @Override
    protected void pluginInitialize() {
        Context context = cordova.getActivity().getApplicationContext();
        prefs = new OutlinePrefs(context);
        context.bindService(new Intent(context, VpnTunnelService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        cordova.getActivity().getApplicationContext().unbindService(serviceConnection);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        String tunnelId = args.getString(0);
        try {
            if ("start".equals(action)) {
                // The tunnel is named by the page's id and labelled with its host.
                JSONObject config = args.getJSONObject(1);
                ServerEntry entry = new ServerEntry();
                entry.serverAddress = tunnelId;
                entry.serverDetails = new ServerDetails();
                entry.serverDetails.host = config.getString("host");
                entry.serverDetails.port = config.getInt("port");
                entry.serverDetails.password = config.getString("password");
                entry.serverDetails.method = config.getString("method");
                entry.serverLabel = entry.serverDetails.host;
                int result = vpnTunnelService.startTunnel(entry);
                if (result != VpnTunnelService.NO_ERROR) {
                    callbackContext.error(result);
                    return true;
                }
                prefs.save(entry);
                prefs.setConnectionStatus(ConnectionStatus.CONNECTED);
                callbackContext.success();
            } else if ("stop".equals(action)) {
                vpnTunnelService.stopTunnel(tunnelId);
                prefs.setConnectionStatus(ConnectionStatus.DISCONNECTED);
                callbackContext.success();
            } else if ("isRunning".equals(action)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, vpnTunnelService.isTunnelActive(tunnelId)));
            } else {
                return false;
            }
        } catch (RemoteException e) {
            callbackContext.error(e.getMessage());
        }
        return true;
    }
}
