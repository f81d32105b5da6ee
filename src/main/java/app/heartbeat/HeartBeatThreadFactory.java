/*
 * Creates threads for heartbeat work, each given the fixed name heartbeat-information-executor;
 * the shared INSTANCE holds no state.
 */
package app.heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartBeatThreadFactory implements ThreadFactory {
    public static final HeartBeatThreadFactory INSTANCE = new HeartBeatThreadFactory();

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(
                r,
                "heartbeat-information-executor");
    }
}
