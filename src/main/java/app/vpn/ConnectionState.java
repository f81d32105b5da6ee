package app.vpn;

import android.os.Handler;

/**
 * active is true while SplashActivity is alive. handler is created by the first
 * PEPE_MainActivity of the process and kept, so StartupRunnable is posted once per process.
 */
public class ConnectionState {
    public static boolean active;
    public static Handler handler;
}
