/*
 * Builds the default user-agent publisher from every LibraryVersion registered in the container
 * together with the global version registrar; the shared INSTANCE keeps no state.
 */
package app.useragent;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;

public final class UserAgentPublisherFactory implements ComponentFactory {
    public static final UserAgentPublisherFactory INSTANCE = new UserAgentPublisherFactory();

    @Override
    public Object create(ComponentContainer componentContainer) {
        // setOf gathers all LibraryVersion components, such as those produced by
        // LibraryVersionFactory.
        return new DefaultUserAgentPublisher(
                componentContainer.setOf(LibraryVersion.class),
                GlobalLibraryVersionRegistrar.getInstance());
    }
}
