// Stand-in for Firebase's platform info (com.google.firebase:firebase-common, not served): LibraryVersion, a library name and its version (create is package-private in the library, public here).
package com.google.firebase.platforminfo;

/** Only the user-agent text would read the name and version, and nothing here asks for it. */
public final class LibraryVersion {
    private LibraryVersion() {
    }

    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersion();
    }
}
