// Stand-in for Firebase Realtime Database (not served by the registry here): only the members
// this app calls. The value is a copy of a node of the stand-in's Gson tree (null when the node
// is missing) and is mapped onto a class through Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private static final Gson GSON = new Gson();
    private final JsonElement value;

    public DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : GSON.fromJson(value, valueType);
    }
}
