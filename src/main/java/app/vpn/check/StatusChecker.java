package app.vpn.check;

import android.os.SystemClock;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.fenvevel.ConnectionActivity;

import app.vpn.StartupTask;

/**
 * Watchdog of ConnectionActivity's connect and disconnect polls, started by its constructor on
 * ConnectionActivity.scheduler: once a second it looks (on the UI thread) whether a poll is
 * running. A poll that has run longer than activity.timeoutMillis is dropped and the views are
 * set to the state the system reports, with the button enabled again. It ends with the activity.
 */
public class StatusChecker implements Runnable {
    public final ConnectionActivity activity;
    public final ScheduledFuture<?> future;
    /** When the running poll was first seen (SystemClock.elapsedRealtime), 0 while none runs. */
    public long pollSeen = 0;

    public StatusChecker(ConnectionActivity activity) {
        this.activity = activity;
        future = ConnectionActivity.scheduler.scheduleWithFixedDelay(this, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void run() {
        if (activity.isDestroyed()) {
            future.cancel(false);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                check();
            }
        });
    }

    public void check() {
        if (activity.pollHandler == null) {
            pollSeen = 0;
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (pollSeen == 0) {
            pollSeen = now;
        } else if (now - pollSeen > activity.timeoutMillis) {
            activity.pollHandler.removeCallbacksAndMessages(null);
            activity.pollHandler = null;
            pollSeen = 0;
            new StartupTask(activity).run();
        }
    }
}
