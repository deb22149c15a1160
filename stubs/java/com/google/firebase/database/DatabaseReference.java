// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database is not served):
// a path into the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        // Unlike Firebase, keys holding '.', '#', '$', '[' or ']' are accepted.
        return new DatabaseReference(db, FirebaseDatabase.append(path, FirebaseDatabase.split(pathString).toArray(new String[0])));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Stores value (a bean, map, list, String, number or Boolean; null removes) at this path. */
    public Task<Void> setValue(Object value) {
        db.write(path, FirebaseDatabase.toPlain(value));
        return Tasks.forResult(null);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(db, path);
    }
}
