// Stand-in for Firebase Realtime Database (not served by the registry here): a path into the
// in-memory tree of FirebaseDatabase, with only the members this app calls, and setValue.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DatabaseReference {
    private static final Gson GSON = new Gson();

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        StringBuilder childPath = new StringBuilder(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.append(childPath.length() == 0 ? "" : "/").append(key);
            }
        }
        return new DatabaseReference(database, childPath.toString());
    }

    /** The listener hears the current value, then the value after every change to it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    /** Replaces the value at this path with value (a map, list, string, number or object). */
    public void setValue(Object value) {
        database.write(path, value == null ? null : GSON.toJsonTree(value));
    }
}
