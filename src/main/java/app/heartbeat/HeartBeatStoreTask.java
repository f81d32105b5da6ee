/*
 * Wraps a single heartbeat write as a Callable so it can be handed to an executor; the info object
 * and tag are fixed at construction and used when call runs.
 */
package app.heartbeat;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;

import java.util.concurrent.Callable;

// Stores a heartbeat for the given tag when run.
public final class HeartBeatStoreTask implements Callable {
    public final DefaultHeartBeatInfo heartBeatInfo;
    public final String tag;

    public HeartBeatStoreTask(DefaultHeartBeatInfo defaultHeartBeatInfo, String str) {
        this.heartBeatInfo = defaultHeartBeatInfo;
        this.tag = str;
    }

    @Override
    public Object call() {
        this.heartBeatInfo.storeHeartBeatInformation(this.tag);
        // Callable must return a value, so null is returned; an exception from the store call
        // propagates out of call instead.
        return null;
    }

}
