// Stand-in for OneSignal (com.onesignal:OneSignal 4.x, not served; a push service): OSNotification, a received push notification. The app only hands it on, so it carries nothing here.
package com.onesignal;

/** Made by the test that delivers it (see OneSignal.receiveNotificationForTesting). */
public class OSNotification {
}
