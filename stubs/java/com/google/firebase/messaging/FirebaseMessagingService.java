// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging is not
// served; there is no push server here). A plain Service: an intent with the receive action hands
// its extras to onMessageReceived, one with the new-token action hands its "token" extra to
// onNewToken, each on a background thread as the real service does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            String token = intent.getStringExtra("token");
            executor.execute(() -> { onNewToken(token); stopSelf(startId); });
        } else if (intent != null && ACTION_RECEIVE.equals(intent.getAction()) && intent.getExtras() != null) {
            // Every extra reaches onMessageReceived here; Firebase shows notification messages
            // itself while the app is in the background.
            RemoteMessage message = new RemoteMessage(intent.getExtras());
            executor.execute(() -> { onMessageReceived(message); stopSelf(startId); });
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
