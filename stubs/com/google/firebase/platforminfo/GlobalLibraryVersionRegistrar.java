// Stand-in for Firebase's platform info (com.google.firebase:firebase-common, not served): GlobalLibraryVersionRegistrar, the process-wide list of library versions registered outside the components.
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GlobalLibraryVersionRegistrar {
    private static GlobalLibraryVersionRegistrar instance;

    private final Set<LibraryVersion> versions = new HashSet<>();

    public static synchronized GlobalLibraryVersionRegistrar getInstance() {
        if (instance == null) {
            instance = new GlobalLibraryVersionRegistrar();
        }
        return instance;
    }

    /** A copy, so later registrations do not change it. */
    public Set<LibraryVersion> getRegisteredVersions() {
        synchronized (versions) {
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
