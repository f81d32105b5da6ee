// Stand-in for Firebase's heartbeat storage (com.google.firebase:firebase-common, not served; a package-private class there, public here): keeps the time of each tag's last heartbeat in SharedPreferences.
package com.google.firebase.heartbeatinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One storage per process, in the preferences file "FirebaseAppHeartBeat": the key is the
 * heartbeat tag, the value the time of its last heartbeat in milliseconds since the epoch.
 */
public class HeartBeatInfoStorage {
    private static HeartBeatInfoStorage instance;

    private final SharedPreferences prefs;

    private HeartBeatInfoStorage(Context context) {
        this.prefs = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    public static synchronized HeartBeatInfoStorage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBeatInfoStorage(context);
        }
        return instance;
    }

    public synchronized void storeHeartBeatInformation(String heartBeatTag, long millis) {
        prefs.edit().putLong(heartBeatTag, millis).commit();
    }
}
