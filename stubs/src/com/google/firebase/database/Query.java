// Stand-in for com.google.firebase.database.Query (firebase-database, not served): listeners on one
// path of the database tree; their events run on the main thread.
package com.google.firebase.database;

import com.google.firebase.database.core.Repo;

import java.util.List;

public class Query {
    protected final Repo repo;
    protected final List<String> path;

    protected Query(Repo repo, List<String> path) {
        this.repo = repo;
        this.path = path;
    }

    /** First tells the listener of every child there now, in key order. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        repo.addChildListener(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.removeChildListener(path, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), repo.read(path));
        repo.mainHandler.post(() -> listener.onDataChange(snapshot));
    }
}
