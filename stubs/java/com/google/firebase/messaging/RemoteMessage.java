// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging is not served): the
// data payload of one push message, taken from the delivering intent's extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object v = bundle.get(key);
            // Firebase leaves reserved keys out; this keeps every extra.
            if (v != null) data.put(key, String.valueOf(v));
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
