package app.vpn.speed;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

/**
 * Download and upload speed of all networks from TrafficStats, sampled every 1000 ms on its own
 * HandlerThread. Message 1 on handler starts sampling and each sample sends it again; removing
 * message 1 stops it. The speeds go to listener in bytes per second, from the second sample on.
 */
public class SpeedMonitor {

    public enum Mode {
        ALL
    }

    public Handler handler;
    /** Time of the last reading (SystemClock.elapsedRealtime). */
    public long startTime;
    public SpeedListener listener;
    /** Byte counts of the last reading; -1 means there is none yet. */
    public long lastRxBytes = -1;
    public long lastTxBytes = -1;

    public SpeedMonitor(Mode mode) {
        HandlerThread thread = new HandlerThread("SpeedMonitor");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    readTrafficStats();
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        };
    }

    /**
     * Reads the byte counters; with a previous reading, the speed since then goes to listener.
     */
    public void readTrafficStats() {
        long rxBytes = TrafficStats.getTotalRxBytes();
        long txBytes = TrafficStats.getTotalTxBytes();
        long now = SystemClock.elapsedRealtime();

        // Read once: the screen may clear it meanwhile on its own thread.
        SpeedListener current = listener;
        if (current != null && lastRxBytes >= 0 && lastTxBytes >= 0) {
            double seconds = (now - startTime) / 1000.0;
            current.onSpeedChanged((rxBytes - lastRxBytes) / seconds, (txBytes - lastTxBytes) / seconds);
        }
        lastRxBytes = rxBytes;
        lastTxBytes = txBytes;
        startTime = now;
    }

    /**
     * Ends the monitor's thread. Callers remove message 1 first.
     */
    public void stop() {
        handler.getLooper().quitSafely();
    }
}
