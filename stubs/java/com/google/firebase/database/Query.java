// Stand-in for com.google.firebase.database.Query (firebase-database is not served): a read of the
// in-memory tree at a path, optionally ordered by and filtered on one child's value.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase db;
    final List<String> path;
    private final String orderChild;
    private final boolean filtered;
    private final Object equalValue;

    Query(FirebaseDatabase db, List<String> path, String orderChild, boolean filtered, Object equalValue) {
        this.db = db;
        this.path = path;
        this.orderChild = orderChild;
        this.filtered = filtered;
        this.equalValue = equalValue;
    }

    public Query orderByChild(String childPath) {
        return new Query(db, path, childPath, filtered, equalValue);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderChild, true, value);
    }

    public Query equalTo(double value) {
        return new Query(db, path, orderChild, true, value);
    }

    public Query equalTo(boolean value) {
        return new Query(db, path, orderChild, true, value);
    }

    /** The listener gets the current data now and again after every change under this query's path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration r = new Registration(this, listener, false);
        db.register(r);
        db.deliver(r);
        return listener;
    }

    /** The listener gets no more changes. */
    public void removeEventListener(ValueEventListener listener) {
        // Removal matches the listener alone, so it is dropped from every reference and query it
        // was added to, whichever one this is called on. Firebase removes it only from the query
        // it is called on.
        db.unregister(listener);
    }

    /** The listener gets the current data once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.deliver(new Registration(this, listener, true));
    }

    DataSnapshot snapshot() {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        Object data = db.read(path);
        // Without orderByChild, any equalTo filter is skipped and all the data at the path comes
        // back. Firebase would still filter by priority, its default order.
        if (orderChild == null || !(data instanceof Map)) return new DataSnapshot(key, data);
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) data).entrySet()) {
            if (!filtered || matches(childValue(e.getValue()))) entries.add(e);
        }
        entries.sort((a, b) -> {
            int c = compareValues(childValue(a.getValue()), childValue(b.getValue()));
            return c != 0 ? c : FirebaseDatabase.KEY_ORDER.compare(a.getKey(), b.getKey());
        });
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) ordered.put(e.getKey(), e.getValue());
        return new DataSnapshot(key, ordered.isEmpty() ? null : ordered);
    }

    private Object childValue(Object node) {
        for (String k : FirebaseDatabase.split(orderChild)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(k);
        }
        return node;
    }

    private boolean matches(Object v) {
        if (equalValue instanceof Double) return v instanceof Number && ((Number) v).doubleValue() == (Double) equalValue;
        return equalValue.equals(v);
    }

    /** Firebase's value order: missing, false, true, numbers, strings, objects. */
    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean single;
        boolean delivered;
        Object lastValue;

        Registration(Query query, ValueEventListener listener, boolean single) {
            this.query = query;
            this.listener = listener;
            this.single = single;
        }
    }
}
