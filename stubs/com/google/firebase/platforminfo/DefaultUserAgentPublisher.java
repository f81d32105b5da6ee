// Stand-in for Firebase's platform info (com.google.firebase:firebase-common, not served): DefaultUserAgentPublisher (its constructor is package-private in the library, public here).
package com.google.firebase.platforminfo;

import java.util.Set;

/** The versions would make the user-agent text sent to Firebase's servers, which are not here; nothing here reads it. */
public class DefaultUserAgentPublisher implements UserAgentPublisher {
    public DefaultUserAgentPublisher(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar registrar) {
    }
}
