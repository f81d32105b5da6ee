// Stand-in for Firebase's component runtime (com.google.firebase:firebase-components, not served): Provider, a deferred lookup of a component.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
