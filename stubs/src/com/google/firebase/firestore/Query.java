// Stand-in for com.google.firebase.firestore.Query (firebase-firestore, not served): orderBy, limit
// and startAfter over one collection; get() completes with the matching documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    private final List<DocumentSnapshot> collection;
    private final List<String> orderFields;
    private final List<Direction> directions;
    private final DocumentSnapshot startAfter;
    private final long limit;

    Query(List<DocumentSnapshot> collection) {
        this(collection, new ArrayList<String>(), new ArrayList<Direction>(), null, -1);
    }

    private Query(List<DocumentSnapshot> collection, List<String> orderFields, List<Direction> directions,
                  DocumentSnapshot startAfter, long limit) {
        this.collection = collection;
        this.orderFields = orderFields;
        this.directions = directions;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> order = new ArrayList<>(directions);
        fields.add(field);
        order.add(direction);
        return new Query(collection, fields, order, startAfter, limit);
    }

    public Query limit(long limit) {
        // Unchecked: zero yields nothing and a negative value means no limit, whereas Firestore
        // throws IllegalArgumentException unless the limit is positive.
        return new Query(collection, orderFields, directions, startAfter, limit);
    }

    /** The results begin after this document's place in the order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(collection, orderFields, directions, snapshot, limit);
    }

    public Task<QuerySnapshot> get() {
        Comparator<DocumentSnapshot> order = order();
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : collection) {
            if (hasOrderFields(document) && (startAfter == null || order.compare(document, startAfter) > 0)) {
                result.add(document);
            }
        }
        result.sort(order);
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(result));
    }

    /** A document without an ordered field is left out, as Firestore does. */
    private boolean hasOrderFields(DocumentSnapshot document) {
        for (String field : orderFields) {
            // A field stored as JSON null also drops the document here; Firestore keeps such a
            // document and sorts null first.
            if (document.get(field) == null) {
                return false;
            }
        }
        return true;
    }

    /** By each ordered field, then by document id in the direction of the last ordered field. */
    private Comparator<DocumentSnapshot> order() {
        return (first, second) -> {
            for (int i = 0; i < orderFields.size(); i++) {
                int c = compareValues(first.get(orderFields.get(i)), second.get(orderFields.get(i)));
                if (c != 0) {
                    return directions.get(i) == Direction.DESCENDING ? -c : c;
                }
            }
            int c = first.getId().compareTo(second.getId());
            boolean descending = !directions.isEmpty() && directions.get(directions.size() - 1) == Direction.DESCENDING;
            return descending ? -c : c;
        };
    }

    /** Firestore's order of types: null, booleans, numbers, strings, then anything else. */
    private static int compareValues(Object first, Object second) {
        int rank = Integer.compare(typeRank(first), typeRank(second));
        if (rank != 0) {
            return rank;
        }
        if (first instanceof Boolean) {
            return Boolean.compare((Boolean) first, (Boolean) second);
        }
        if (first instanceof Number) {
            return Double.compare(((Number) first).doubleValue(), ((Number) second).doubleValue());
        }
        if (first instanceof String) {
            return ((String) first).compareTo((String) second);
        }
        // Arrays, maps and any other values tie here; Firestore orders arrays and maps element by
        // element.
        return 0;
    }

    private static int typeRank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        return value instanceof String ? 3 : 4;
    }
}
