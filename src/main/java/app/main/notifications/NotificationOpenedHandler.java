package app.main.notifications;

import android.content.Intent;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity;

/**
 * A tapped push notification opens the app at its launch screen, SplashActivity, in a new task.
 */
public class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {

    public final MyApplication application;

    public NotificationOpenedHandler(MyApplication application) {
        this.application = application;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        // Started from the application context, so the new-task flag is required.
        Intent intent = new Intent(application, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
