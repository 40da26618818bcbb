// Stand-in for com.google.firebase.database.ChildEventListener (firebase-database, not served).
package b.h.d.k;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

public interface a {
    /** onChildAdded */
    void c(DataSnapshot snapshot, String previousChildName);

    /** onChildChanged */
    void a(DataSnapshot snapshot, String previousChildName);

    /** onChildMoved */
    void b(DataSnapshot snapshot, String previousChildName);

    /** onChildRemoved */
    void a(DataSnapshot snapshot);

    /** onCancelled */
    void a(DatabaseError error);
}
