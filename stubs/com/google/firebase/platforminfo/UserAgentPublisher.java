// Stand-in for Firebase's platform info (com.google.firebase:firebase-common, not served): UserAgentPublisher, the user-agent text of the Firebase libraries in use.
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
    String getUserAgent();
}
