// Stand-in for OneSignal (com.onesignal:OneSignal 4.x, not served; a push service): OneSignal. No push server is reachable here; a notification arrives only when a test delivers one.
package com.onesignal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OneSignal {
    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;
    static OSNotificationWillShowInForegroundHandler notificationWillShowInForegroundHandler;
    static OSNotificationOpenedHandler notificationOpenedHandler;
    static Context appContext;
    static String appId;
    /** Opened notifications that came before an opened handler was set. */
    static final List<OSNotificationOpenedResult> unprocessedOpenedNotifs = new ArrayList<>();

    public static void setLogLevel(LOG_LEVEL inLogCatLevel, LOG_LEVEL inVisualLogLevel) {
        logCatLevel = inLogCatLevel;
        visualLogLevel = inVisualLogLevel;
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler callback) {
        notificationWillShowInForegroundHandler = callback;
    }

    /** Also passes on the notifications opened before this handler was set. */
    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler callback) {
        notificationOpenedHandler = callback;
        if (callback != null) {
            for (OSNotificationOpenedResult result : new ArrayList<>(unprocessedOpenedNotifs)) {
                callback.notificationOpened(result);
            }
            unprocessedOpenedNotifs.clear();
        }
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    /**
     * Test hook: a push arrives while the app is in the foreground. The foreground handler gets the
     * event and decides with complete(..); without a handler the notification is displayed.
     */
    public static OSNotificationReceivedEvent receiveNotificationForTesting(OSNotification notification) {
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
        if (notificationWillShowInForegroundHandler != null) {
            notificationWillShowInForegroundHandler.notificationWillShowInForeground(event);
        } else {
            event.complete(notification);
        }
        return event;
    }

    /**
     * Test hook: the user opens a notification. The opened handler gets it, or the first handler set
     * later does.
     */
    public static OSNotificationOpenedResult openNotificationForTesting(OSNotification notification) {
        OSNotificationOpenedResult result = new OSNotificationOpenedResult(notification);
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(result);
        } else {
            unprocessedOpenedNotifs.add(result);
        }
        return result;
    }
}
