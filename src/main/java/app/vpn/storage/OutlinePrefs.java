package app.vpn.storage;

import android.content.Context;
import android.content.SharedPreferences;

import org.fenvevel.OutlinePlugin;
import org.json.JSONException;
import org.json.JSONObject;

import app.vpn.ServerEntry;
import app.vpn.config.ServerDetails;

/**
 * The tunnel kept across restarts, in the preferences file "OutlinePrefs": the last started
 * tunnel ("tunnelConfig", JSON) and its status ("connectionStatus", a ConnectionStatus name).
 * VpnServiceStarter restarts the tunnel after a boot when the status is CONNECTED.
 */
public class OutlinePrefs {
    public static final String CONNECTION_STATUS = "connectionStatus";
    public static final String TUNNEL_CONFIG = "tunnelConfig";

    public SharedPreferences preferences;

    public OutlinePrefs(Context context) {
        preferences = context.getSharedPreferences("OutlinePrefs", Context.MODE_PRIVATE);
    }

    public void setConnectionStatus(OutlinePlugin.ConnectionStatus status) {
        preferences.edit().putString(CONNECTION_STATUS, status.toString()).commit();
    }

    /**
     * A missing value counts as DISCONNECTED.
     */
    public OutlinePlugin.ConnectionStatus getConnectionStatus() {
        return OutlinePlugin.ConnectionStatus.valueOf(
                preferences.getString(CONNECTION_STATUS, OutlinePlugin.ConnectionStatus.DISCONNECTED.toString()));
    }

    public void save(ServerEntry entry) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", entry.serverAddress);
            json.put("name", entry.serverLabel);
            json.put("host", entry.serverDetails.host);
            json.put("port", entry.serverDetails.port);
            json.put("password", entry.serverDetails.password);
            json.put("method", entry.serverDetails.method);
            preferences.edit().putString(TUNNEL_CONFIG, json.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved tunnel, or null when none was saved or the saved text cannot be read.
     */
    public ServerEntry load() {
        String saved = preferences.getString(TUNNEL_CONFIG, null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            ServerEntry entry = new ServerEntry();
            entry.serverAddress = json.getString("id");
            entry.serverLabel = json.optString("name");
            entry.serverDetails = new ServerDetails();
            entry.serverDetails.host = json.getString("host");
            entry.serverDetails.port = json.getInt("port");
            entry.serverDetails.password = json.getString("password");
            entry.serverDetails.method = json.getString("method");
            return entry;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
