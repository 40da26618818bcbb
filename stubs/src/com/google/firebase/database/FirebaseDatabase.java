// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database, not served): the
// database tree of stubs/data/database.json (core.Repo), read once and written in memory.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.core.Repo;

import java.io.File;

public class FirebaseDatabase {
    private final Repo repo;
    private boolean persistenceEnabled;

    FirebaseDatabase(FirebaseApp app) throws Exception {
        repo = new Repo(new File(System.getProperty("stubs.data", "stubs/data"), "database.json"));
    }

    public static FirebaseDatabase getInstance() {
        return FirebaseApp.getInstance().get(FirebaseDatabase.class);
    }

    /** The path is not a URL; empty segments ("/as/a//fp") are dropped as the SDK does. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(repo, Repo.path(path));
    }

    public synchronized void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }
}
