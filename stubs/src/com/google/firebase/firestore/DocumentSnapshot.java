// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore, not served): one
// stored document, its id and its fields mapped onto a class.
package com.google.firebase.firestore;

import com.google.firebase.CustomClassMapper;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    Object get(String field) {
        return fields.get(field);
    }

    public <T> T toObject(Class<T> valueType) {
        return CustomClassMapper.convertToCustomClass(fields, valueType, null);
    }
}
