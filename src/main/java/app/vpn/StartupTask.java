package app.vpn;

import android.view.View;

import org.fenvevel.ConnectionActivity;
import org.fenvevel.android.client.R;

import app.resources.ViewUtils;

/**
 * Brings ConnectionActivity's views in line with the system's VPN state: the connected look, as
 * the connect poll leaves it (without its ad and details screen), or the disconnected look.
 */
public class StartupTask implements Runnable {
    public final ConnectionActivity activity;

    public StartupTask(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ConnectionActivity.isVpnConnected()) {
            String str = UsageMonitor.selectedServerName;
            String ip = str.substring(str.lastIndexOf("@") + 1, str.lastIndexOf(".") + 4);
            activity.binding.ipAddress.setText(" " + ConnectionActivity.extractIpAddress(ip));
            activity.connectionState = "Connected";
            activity.binding.connectionState.setText("Connected");
            activity.binding.connectedLayout.setVisibility(View.VISIBLE);
            activity.binding.timerText.setVisibility(View.VISIBLE);
            activity.binding.disconnectedLayout.setVisibility(View.GONE);
            activity.binding.detailsLayout.setVisibility(View.VISIBLE);
            activity.binding.selectedServer.setText(UsageMonitor.selectedCountryName);
            activity.binding.flag.setImageDrawable(ViewUtils.getDrawable(activity, ViewUtils.getDrawableId(UsageMonitor.selectedCountryName)));
            activity.binding.connectButton.setEnabled(true);
            UsageMonitor.startTimer(activity);
        } else {
            activity.connectionState = "Disconnected";
            activity.binding.connectionState.setText("Tap to Connect");
            activity.binding.ipAddress.setText(activity.ipAddress);
            activity.binding.selectedServer.setText("Auto Select Server");
            activity.binding.disconnectedLayout.setVisibility(View.VISIBLE);
            activity.binding.connectedLayout.setVisibility(View.GONE);
            activity.binding.detailsLayout.setVisibility(View.GONE);
            activity.binding.flag.setImageResource(R.drawable.earth_icon);
            activity.binding.connectButton.setEnabled(true);
        }
    }
}
