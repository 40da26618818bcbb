package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import com.bumptech.glide.request.Request;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.MainActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.MainLooper.idle;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in Robolectric as Android does (the App class, then the
 * launcher activity, following every activity it starts and going back from those that finish), with
 * the stand-ins up, taps the views given in -Dtap (comma separated, in order: a text it shows, or
 * "#name" for the view with that id), writes target/screen.png and prints the texts on the screen.
 * The screen is a phone's, 360 x 800 dp. Before each tap and before the screen is drawn it waits for
 * the main thread, for work that is running and for the images being loaded into shown views.
 * The app's preferences are kept in target/app-state between runs, so a later run goes on where the
 * last one stopped (language chosen, start screen passed).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class StartApp {
    private static final File STATE = new File("target/app-state");

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        restorePreferences(app);
        StandIns.start(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Deque<Activity> stack = new ArrayDeque<>();
        stack.push(Robolectric.buildActivity(MainActivity.class, launch).setup().get());
        follow(stack);
        settle(stack.peek());
        String taps = System.getProperty("tap", "");
        for (String text : taps.split(",")) {
            if (text.trim().isEmpty()) continue;
            View view = find(stack.peek(), text.trim());
            if (view == null) throw new AssertionError("no view shows \"" + text.trim() + "\"");
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
            idle();
            follow(stack);
            settle(stack.peek());
        }
        Activity top = stack.peek();
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + top.getClass().getSimpleName() + " -> target/screen.png");
        for (String text : texts(root, new ArrayList<>())) System.out.println("TEXT " + text);
        savePreferences(app);
    }

    /**
     * Runs the main looper until it, the work that is running and the loads of the images shown have
     * been still for 200 ms (10 s at most).
     */
    static void settle(Activity activity) throws Exception {
        WorkQuery running = WorkQuery.Builder.fromStates(Collections.singletonList(WorkInfo.State.RUNNING)).build();
        long end = System.currentTimeMillis() + 10000;
        for (int still = 0; still < 10 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                    || !WorkManager.getInstance(activity).getWorkInfos(running).get().isEmpty()
                    || loading(activity.getWindow().getDecorView());
            idle();
            still = busy ? 0 : still + 1;
        }
    }

    /** Whether a view shown in the tree waits for its Glide load. */
    static boolean loading(View view) {
        if (!view.isShown()) return false;
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request instanceof Request && ((Request) request).isRunning()) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (loading(group.getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** Starts each activity that the current one started, as Android would, and returns the top one. */
    static Activity follow(Activity current) throws Exception {
        Deque<Activity> stack = new ArrayDeque<>();
        stack.push(current);
        follow(stack);
        return stack.peek();
    }

    /** Starts the activities that were started and drops those that finished (while one is left). */
    static void follow(Deque<Activity> stack) throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue;
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(type, next).setup().get());
            idle();
        }
        if (stack.stream().anyMatch(activity -> !activity.isFinishing())) stack.removeIf(Activity::isFinishing);
    }

    /** The view that shows the text, or with "#name" the view with that id. */
    static View find(Activity activity, String text) {
        if (text.startsWith("#")) {
            return activity.findViewById(activity.getResources().getIdentifier(text.substring(1), "id", activity.getPackageName()));
        }
        return findByText(activity.getWindow().getDecorView(), text);
    }

    static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
        return out;
    }

    private static void restorePreferences(Context app) throws Exception {
        File[] files = STATE.listFiles();
        if (files == null) return;
        for (File file : files) {
            Properties values = new Properties();
            try (FileInputStream in = new FileInputStream(file)) { values.load(in); }
            String name = file.getName().replaceFirst("\\.properties$", "");
            SharedPreferences.Editor editor = app.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            for (String key : values.stringPropertyNames()) {
                String[] typed = values.getProperty(key).split(":", 2);
                switch (typed[0]) {
                    case "b": editor.putBoolean(key, Boolean.parseBoolean(typed[1])); break;
                    case "i": editor.putInt(key, Integer.parseInt(typed[1])); break;
                    case "l": editor.putLong(key, Long.parseLong(typed[1])); break;
                    case "f": editor.putFloat(key, Float.parseFloat(typed[1])); break;
                    default: editor.putString(key, typed[1]);
                }
            }
            editor.commit();
        }
    }

    private static void savePreferences(Context app) throws Exception {
        STATE.mkdirs();
        File[] files = new File(app.getDataDir(), "shared_prefs").listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().replaceFirst("\\.xml$", "");
            Properties values = new Properties();
            for (Map.Entry<String, ?> entry : app.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
                Object v = entry.getValue();
                String type = v instanceof Boolean ? "b" : v instanceof Integer ? "i" : v instanceof Long ? "l" : v instanceof Float ? "f" : "s";
                values.setProperty(entry.getKey(), type + ":" + v);
            }
            try (FileOutputStream out = new FileOutputStream(new File(STATE, name + ".properties"))) {
                values.store(out, null);
            }
        }
    }
}
