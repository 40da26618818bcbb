// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served): a
// path of the tree that can be written and can make a child with a new push id.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.core.Repo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int[] lastRandom = new int[12];
    private static long lastPushTime;

    DatabaseReference(Repo repo, List<String> path) {
        super(repo, path);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A child with a new key: 8 characters of the time, then 12 random ones, so keys sort by time. */
    public DatabaseReference push() {
        List<String> child = new ArrayList<>(path);
        child.add(pushId(System.currentTimeMillis()));
        return new DatabaseReference(repo, Collections.unmodifiableList(child));
    }

    /** Sets each value (null removes it) at its path below this one. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        repo.write(path, update);
        return Tasks.forResult(null);
    }

    private static synchronized String pushId(long now) {
        char[] id = new char[20];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        if (now == lastPushTime) {
            // The same millisecond: the previous random part plus one keeps the order.
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i--] = 0;
            }
            if (i >= 0) {
                lastRandom[i]++;
            }
        } else {
            for (int i = 0; i < 12; i++) {
                lastRandom[i] = RANDOM.nextInt(64);
            }
        }
        lastPushTime = now;
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return new String(id);
    }
}
