// Stand-in for Firebase's heartbeat component (com.google.firebase:firebase-common, not served): HeartBeatInfo, the type the heartbeat component is registered and looked up under.
package com.google.firebase.heartbeatinfo;

public interface HeartBeatInfo {
}
