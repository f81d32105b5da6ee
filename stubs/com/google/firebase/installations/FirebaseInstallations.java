// Stand-in for Firebase Installations (com.google.firebase:firebase-installations, not served; a service): the constructor, package-private in the library, made public.
package com.google.firebase.installations;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

/**
 * The installations component of an app. The app and the two providers would serve the calls to
 * the installations server, which is not here; the providers are not resolved.
 */
public class FirebaseInstallations {
    public FirebaseInstallations(FirebaseApp firebaseApp, Provider<UserAgentPublisher> publisher,
                                 Provider<HeartBeatInfo> heartBeatInfo) {
    }
}
