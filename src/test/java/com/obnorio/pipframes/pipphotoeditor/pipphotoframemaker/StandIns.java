package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stubs.ImageHost;
import stubs.MediaStoreSetup;

/**
 * Brings up the stand-ins that the app reaches at run time: the image host on localhost, and the
 * media store serving the device's external storage, where the photos of stubs/data/photos are put
 * (DCIM/Camera) as a camera would. The device's network reaches the internet, as a connected one
 * does, so that work which needs a connection runs.
 */
public final class StandIns {
    private StandIns() {}

    public static void start(Context context) throws Exception {
        ImageHost.start();
        File storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile();
        File[] photos = new File("stubs/data/photos").listFiles();
        if (photos != null) {
            File camera = new File(storage, "DCIM/Camera");
            camera.mkdirs();
            for (File photo : photos) {
                Files.copy(photo.toPath(), new File(camera, photo.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        MediaStoreSetup.register(storage);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }
}
