// Stand-in for OneSignal (com.onesignal:OneSignal 4.x, not served; a push service): OSNotificationReceivedEvent, a notification that arrived while the app is in the foreground.
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private OSNotification displayedNotification;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    /** Ends the event: a non-null notification is displayed, null drops it. */
    public void complete(OSNotification notification) {
        displayedNotification = notification;
    }

    /** Test hook: the notification that complete(..) displayed, or null. */
    public OSNotification getDisplayedNotificationForTesting() {
        return displayedNotification;
    }
}
