/*
 * Component factory that builds a LibraryVersion for a fixed library name. The version string is
 * worked out when a component is created, by running the extractor on the Context taken from the
 * container.
 */
package app.useragent;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class LibraryVersionFactory implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponent.VersionExtractor versionExtractor;

    public LibraryVersionFactory(String str, LibraryVersionComponent.VersionExtractor versionExtractor) {
        this.libraryName = str;
        this.versionExtractor = versionExtractor;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // The extractor runs on each create call, not when the factory is built, so the Context
        // must be available from the container at that moment.
        return LibraryVersion.create(
                this.libraryName,
                this.versionExtractor.extract(componentContainer.get(Context.class)));
    }

}
