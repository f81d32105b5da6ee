// Stand-in for Firebase's platform info (com.google.firebase:firebase-common, not served): LibraryVersionComponent's VersionExtractor, which reads a library's version from a context.
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {
    private LibraryVersionComponent() {
    }

    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
