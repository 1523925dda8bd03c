// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging). No
// message arrives from a server: the host hands one in by calling onMessageReceived itself (a
// RemoteMessage built from a Bundle, see RemoteMessage).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
