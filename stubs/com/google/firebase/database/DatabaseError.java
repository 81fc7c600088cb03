// Stand-in for Firebase Realtime Database (not served by the registry here): only the members
// this app calls.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
