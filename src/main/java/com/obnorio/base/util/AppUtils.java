package com.obnorio.base.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.ads.PriorityCountIncrement;
import app.ads.ViewCountIncrement;
import app.config.CacheRequestManager;

import com.bumptech.glide.Glide;

import java.io.File;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * The app's own helper functions, kept together under one name.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Image host setting: the system property imagehost.url, read at each call, else this
     * machine.
     */
    private static String imageHost() {
        return System.getProperty("imagehost.url", "http://localhost:8089/");
    }

    /**
     * Glide model for an asset or app image: source 1 is a drawable bundled with the app,
     * any other source is the name on the image host.
     */
    public static String imageModel(Context context, Integer source, String name) {
        if (source != null && source == 1) {
            return "android.resource://" + context.getPackageName() + "/drawable/" + name;
        }
        return imageUrl(name);
    }

    /** Drawable id for a name, 0 when there is none. */
    public static int drawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** Content uri of a file, served by the app's FileProvider. */
    public static Uri fileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /** Shares an image through the chooser. */
    public static void shareImage(Context context, Uri uri) {
        context.startActivity(Intent.createChooser(shareIntent(uri), null));
    }

    /** Shares an image with one app. */
    public static void shareImage(Context context, Uri uri, String packageName) {
        Intent intent = shareIntent(uri);
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    private static Intent shareIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Sets the status bar colour. */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static CacheRequestManager glide(FragmentActivity activity) {
        return (CacheRequestManager) Glide.with(activity);
    }

    /** True on a device short of memory. */
    public static boolean checkRam(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.isLowRamDevice() || manager.getMemoryClass() < 64;
    }

    /** New file for a finished image under public Pictures/dirName; null when the folder can't be made. */
    public static File newSavedImageFile(Context context, String dirName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
        return newImageFile(dir);
    }

    /** New temporary image file under the app's Pictures/Files folder; null on failure. */
    public static File newTempImageFile(Context context) {
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return pictures == null ? null : newImageFile(new File(pictures, "Files"));
    }

    private static File newImageFile(File dir) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Records a click on an in-house ad. */
    public static void recordAdClick(Context context, String appId) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new PriorityCountIncrement(appId, context));
    }

    /** Network available. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Hidden-string helper: decodes nothing, returns the name as given. */
    public static String hiddenString(String value) {
        return value;
    }

    /** Records an impression of an in-house ad. */
    public static void recordAdView(Context context, String appId) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new ViewCountIncrement(appId, context));
    }

    /** Address of a name on the image host. */
    public static String imageUrl(String name) {
        return imageHost() + name;
    }

    /** Package installed. */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Storage permission granted. */
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static CacheRequestManager glide(Context context) {
        return (CacheRequestManager) Glide.with(context);
    }

    /** Opens an installed app, else its store page. */
    public static void openApp(Context context, String packageName) {
        Intent launch = isPackageInstalled(context, packageName)
                ? context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (launch != null) {
            context.startActivity(launch);
        } else {
            openStorePage(context, packageName);
        }
    }

    /** Opens a URL. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the store page of a package. */
    public static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
