/*
 * Tagged logger that joins message parts into one string and hands it to every registered
 * LogPrinter. The static block registers a printer that forwards to android.util.Log by level.
 * level is static, so one threshold, error by default, applies to all Logger instances.
 */
package app.log;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Logger {

    public interface LogPrinter {
        void print(int level, String tag, String message, Throwable throwable);
    }

    public String tag;

    /**
     * A CopyOnWriteArraySet lets printers be added or removed while log iterates, with each loop
     * seeing a snapshot.
     */
    public static Set<LogPrinter> listeners;

    public static LogPrinter consolePrinter;

    // lowest level that is printed: 0 verbose, 1 info, 2 warning, 3 error
    public static int level = 3;

    static {
        listeners = new CopyOnWriteArraySet<>();
        consolePrinter = new LogPrinter() {

            @Override
            public void print(int level, String tag, String msg, Throwable tr) {
                // Levels outside 0 to 3 match no case, so the console printer drops them.
                switch (level) {
                    case 0: {
                        Log.v(tag, msg, tr);
                    }
                    break;
                    case 1: {
                        Log.i(tag, msg, tr);
                    }
                    break;
                    case 2: {
                        Log.w(tag, msg, tr);
                    }
                    break;
                    case 3: {
                        Log.e(tag, msg, tr);
                    }
                    break;

                }
            }
        };
        listeners.add(consolePrinter);

    }

    public Logger(String category) {
        this.tag = category;
    }

    public final String log(int level, Object... messages) {
        // Calls below the threshold, or with no printers registered, return null without building
        // a message.
        if (Logger.level > level || listeners.size() <= 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        Throwable throwable = null;
        // Every part, including null, is appended via String.valueOf. The last Throwable found is
        // also passed on separately: for ("fail", ex) the message is "fail" plus ex's toString
        // text, and ex goes out as the throwable.
        for (Object obj : messages) {
            if (obj instanceof Throwable) {
                throwable = (Throwable) obj;
            }
            sb.append(String.valueOf(obj)).append(" ");
        }
        String msg = sb.toString().trim();
        for (LogPrinter listener : listeners) {
            listener.print(level, tag, msg, throwable);
        }
        return msg;
    }
}
