package app.vpn;

import org.fenvevel.android.client.PEPE_MainActivity;

/**
 * Runs once per process, shortly after the first PEPE_MainActivity starts: a VPN that is already
 * up then (restored after a boot, or left running by an earlier process) gets the usage timer,
 * so its data counts towards the daily cap.
 */
public class StartupRunnable implements Runnable {
    public final PEPE_MainActivity activity;

    public StartupRunnable(PEPE_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PEPE_MainActivity.isVpnConnected()) {
            UsageMonitor.startTimer(activity);
        }
    }
}
