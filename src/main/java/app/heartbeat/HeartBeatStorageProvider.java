/*
 * Supplies heartbeat info storage on demand: the context is captured when the provider is built,
 * and each get call asks HeartBeatInfoStorage for the instance that matches that context.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage;
import com.google.firebase.inject.Provider;

public final class HeartBeatStorageProvider implements Provider {
    public final Context context;

    public HeartBeatStorageProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return HeartBeatInfoStorage.getInstance(context);
    }

}
