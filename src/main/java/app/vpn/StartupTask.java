package app.vpn;

import android.view.View;

import org.fenvevel.ConnectionActivity;

import app.resources.ViewUtils;

/**
 * When the system reports the VPN up as ConnectionActivity opens, its views take the connected
 * look the connect poll gives (without its ad and details screen) and the usage timer runs. The
 * layout's own look is the disconnected one.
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
            activity.binding.disconnectedLayout.setVisibility(View.GONE);
            activity.binding.detailsLayout.setVisibility(View.VISIBLE);
            activity.binding.selectedServer.setText(UsageMonitor.selectedCountryName);
            activity.binding.flag.setImageDrawable(ViewUtils.getDrawable(activity, ViewUtils.getDrawableId(UsageMonitor.selectedCountryName)));
            // Also shows the timer text.
            UsageMonitor.startTimer(activity);
        }
    }
}
