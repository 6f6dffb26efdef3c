/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served by the registries
 * here): only the members this app calls. The host hands a message in by calling
 * onMessageReceived(RemoteMessage) on the service, as the push service would.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /**
     * Called for each message the push service delivers to this app.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
