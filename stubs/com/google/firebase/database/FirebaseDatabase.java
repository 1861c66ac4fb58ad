// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served): keeps
// what is written in memory, per path, for the life of the process.
package com.google.firebase.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    /** Values written, by path ("a/b/c"); the written values can be read back here. */
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    /**
     * Needs no initialised FirebaseApp, unlike the real one, which then throws.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
