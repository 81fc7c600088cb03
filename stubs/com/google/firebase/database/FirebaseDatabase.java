// Stand-in for Firebase Realtime Database (not served by the registry here): an in-memory tree
// of values in this process, with only the members this app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /**
     * Values live only in this process's memory, unlike Firebase, which syncs them with a server.
     */
    private final JsonObject root = new JsonObject();
    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, "").child(path);
    }

    void addListener(String path, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleImmutableEntry<>(path, listener));
        deliver(path, listener);
    }

    void removeListener(String path, ValueEventListener listener) {
        listeners.removeIf(entry -> entry.getKey().equals(path) && entry.getValue() == listener);
    }

    /** Stores value (null removes the node) and tells every listener whose value it changes. */
    void write(String path, JsonElement value) {
        String[] keys = path.split("/");
        JsonObject parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(parent.get(keys[i]) instanceof JsonObject)) {
                parent.add(keys[i], new JsonObject());
            }
            parent = parent.getAsJsonObject(keys[i]);
        }
        if (value == null || value.isJsonNull()) {
            // Removing a node's last child leaves the parent as an empty object, which still
            // counts as existing here, whereas Firebase drops any node left with no children.
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.add(keys[keys.length - 1], value);
        }
        for (Map.Entry<String, ValueEventListener> entry : new ArrayList<>(listeners)) {
            String heard = entry.getKey();
            if (heard.equals(path) || heard.startsWith(path + "/") || path.startsWith(heard + "/")) {
                deliver(heard, entry.getValue());
            }
        }
    }

    /** Posts the value now at path to the main thread, unless the listener is removed first. */
    private void deliver(String path, ValueEventListener listener) {
        JsonElement value = root;
        for (String key : path.split("/")) {
            value = value instanceof JsonObject ? ((JsonObject) value).get(key) : null;
        }
        DataSnapshot snapshot = new DataSnapshot(value == null ? null : value.deepCopy());
        mainThread.post(() -> {
            for (Map.Entry<String, ValueEventListener> entry : listeners) {
                if (entry.getKey().equals(path) && entry.getValue() == listener) {
                    listener.onDataChange(snapshot);
                    return;
                }
            }
        });
    }
}
