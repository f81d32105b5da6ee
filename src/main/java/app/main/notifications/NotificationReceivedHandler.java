package app.main.notifications;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;

/**
 * Push notification that arrives while the app is in the foreground: it is shown as it came. The
 * application passed in is not kept.
 */
public class NotificationReceivedHandler implements OneSignal.OSNotificationWillShowInForegroundHandler {

    public NotificationReceivedHandler(MyApplication application) {
    }

    @Override
    public void notificationWillShowInForeground(OSNotificationReceivedEvent event) {
        // Completing with the notification itself displays it unchanged.
        event.complete(event.getNotification());
    }
}
