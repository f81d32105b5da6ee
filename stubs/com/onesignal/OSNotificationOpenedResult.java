// Stand-in for OneSignal (com.onesignal:OneSignal 4.x, not served; a push service): OSNotificationOpenedResult, a notification the user opened.
package com.onesignal;

public class OSNotificationOpenedResult {
    private final OSNotification notification;

    OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
