/*
 * Launches the app from its launch intent with StandIns.start run first and follows the activities
 * it starts, checking that a first launch ends on LanguageActivity with more than one language to
 * pick.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.resources.ViewIds;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.language.controller.LanguageActivity;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void firstLaunchOnEnglishDeviceShowsTheLanguageScreen() throws Exception {
        StandIns.start(RuntimeEnvironment.getApplication());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // StartApp.follow builds each activity the launched one started and returns the one on
        // top, where a real launch would end.
        Activity top = StartApp.follow(Robolectric.buildActivity(MainActivity.class, launch).setup().get());

        assertEquals(LanguageActivity.class, top.getClass());
        RecyclerView list = top.findViewById(ViewIds.listLanguage);
        // More than one row means the list offers a choice, not only a single entry.
        assertTrue(list.getAdapter().getItemCount() > 1);
    }
}
