// Stand-in for Firebase's heartbeat component (com.google.firebase:firebase-common, not served): DefaultHeartBeatInfo, with the storing step (private in the library) made public.
package com.google.firebase.heartbeatinfo;

import com.google.firebase.inject.Provider;

/**
 * Records heartbeats (which Firebase library was used, and when) in the storage its provider
 * gives; the storage is looked up only when a heartbeat is stored.
 */
public class DefaultHeartBeatInfo implements HeartBeatInfo {
    private final Provider<HeartBeatInfoStorage> storageProvider;

    public DefaultHeartBeatInfo(Provider<HeartBeatInfoStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    /**
     * Stores a heartbeat for the tag at the present time. The library runs this step on its
     * heartbeat executor and keeps it private.
     */
    public void storeHeartBeatInformation(String heartBeatTag) {
        storageProvider.get().storeHeartBeatInformation(heartBeatTag, System.currentTimeMillis());
    }
}
