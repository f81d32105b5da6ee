/*
 * Treats the connect button as a toggle. A connected VPN is disconnected; otherwise a connection
 * starts unless today's recorded data usage has reached the limit. Starting first asks the system
 * for VPN permission and connects directly only when that permission is already held.
 */
package app.ui.actions;

import android.content.Intent;
import android.net.VpnService;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.vpn.AppPreferences;
import app.vpn.UsageMonitor;

import org.fenvevel.ConnectionActivity;
import org.fenvevel.android.client.PEPE_MainActivity;

/**
 * Encapsulates ConnectionActivity connect button logic.
 */
public final class LandingConnectListener implements View.OnClickListener {
    public final ConnectionActivity activity;

    public LandingConnectListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Taps within 1500 ms of the last accepted one are dropped.
        if (now - this.activity.lastClickTime < 1500) return;
        this.activity.lastClickTime = android.os.SystemClock.elapsedRealtime();

        if (PEPE_MainActivity.isVpnConnected()) {
            this.activity.disconnectVpn();
            return;
        }

        // Usage blocks only when the stored date equals the activity's current date. For example,
        // usage "512" against a limit of 500 blocks, while a different stored date skips parsing
        // usage at all. A non-numeric usage string makes parseDouble throw.
        if (AppPreferences.getDate().equals(this.activity.currentDate) &&
                Double.parseDouble(AppPreferences.getDataUsage()) >= UsageMonitor.dataLimitMb) {
            Toast.makeText(this.activity.getApplicationContext(), "Limit Exceeded\n Can't Connect", Toast.LENGTH_LONG).show();
        } else {
            boolean flag = false;
            // prepare returns an Intent when the user must still approve the VPN, and the result
            // comes back to the activity under request code 1. A null return means permission is
            // already held.
            Intent it = VpnService.prepare(this.activity.context);
            if (it != null) {
                this.activity.startActivityForResult(it, 1);
            } else {
                flag = true;
            }
            if (flag) {
                Log.e("TAGGoto", ": Vpn Permission Granted");
                this.activity.connectVpn();
            }
        }
    }
}
