// Stand-in for com.trenzlr.firebasenotificationhelper.FirebaseNotificationHelper (not served). The
// real helper posts the message to Firebase Cloud Messaging with the server key; there is no push
// server here, so send() builds the same payload and delivers it on this device: it posts a real
// system notification with the title and message and hands the payload to the callback.
package com.trenzlr.firebasenotificationhelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseNotificationHelper {

    private static final String CHANNEL = "firebase_notification_helper";
    private static int nextId = 1;

    private final String serverKey;
    private boolean useDefaultJson = true;
    private String dataJson;
    private String title, message, receiverToken;
    private FirebaseNotiCallBack callBack;

    private FirebaseNotificationHelper(String serverKey) {
        this.serverKey = serverKey;
    }

    public static FirebaseNotificationHelper initialize(String serverKey) {
        return new FirebaseNotificationHelper(serverKey);
    }

    public FirebaseNotificationHelper defaultJson(boolean useDefault, String json) {
        this.useDefaultJson = useDefault;
        this.dataJson = json;
        return this;
    }

    public FirebaseNotificationHelper title(String title) {
        this.title = title;
        return this;
    }

    public FirebaseNotificationHelper message(String message) {
        this.message = message;
        return this;
    }

    public FirebaseNotificationHelper setCallBack(FirebaseNotiCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public FirebaseNotificationHelper receiverFirebaseToken(String token) {
        this.receiverToken = token;
        return this;
    }

    public void send() {
        Handler main = new Handler(Looper.getMainLooper());
        // The notification is posted only when the callback object is itself a Context, such as an
        // Activity that implements FirebaseNotiCallBack. Any other callback makes send() report
        // "no context to deliver the notification on" through fail(). The real helper needs no
        // Context because it only sends the payload to Firebase Cloud Messaging.
        Context context = callBack instanceof Context ? (Context) callBack : null;
        try {
            if (serverKey == null || serverKey.isEmpty()) throw new IllegalStateException("no server key");
            if (context == null) throw new IllegalStateException("no context to deliver the notification on");
            JSONObject payload = new JSONObject().put("to", receiverToken);
            if (useDefaultJson) payload.put("notification", new JSONObject().put("title", title).put("body", message));
            if (dataJson != null) payload.put("data", new JSONObject(dataJson));
            notifyLocally(context);
            String response = payload.toString();
            main.post(() -> callBack.success(response));
        } catch (JSONException | RuntimeException e) {
            if (callBack != null) main.post(() -> callBack.fail(String.valueOf(e.getMessage())));
        }
    }

    private void notifyLocally(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        nm.notify(nextId++, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .build());
    }
}
