// Stand-in for Firebase's platform info (com.google.firebase:firebase-common, not served): DefaultUserAgentPublisher (its constructor is package-private in the library, public here).
package com.google.firebase.platforminfo;

import java.util.Set;

/**
 * The user agent is every "name/version" pair, separated by spaces: first the component versions
 * given here, then those in the registrar at the time getUserAgent is called.
 */
public class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final Set<LibraryVersion> libraryVersions;
    private final GlobalLibraryVersionRegistrar registrar;

    public DefaultUserAgentPublisher(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar registrar) {
        this.libraryVersions = libraryVersions;
        this.registrar = registrar;
    }

    @Override
    public String getUserAgent() {
        StringBuilder userAgent = new StringBuilder();
        append(userAgent, libraryVersions);
        append(userAgent, registrar.getRegisteredVersions());
        return userAgent.toString();
    }

    private static void append(StringBuilder userAgent, Set<LibraryVersion> versions) {
        for (LibraryVersion version : versions) {
            if (userAgent.length() > 0) {
                userAgent.append(' ');
            }
            userAgent.append(version.getLibraryName()).append('/').append(version.getVersion());
        }
    }
}
