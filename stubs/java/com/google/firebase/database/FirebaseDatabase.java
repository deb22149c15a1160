// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which the
// registry does not serve. The whole database is an in-memory tree in this process: writes go to
// the tree at once and registered listeners get fresh snapshots on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    static final Gson GSON = new Gson();

    /** Firebase's key order: keys that are 32-bit integers first, numerically, then the rest as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a), ib = asInt(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private final Map<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Query.Registration> registrations = new ArrayList<>();
    private final List<Object[]> onDisconnectWrites = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Unlike the library, this needs no FirebaseApp or google-services configuration. The library
     * throws when the default FirebaseApp has not been initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /** The client's connection ends: the writes queued through onDisconnect() are applied. */
    public void goOffline() {
        List<Object[]> writes;
        synchronized (this) {
            writes = new ArrayList<>(onDisconnectWrites);
            onDisconnectWrites.clear();
        }
        for (Object[] w : writes) {
            @SuppressWarnings("unchecked") List<String> path = (List<String>) w[0];
            write(path, w[1]);
        }
    }

    synchronized void queueOnDisconnect(List<String> path, Object plainValue) {
        onDisconnectWrites.add(new Object[]{path, plainValue});
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) if (!p.isEmpty()) parts.add(p);
        return parts;
    }

    private static Integer asInt(String s) {
        if (s.isEmpty() || s.length() > 11 || (s.length() > 1 && s.charAt(0) == '0')) return null;
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Converts what the app hands to setValue into the tree's plain form (maps, String, Long, Double, Boolean). */
    static Object toPlain(Object value) {
        if (value == null) return null;
        // Beans become maps through Gson, which reads every non-transient field, private ones
        // included, and never calls getters. Firebase's own mapper reads public getters and public
        // fields and honours @Exclude and @PropertyName, so the same bean can be stored under
        // different keys here than in Firebase.
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) e).entrySet()) {
                Object v = fromJson(entry.getValue());
                if (v != null) map.put(entry.getKey(), v);
            }
            return map.isEmpty() ? null : map;
        }
        if (e.isJsonArray()) {
            // lists are stored as maps keyed "0", "1", ...
            Map<String, Object> map = new TreeMap<>(KEY_ORDER);
            JsonArray arr = (JsonArray) e;
            for (int i = 0; i < arr.size(); i++) {
                Object v = fromJson(arr.get(i));
                if (v != null) map.put(String.valueOf(i), v);
            }
            return map.isEmpty() ? null : map;
        }
        JsonPrimitive p = (JsonPrimitive) e;
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        BigDecimal d = new BigDecimal(p.getAsNumber().toString());
        try {
            return d.longValueExact();
        } catch (ArithmeticException notWhole) {
            return d.doubleValue();
        }
    }

    /** Deep copy of the data at path, or null when there is none. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    /** Puts plainValue at path (null removes it, and parents left empty go too), then notifies listeners. */
    @SuppressWarnings("unchecked")
    void write(List<String> path, Object plainValue) {
        synchronized (this) {
            if (path.isEmpty()) {
                root.clear();
                // A value at the root is kept only when it is a map, so writing a String, number
                // or Boolean at the root leaves the tree empty. Firebase stores such a primitive
                // as the root's value.
                if (plainValue instanceof Map) root.putAll((Map<String, Object>) plainValue);
            } else {
                List<Map<String, Object>> chain = new ArrayList<>();
                Map<String, Object> node = root;
                for (int i = 0; i < path.size() - 1; i++) {
                    chain.add(node);
                    Object next = node.get(path.get(i));
                    if (!(next instanceof Map)) {
                        if (plainValue == null) return;
                        next = new TreeMap<String, Object>(KEY_ORDER);
                        node.put(path.get(i), next);
                    }
                    node = (Map<String, Object>) next;
                }
                String last = path.get(path.size() - 1);
                if (plainValue == null) node.remove(last);
                else node.put(last, copy(plainValue));
                // prune the parents that the removal left empty
                for (int i = chain.size() - 1; i >= 0 && node.isEmpty(); i--) {
                    chain.get(i).remove(path.get(i));
                    node = chain.get(i);
                }
            }
        }
        notifyListeners(path);
    }

    synchronized void register(Query.Registration r) {
        registrations.add(r);
    }

    synchronized void unregister(ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener);
    }

    private void notifyListeners(List<String> changed) {
        List<Query.Registration> affected = new ArrayList<>();
        synchronized (this) {
            for (Query.Registration r : registrations) if (related(r.query.path, changed)) affected.add(r);
        }
        for (Query.Registration r : affected) deliver(r);
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    /** Posts the query's current snapshot to the main thread, unless it equals the last one that listener got. */
    void deliver(Query.Registration r) {
        DataSnapshot snapshot = r.query.snapshot();
        synchronized (this) {
            if (r.delivered && Objects.equals(r.lastValue, snapshot.getValue())) return;
            r.delivered = true;
            r.lastValue = snapshot.getValue();
            if (r.single) registrations.remove(r);
        }
        mainHandler.post(() -> r.listener.onDataChange(snapshot));
    }

    static List<String> append(List<String> path, String... more) {
        List<String> out = new ArrayList<>(path);
        out.addAll(Arrays.asList(more));
        return out;
    }
}
