/*
 * Logs, under the tag TopicSubscribe, whether a topic-subscription task succeeded; nothing else is
 * done with the result.
 */
package com.app.frames.photo.editor.messaging;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of the topic subscription; the result is only logged.
 */
public final class TopicSubscribeListener implements OnCompleteListener<Void> {
    /**
     * The listener holds no state, so one instance can serve any number of tasks.
     */
    public static final TopicSubscribeListener instance = new TopicSubscribeListener();

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("TopicSubscribe", "subscribed: " + task.isSuccessful());
    }
}
