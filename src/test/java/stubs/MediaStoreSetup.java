package stubs;

import java.io.File;

import org.robolectric.Robolectric;

/** Registers the media store stand-in for authority "media", serving the images under a folder. */
public final class MediaStoreSetup {
    private MediaStoreSetup() {}

    public static MediaStoreProvider register(File folder) {
        System.setProperty(MediaStoreProvider.FOLDER_SETTING, folder.getAbsolutePath());
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
    }
}
