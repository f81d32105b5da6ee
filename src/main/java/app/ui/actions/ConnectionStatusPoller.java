/*
 * Runs as a 500 ms poll for the server list screen. It dismisses the progress dialog once a VPN
 * status has been recorded and starts the usage timer when that status is Connected. It then reads
 * the current VPN network state into the shared connectionStatus.
 */
package app.ui.actions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.vpn.UsageMonitor;

import org.fenvevel.android.client.ListActivity;

/**
 * Periodically checks VPN connection state and updates UI/timers.
 */
public class ConnectionStatusPoller implements Runnable {
    public final ListActivity activity;

    public ConnectionStatusPoller(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The poll is rescheduled first, so it continues on every path through this method.
        this.activity.handler.postDelayed(this, 500);

        // An empty status keeps the dialog up. Once any tick has stored a status, the next tick
        // dismisses the dialog based on that earlier reading.
        if (ListActivity.progressDialog != null &&
                ListActivity.progressDialog.isShowing() &&
                !"".equals(ListActivity.connectionStatus)) {
            ListActivity.progressDialog.dismiss();
            if (ListActivity.connectionStatus.equals("Connected")) {
                UsageMonitor.timerHandler = null;
                UsageMonitor.startTimer(this.activity.context);
            }
        }

        Context ctx = this.activity.context;
        // A null context, or no VPN network, counts as disconnected.
        NetworkInfo vpn = (ctx == null) ? null
                : ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_VPN);
        boolean connected = vpn != null && vpn.isConnectedOrConnecting();

        ListActivity.connectionStatus = connected ? "Connected" : "Disconnected";
    }
}
