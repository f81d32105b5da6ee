package app.vpn.check;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.fenvevel.ConnectionActivity;

import app.vpn.StartupTask;

/**
 * Made by ConnectionActivity.onCreate and not kept: the watchdog of its connect and disconnect
 * polls. Every second, on the activity's scheduler, it looks at the running poll from the main
 * thread; a poll that has run longer than timeoutMillis is dropped and the screen takes the state
 * the system reports, with the button usable. It ends with the activity.
 */
public class StatusChecker implements Runnable {
    public final ConnectionActivity activity;
    public ScheduledFuture<?> task;
    /** The poll seen last, and when it was first seen. */
    public Handler poll;
    public long pollStart;

    public StatusChecker(final ConnectionActivity activity) {
        this.activity = activity;
        task = ConnectionActivity.scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    task.cancel(false);
                } else {
                    activity.runOnUiThread(StatusChecker.this);
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void run() {
        long now = SystemClock.elapsedRealtime();
        if (activity.pollHandler != poll) {
            poll = activity.pollHandler;
            pollStart = now;
        } else if (poll != null && now - pollStart > activity.timeoutMillis) {
            poll.removeCallbacksAndMessages(null);
            activity.pollHandler = poll = null;
            if (ConnectionActivity.isVpnConnected()) {
                new StartupTask(activity).run();
                activity.binding.connectButton.setEnabled(true);
            } else {
                activity.showDisconnected();
            }
        }
    }
}
