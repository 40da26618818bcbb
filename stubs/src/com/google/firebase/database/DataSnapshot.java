// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database, not served): the value
// at one path when an event was raised.
package com.google.firebase.database;

import com.google.firebase.CustomClassMapper;

public class DataSnapshot {
    private final String key;
    private final Object value;

    public DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** The stored value: a String, Long, Double, Boolean or a map of children (read-only); null if none. */
    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return CustomClassMapper.convertToCustomClass(value, valueType, IgnoreExtraProperties.class);
    }
}
