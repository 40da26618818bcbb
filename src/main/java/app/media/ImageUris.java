package app.media;

import android.content.Context;

import b.h.b.b.h.a.ai;

/**
 * Names the string kept for an image id; it is the same one ai.a(Context, long) gives.
 */
public final class ImageUris {

    public static String fromId(Context context, long id) {
        return ai.a(context, id);
    }
}
