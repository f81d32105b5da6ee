package app.vpn.speed;

/**
 * Receives each speed sample of SpeedMonitor, in bytes per second, on the monitor's own thread.
 */
public interface SpeedListener {
    void onSpeedChanged(double downloadSpeed, double uploadSpeed);
}
