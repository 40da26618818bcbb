// Stand-in for com.google.firebase.database.core.Repo (firebase-database, not served): the JSON
// tree of stubs/data/database.json, read once; writes change it in memory and raise the child
// listeners' events on the main thread, as the SDK does.
package com.google.firebase.database.core;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Repo {
    /** Keys that are 32-bit integers come first in numeric order, then the others as strings. */
    private static final Comparator<String> KEY_ORDER = (first, second) -> {
        Integer a = integerKey(first);
        Integer b = integerKey(second);
        if (a != null && b != null) {
            return a.compareTo(b);
        }
        return a != null ? -1 : b != null ? 1 : first.compareTo(second);
    };

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ChildRegistration> childRegistrations = new ArrayList<>();
    private Object root;

    public Repo(File json) throws Exception {
        root = node(new JSONObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)));
    }

    /** The path's segments: empty ones (as in "/a//b") are dropped. */
    public static List<String> path(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return Collections.unmodifiableList(segments);
    }

    public synchronized Object read(List<String> path) {
        return read(root, path);
    }

    /** Writes each value (null removes) at its path below base, then tells the child listeners. */
    public synchronized void write(List<String> base, Map<String, Object> values) {
        Object before = root;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            List<String> path = new ArrayList<>(base);
            // Keys are split on "/" with no check for the characters Firebase forbids in keys
            // (".", "#", "$", "[", "]"), and no check that one update path lies below another. The
            // SDK rejects both with a DatabaseException; here a later entry simply overwrites an
            // earlier one, in the map's iteration order.
            path.addAll(path(entry.getKey()));
            root = put(root, path, 0, node(entry.getValue()));
        }
        for (ChildRegistration registration : childRegistrations) {
            registration.changed(before, root);
        }
    }

    public synchronized void addChildListener(List<String> path, ChildEventListener listener) {
        ChildRegistration registration = new ChildRegistration(path, listener);
        childRegistrations.add(registration);
        registration.changed(null, root);
    }

    public synchronized void removeChildListener(List<String> path, ChildEventListener listener) {
        for (Iterator<ChildRegistration> it = childRegistrations.iterator(); it.hasNext(); ) {
            ChildRegistration registration = it.next();
            if (registration.listener == listener && registration.path.equals(path)) {
                registration.active = false;
                it.remove();
            }
        }
    }

    private static Object read(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        SortedMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> children = (Map<String, Object>) node;
            copy.putAll(children);
        }
        String key = path.get(index);
        Object child = put(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : Collections.unmodifiableSortedMap(copy);
    }

    /** A stored node: a sorted map of children, String, Long, Double or Boolean; null for none. */
    private static Object node(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONArray) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                items.add(((JSONArray) value).opt(i));
            }
            value = items;
        }
        SortedMap<String, Object> children = new TreeMap<>(KEY_ORDER);
        if (value instanceof List) {
            List<?> items = (List<?>) value;
            for (int i = 0; i < items.size(); i++) {
                putChild(children, String.valueOf(i), items.get(i));
            }
        } else if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                putChild(children, key, ((JSONObject) value).opt(key));
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(children, (String) entry.getKey(), entry.getValue());
            }
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        } else if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String || value instanceof Boolean) {
            return value;
        } else {
            // A value of any other class, such as an object with getters, throws here, whereas the
            // SDK converts such an object into its properties before writing it.
            throw new IllegalArgumentException("Failed to parse node with class " + value.getClass());
        }
        return children.isEmpty() ? null : Collections.unmodifiableSortedMap(children);
    }

    private static void putChild(SortedMap<String, Object> children, String key, Object value) {
        Object child = node(value);
        if (child != null) {
            children.put(key, child);
        }
    }

    private static Integer integerKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }

    /** A child listener at a path: told which children a change added, changed or removed. */
    private final class ChildRegistration {
        final List<String> path;
        final ChildEventListener listener;
        volatile boolean active = true;

        ChildRegistration(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }

        void changed(Object rootBefore, Object rootAfter) {
            Map<String, Object> before = children(read(rootBefore, path));
            Map<String, Object> after = children(read(rootAfter, path));
            List<Runnable> events = new ArrayList<>();
            for (Map.Entry<String, Object> child : before.entrySet()) {
                if (!after.containsKey(child.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                    events.add(() -> listener.onChildRemoved(snapshot));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> child : after.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                String previousKey = previous;
                if (!before.containsKey(child.getKey())) {
                    events.add(() -> listener.onChildAdded(snapshot, previousKey));
                } else if (!before.get(child.getKey()).equals(child.getValue())) {
                    events.add(() -> listener.onChildChanged(snapshot, previousKey));
                }
                previous = child.getKey();
            }
            if (!events.isEmpty()) {
                mainHandler.post(() -> {
                    for (Runnable event : events) {
                        if (active) {
                            event.run();
                        }
                    }
                });
            }
        }

        @SuppressWarnings("unchecked")
        private Map<String, Object> children(Object node) {
            return node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
        }
    }
}
