// Stand-in for Firebase's FirebaseMessagingService: a Service that subclasses override to receive
// push messages and new tokens. As Firebase does, it is started with an Intent: the action
// com.google.firebase.MESSAGING_EVENT delivers the extras as a message's data map, and
// com.google.firebase.messaging.NEW_TOKEN delivers the extra "token" as a new token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            Map<String, String> data = new HashMap<>();
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    data.put(key, String.valueOf(intent.getExtras().get(key)));
                }
            }
            onMessageReceived(new RemoteMessage(data));
        } else if (intent != null && "com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
