// Stand-in for Firebase's platform info (com.google.firebase:firebase-common, not served): GlobalLibraryVersionRegistrar, the process-wide list of library versions registered outside the components (none here).
package com.google.firebase.platforminfo;

public class GlobalLibraryVersionRegistrar {
    private static GlobalLibraryVersionRegistrar instance;

    public static synchronized GlobalLibraryVersionRegistrar getInstance() {
        if (instance == null) {
            instance = new GlobalLibraryVersionRegistrar();
        }
        return instance;
    }
}
