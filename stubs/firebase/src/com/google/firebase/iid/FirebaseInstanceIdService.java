/*
 * Stand-in for Firebase's FirebaseInstanceIdService (not served by the registries here): only the
 * members this app calls. The host tells the service that the token was (re)made by starting it;
 * each start calls onTokenRefresh().
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /**
     * Called when this install's token has been made or renewed.
     */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
