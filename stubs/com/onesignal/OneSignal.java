// Stand-in for OneSignal (com.onesignal:OneSignal 4.x, not served; a push service): OneSignal. No push server is reachable here; a notification arrives only when a test delivers one.
package com.onesignal;

import android.content.Context;

/** Keeps the two handlers; the log levels, context and app id would serve the push server, which is not here. */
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

    static OSNotificationWillShowInForegroundHandler notificationWillShowInForegroundHandler;
    static OSNotificationOpenedHandler notificationOpenedHandler;

    public static void setLogLevel(LOG_LEVEL inLogCatLevel, LOG_LEVEL inVisualLogLevel) {
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler callback) {
        notificationWillShowInForegroundHandler = callback;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler callback) {
        notificationOpenedHandler = callback;
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String newAppId) {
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

    /** Test hook: the user opens a notification; the opened handler, if one is set, gets it. */
    public static void openNotificationForTesting(OSNotification notification) {
        if (notificationOpenedHandler != null) {
            notificationOpenedHandler.notificationOpened(new OSNotificationOpenedResult(notification));
        }
    }
}
