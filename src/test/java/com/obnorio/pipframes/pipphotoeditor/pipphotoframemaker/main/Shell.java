package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.MainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.navigation.Navigation;

import app.config.AppPrefs;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Launches the main screen the way a returning user sees it, and waits for work on other threads. */
final class Shell {
    private Shell() {}

    /** MainActivity after the language was chosen; start = whether the start screen is still due. */
    static MainActivity launch(boolean start) {
        AppPrefs.instance.setLangEnabled(false);
        AppPrefs.instance.setStartFlag(start);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    static void tap(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    static void idle() {
        MainLooper.idle();
    }

    /** Runs the main looper until the condition holds (Room and image work run on other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        MainLooper.await(condition);
    }
}
