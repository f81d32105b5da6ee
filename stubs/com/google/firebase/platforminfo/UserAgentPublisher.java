// Stand-in for Firebase's platform info (com.google.firebase:firebase-common, not served): UserAgentPublisher, the type the user-agent component is registered and looked up under.
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
}
