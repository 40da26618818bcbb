// Stand-in for com.google.firebase.firestore.QuerySnapshot (firebase-firestore, not served): the
// documents of one query result, in query order. Field g is the SDK's view snapshot, whose b_4 is
// its document set.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.List;

public class QuerySnapshot {
    public final ViewSnapshot g;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        g = new ViewSnapshot(Collections.unmodifiableList(documents));
    }

    public List<DocumentSnapshot> getDocuments() {
        return g.b_4;
    }

    public static final class ViewSnapshot {
        public final List<DocumentSnapshot> b_4;

        ViewSnapshot(List<DocumentSnapshot> documents) {
            b_4 = documents;
        }
    }
}
