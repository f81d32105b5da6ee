package app.vpn.storage;

import android.content.Context;
import android.content.SharedPreferences;

import org.fenvevel.OutlinePlugin;

import app.vpn.ServerEntry;
import app.vpn.config.ServerDetails;

/**
 * The tunnel kept across restarts, in the preferences file "OutlinePrefs": its status
 * ("connectionStatus", a ConnectionStatus name) and the last started tunnel. VpnServiceStarter
 * restarts that tunnel after a boot when the status is CONNECTED.
 */
public class OutlinePrefs {
    public SharedPreferences preferences;

    public OutlinePrefs(Context context) {
        preferences = context.getSharedPreferences("OutlinePrefs", Context.MODE_PRIVATE);
    }

    public void setConnectionStatus(OutlinePlugin.ConnectionStatus status) {
        preferences.edit().putString("connectionStatus", status.toString()).commit();
    }

    public void save(ServerEntry entry) {
        preferences.edit().putString("id", entry.serverAddress).putString("name", entry.serverLabel)
                .putString("host", entry.serverDetails.host).putInt("port", entry.serverDetails.port)
                .putString("password", entry.serverDetails.password).putString("method", entry.serverDetails.method)
                .commit();
    }

    public ServerEntry load() {
        ServerEntry entry = new ServerEntry();
        entry.serverAddress = preferences.getString("id", null);
        entry.serverLabel = preferences.getString("name", null);
        entry.serverDetails = new ServerDetails();
        entry.serverDetails.host = preferences.getString("host", null);
        entry.serverDetails.port = preferences.getInt("port", 0);
        entry.serverDetails.password = preferences.getString("password", null);
        entry.serverDetails.method = preferences.getString("method", null);
        return entry;
    }
}
