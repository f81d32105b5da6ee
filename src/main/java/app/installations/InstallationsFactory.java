/*
 * Builds a FirebaseInstallations component from the container: the FirebaseApp is fetched eagerly,
 * while the user-agent publisher and heartbeat info are passed as providers, so they are resolved
 * only when FirebaseInstallations asks for them.
 */
package app.installations;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.platforminfo.UserAgentPublisher;

public final class InstallationsFactory implements ComponentFactory {
    /**
     * Keeps no state, so one shared instance can serve every registration.
     */
    public static final InstallationsFactory INSTANCE = new InstallationsFactory();

    @Override
    public Object create(ComponentContainer componentContainer) {
        return new FirebaseInstallations(
                componentContainer.get(FirebaseApp.class),
                componentContainer.getProvider(UserAgentPublisher.class),
                componentContainer.getProvider(HeartBeatInfo.class));
    }
}
