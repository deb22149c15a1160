// Stand-in for com.google.firebase.database.OnDisconnect (firebase-database is not served): the
// write is queued and applied when the client disconnects (FirebaseDatabase.goOffline()).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class OnDisconnect {

    private final FirebaseDatabase db;
    private final List<String> path;

    OnDisconnect(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    public Task<Void> setValue(Object value) {
        db.queueOnDisconnect(path, FirebaseDatabase.toPlain(value));
        return Tasks.forResult(null);
    }
}
