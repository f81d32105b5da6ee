// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common, not served): the one default app of the process.
package com.google.firebase;

import android.content.Context;

/**
 * The default Firebase app. It needs no server: initializeApp makes it once and hands the same
 * object back on every later call.
 */
public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
        }
        return defaultApp;
    }
}
