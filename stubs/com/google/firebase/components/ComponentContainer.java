// Stand-in for Firebase's component runtime (com.google.firebase:firebase-components, not served): ComponentContainer, where a component factory looks up what it depends on.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Set;

public interface ComponentContainer {
    /** The component of the given type, resolved now; null when the container has none. */
    default <T> T get(Class<T> anInterface) {
        Provider<T> provider = getProvider(anInterface);
        return provider == null ? null : provider.get();
    }

    /** A provider that resolves the component only when its get() is called. */
    <T> Provider<T> getProvider(Class<T> anInterface);

    /** Every component registered under the given type. */
    <T> Set<T> setOf(Class<T> anInterface);
}
