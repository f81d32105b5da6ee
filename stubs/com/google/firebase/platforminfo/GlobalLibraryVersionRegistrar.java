// Stand-in for Firebase's platform info (com.google.firebase:firebase-common, not served): GlobalLibraryVersionRegistrar, the process-wide list of library versions registered outside the components.
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.Set;

public class GlobalLibraryVersionRegistrar {
    private static GlobalLibraryVersionRegistrar instance;

    public static synchronized GlobalLibraryVersionRegistrar getInstance() {
        if (instance == null) {
            instance = new GlobalLibraryVersionRegistrar();
        }
        return instance;
    }

    /** Nothing in this app registers a version outside the components, so the set is empty. */
    public Set<LibraryVersion> getRegisteredVersions() {
        return Collections.emptySet();
    }
}
