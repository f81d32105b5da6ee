// Stand-in for Firebase Installations (com.google.firebase:firebase-installations, not served; a service): the constructor, package-private in the library, made public.
package com.google.firebase.installations;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

/**
 * The installations component of an app. It keeps the app and the two providers; the providers
 * are not resolved here.
 */
public class FirebaseInstallations {
    private final FirebaseApp firebaseApp;
    private final Provider<UserAgentPublisher> publisher;
    private final Provider<HeartBeatInfo> heartBeatInfo;

    public FirebaseInstallations(FirebaseApp firebaseApp, Provider<UserAgentPublisher> publisher,
                                 Provider<HeartBeatInfo> heartBeatInfo) {
        this.firebaseApp = firebaseApp;
        this.publisher = publisher;
        this.heartBeatInfo = heartBeatInfo;
    }
}
