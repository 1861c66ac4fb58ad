// Stand-in for Firebase Realtime Database's reference (firebase-database, not served): a path into
// the in-memory store of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A null value deletes what is at the path, as in the real database. */
    public Task<Void> setValue(Object value) {
        // Only this exact key changes, so "a/b" survives a write to "a", though the real database
        // replaces the whole subtree.
        if (value == null) {
            database.values.remove(path);
        } else {
            database.values.put(path, value);
        }
        return Tasks.forResult(null);
    }
}
