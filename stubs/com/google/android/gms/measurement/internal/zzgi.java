// Stand-in for an internal class of Google Analytics for Firebase (com.google.android.gms:play-services-measurement-impl, not served; the name is version-specific): zzgi and its logger, zzaz().
package com.google.android.gms.measurement.internal;

import android.util.Log;

/** The measurement service's core; here only its logger, which writes to logcat under "FA". */
public class zzgi {
    private final Logger logger = new Logger();

    public Logger zzaz() {
        return logger;
    }

    /** The log; each method gives one level. */
    public static class Logger {
        private final Level debug = new Level(Log.DEBUG);
        private final Level info = new Level(Log.INFO);
        private final Level error = new Level(Log.ERROR);

        public Level zzd() {
            return debug;
        }

        public Level zzj() {
            return info;
        }

        public Level zzk() {
            return error;
        }
    }

    /** One log level: zza writes a message at it. */
    public static class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void zza(String message) {
            Log.println(priority, "FA", message);
        }
    }
}
