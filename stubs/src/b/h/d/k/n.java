// Stand-in for com.google.firebase.database.Query (firebase-database, not served): listeners on one
// path of the database tree; their events run on the main thread.
package b.h.d.k;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

public class n {
    protected final Repo repo;
    protected final List<String> path;

    protected n(Repo repo, List<String> path) {
        this.repo = repo;
        this.path = path;
    }

    /** addChildEventListener: first tells the listener of every child there now, in key order. */
    public a a(a listener) {
        repo.addChildListener(path, listener);
        return listener;
    }

    public void removeEventListener(a listener) {
        repo.removeChildListener(path, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), repo.read(path));
        repo.mainHandler.post(() -> listener.onDataChange(snapshot));
    }
}
