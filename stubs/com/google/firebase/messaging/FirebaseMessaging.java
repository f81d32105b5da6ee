// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served; a push service): no push server is reachable here, so a topic subscription fails as on an offline device.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Subscribing is a call to the push server. With none reachable the task fails with
     * IOException("SERVICE_NOT_AVAILABLE"); listeners run as the Task API runs them (without an
     * executor, on the main thread).
     */
    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
