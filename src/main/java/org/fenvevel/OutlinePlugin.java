package org.fenvevel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.IBinder;
import android.os.RemoteException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.fenvevel.vpn.VpnTunnelService;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.vpn.IVpnTunnelService;
import app.vpn.ServerEntry;
import app.vpn.config.ServerDetails;
import app.vpn.storage.OutlinePrefs;

/**
 * The page's way to the VPN (cordova.exec(success, fail, "OutlinePlugin", action, args)).
 * Actions and their args:
 * start [tunnelId, {host, port, password, method, name}] - success, or fail with a
 * VpnTunnelService error code; stop [tunnelId]; isRunning [tunnelId] - a boolean;
 * status [tunnelId] - a ConnectionStatus name.
 * It binds VpnTunnelService and asks the system's VPN permission itself when a start finds it
 * missing. After each start or stop the status, and the started tunnel, are kept in OutlinePrefs
 * for the restart after a boot.
 */
public class OutlinePlugin extends CordovaPlugin {

    public enum ConnectionStatus {
        CONNECTED,
        DISCONNECTED,
        RECONNECTING
    }

    /** Request code of the system's VPN permission screen. */
    public static final int REQUEST_VPN_PERMISSION = 21;

    public IVpnTunnelService vpnTunnelService;
    public OutlinePrefs prefs;
    /** Actions that came before the service was bound; they run once it is. */
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();
    /** The start that waits for the user's answer to the VPN permission screen. */
    public ServerEntry permissionEntry;
    public CallbackContext permissionCallback;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ArrayList<Runnable> ready;
            synchronized (OutlinePlugin.this) {
                vpnTunnelService = IVpnTunnelService.Stub.asInterface(binder);
                if (vpnTunnelService == null) {
                    return;
                }
                ready = new ArrayList<>(pendingActions);
                pendingActions.clear();
            }
            for (Runnable action : ready) {
                action.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (OutlinePlugin.this) {
                vpnTunnelService = null;
            }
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
    public boolean execute(final String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (!"start".equals(action) && !"stop".equals(action) && !"isRunning".equals(action) && !"status".equals(action)) {
            return false;
        }
        final String tunnelId = args.getString(0);
        final ServerEntry entry = "start".equals(action) ? tunnelFrom(tunnelId, args.getJSONObject(1)) : null;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                runAction(action, tunnelId, entry, callbackContext);
            }
        };
        synchronized (this) {
            if (vpnTunnelService == null) {
                pendingActions.add(run);
                return true;
            }
        }
        run.run();
        return true;
    }

    public void runAction(String action, String tunnelId, ServerEntry entry, CallbackContext callbackContext) {
        try {
            if ("start".equals(action)) {
                Intent permission = VpnService.prepare(cordova.getActivity());
                if (permission != null) {
                    permissionEntry = entry;
                    permissionCallback = callbackContext;
                    cordova.startActivityForResult(this, permission, REQUEST_VPN_PERMISSION);
                    return;
                }
                startTunnel(entry, callbackContext);
            } else if ("stop".equals(action)) {
                vpnTunnelService.stopTunnel(tunnelId);
                prefs.setConnectionStatus(ConnectionStatus.DISCONNECTED);
                callbackContext.success();
            } else if ("isRunning".equals(action)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, vpnTunnelService.isTunnelActive(tunnelId)));
            } else {
                callbackContext.success(ConnectionStatus.values()[vpnTunnelService.getTunnelState(tunnelId)].toString());
            }
        } catch (RemoteException e) {
            callbackContext.error(e.getMessage());
        }
    }

    public void startTunnel(ServerEntry entry, CallbackContext callbackContext) throws RemoteException {
        int result = vpnTunnelService.startTunnel(entry);
        if (result != VpnTunnelService.NO_ERROR) {
            callbackContext.error(result);
            return;
        }
        prefs.save(entry);
        prefs.setConnectionStatus(ConnectionStatus.CONNECTED);
        callbackContext.success();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_VPN_PERMISSION || permissionCallback == null) {
            return;
        }
        ServerEntry entry = permissionEntry;
        CallbackContext callbackContext = permissionCallback;
        permissionEntry = null;
        permissionCallback = null;
        if (resultCode != Activity.RESULT_OK) {
            callbackContext.error(VpnTunnelService.VPN_PERMISSION_NOT_GRANTED);
            return;
        }
        try {
            startTunnel(entry, callbackContext);
        } catch (RemoteException e) {
            callbackContext.error(e.getMessage());
        }
    }

    /**
     * The tunnel the page asks for: its id becomes the entry's serverAddress, the key's name (or
     * else the host) its label.
     */
    public static ServerEntry tunnelFrom(String tunnelId, JSONObject config) throws JSONException {
        ServerEntry entry = new ServerEntry();
        entry.serverAddress = tunnelId;
        entry.serverDetails = new ServerDetails();
        entry.serverDetails.host = config.getString("host");
        entry.serverDetails.port = config.getInt("port");
        entry.serverDetails.password = config.getString("password");
        entry.serverDetails.method = config.getString("method");
        entry.serverLabel = config.optString("name", entry.serverDetails.host);
        return entry;
    }
}
