package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker;

import android.content.Context;

/** Brings up the stand-ins that the app reaches at run time: the image host and the media store. */
public final class StandIns {
    private StandIns() {}

    public static void start(Context context) throws Exception {
        // filled in once the image host and media store stand-ins exist
    }
}
