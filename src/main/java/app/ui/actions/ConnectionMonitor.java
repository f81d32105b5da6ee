/*
 * Runs as a 500 ms poll on the activity's start handler and closes the connecting progress dialog,
 * then moves on to the app screen. It closes the dialog in two cases: when the connect timeout
 * since the last toggle has passed, or when the observed VPN state differs from the last recorded
 * status. When the new state is Connected, it also starts the usage timer.
 */
package app.ui.actions;

import app.vpn.UsageMonitor;

import org.fenvevel.android.client.PEPE_MainActivity;

/**
 * Periodically checks VPN state and fallback timeout, updates dialog/handler.
 */
public class ConnectionMonitor implements Runnable {
    public final PEPE_MainActivity activity;

    public ConnectionMonitor(PEPE_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The poll is rescheduled before anything else, so it keeps running whichever branch below
        // is taken.
        this.activity.startHandler.postDelayed(this, 500);

        // A lastToggleTime of 0 means no toggle is pending, and resetting it to 0 below stops this
        // timeout from firing again.
        if (PEPE_MainActivity.lastToggleTime != 0 &&
                System.currentTimeMillis() - PEPE_MainActivity.lastToggleTime > this.activity.connectTimeout) {

            if (PEPE_MainActivity.progressDialog != null && PEPE_MainActivity.progressDialog.isShowing()) {
                PEPE_MainActivity.progressDialog.dismiss();
                PEPE_MainActivity.lastToggleTime = 0;
                this.activity.startAppActivity();
            }
        }

        if (PEPE_MainActivity.progressDialog != null &&
                PEPE_MainActivity.progressDialog.isShowing() &&
                !PEPE_MainActivity.lastStatus.equals(PEPE_MainActivity.connectionState)) {

            PEPE_MainActivity.progressDialog.dismiss();
            if (PEPE_MainActivity.connectionState.equals("Connected")) {
                UsageMonitor.timerHandler = null;
                UsageMonitor.startTimer(PEPE_MainActivity.context);
            }
            this.activity.startAppActivity();
        }

        // connectionState is refreshed last, so the comparison above uses the previous tick's
        // reading and reacts up to one 500 ms tick late.
        PEPE_MainActivity.connectionState = PEPE_MainActivity.isVpnConnected() ? "Connected" : "Disconnected";
    }
}
