// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore, not served):
// the documents of stubs/data/firestore.json ({collection: {documentId: {field: value}}}), read once.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirebaseFirestore {
    private final Map<String, List<DocumentSnapshot>> collections = new HashMap<>();

    FirebaseFirestore(FirebaseApp app) throws Exception {
        File file = new File(System.getProperty("stubs.data", "stubs/data"), "firestore.json");
        JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (Iterator<String> names = root.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONObject documents = root.getJSONObject(name);
            List<DocumentSnapshot> list = new ArrayList<>();
            for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
                String id = ids.next();
                @SuppressWarnings("unchecked")
                Map<String, Object> fields = (Map<String, Object>) plain(documents.getJSONObject(id));
                list.add(new DocumentSnapshot(id, fields));
            }
            collections.put(name, Collections.unmodifiableList(list));
        }
    }

    public static FirebaseFirestore getInstance() {
        return FirebaseApp.getInstance().get(FirebaseFirestore.class);
    }

    public Query collection(String collectionPath) {
        // Only a top-level name from the file is found. A nested path such as "a/b/c", or one with
        // an even number of segments, gives an empty query here, while Firestore reads the
        // subcollection or throws IllegalArgumentException.
        List<DocumentSnapshot> documents = collections.get(collectionPath);
        return new Query(documents != null ? documents : Collections.<DocumentSnapshot>emptyList());
    }

    private static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(plain(((JSONArray) json).get(i)));
            }
            return list;
        }
        if (json instanceof Integer) {
            return ((Integer) json).longValue();
        }
        return json == JSONObject.NULL ? null : json;
    }
}
