// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging, not served):
// topic subscriptions are kept in memory; no message server is reached.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());
    /** The topics subscribed so far, in order (read-only). */
    public final Set<String> subscribedTopics = Collections.unmodifiableSet(topics);

    FirebaseMessaging(FirebaseApp app) {
    }

    public static FirebaseMessaging getInstance() {
        return FirebaseApp.getInstance().get(FirebaseMessaging.class);
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
