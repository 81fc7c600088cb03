// Stand-in for Firebase Realtime Database (not served by the registry here): the type of
// ValueEventListener.onCancelled's argument. The app reads no member of it, and this stand-in
// never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {
}
