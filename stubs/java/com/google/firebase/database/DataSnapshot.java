// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database is not served): an
// immutable copy of the in-memory tree at one path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    /** The data as plain Java (Map, String, Long, Double, Boolean), or null. */
    public Object getValue() {
        // Lists come back as Maps keyed "0", "1", and so on; Firebase can return a List.
        return FirebaseDatabase.copy(value);
    }

    /** The data mapped onto valueType by property name, or null when there is none. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), valueType);
    }
}
