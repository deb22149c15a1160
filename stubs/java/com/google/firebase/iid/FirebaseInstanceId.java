// Stand-in for com.google.firebase.iid.FirebaseInstanceId. The served firebase-iid asks Google's
// servers for the token; this one makes a random token once per install and keeps it in the
// app's SharedPreferences, so the app has a stable push address to register with its backend.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "firebase_instance_id";
    private static FirebaseInstanceId instance;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        Context context = currentApplication();
        if (context == null) return Tasks.forException(new IllegalStateException("no application context"));
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        String token = prefs.getString("token", null);
        if (id == null || token == null) {
            // This token never changes until app data is cleared, while Firebase's server can
            // rotate one.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
            token = id + ":" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).putString("token", token).apply();
        }
        final String finalId = id, finalToken = token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return finalId;
            }

            @Override
            public String getToken() {
                return finalToken;
            }
        });
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
