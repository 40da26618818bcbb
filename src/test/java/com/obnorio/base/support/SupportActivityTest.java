/*
 * Robolectric tests of SupportActivity, which shows the page picked by the "data" extra under the
 * title given in "title". The page is read from the database, and the progress bar hides once the
 * page is shown, with its markup rendered as plain text. An unknown key leaves the progress
 * showing. Opening the page adds one to countInter, and recreating the screen keeps a single
 * fragment.
 */
package com.obnorio.base.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.config.AppPrefs;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    private static SupportActivity open(String key, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupportActivity.class)
                .putExtra("data", key).putExtra("title", title);
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
        // Idling the main looper lets the page load and reach the views before open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pageIsLoadedFromTheDatabaseAndShownAsText() {
        // countInter starts at 0 so that the one added on opening can be checked exactly.
        AppPrefs.instance.setCountInter(0);
        SupportActivity activity = open("p", "Privacy Policy");

        assertEquals("Privacy Policy", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        String text = ((TextView) activity.findViewById(R.id.textContent)).getText().toString();
        // No "<" left means the page's markup was converted rather than shown raw. The text
        // doubles as the failure message.
        assertTrue(text, text.startsWith("Privacy Policy") && !text.contains("<"));
        assertEquals(1, AppPrefs.instance.getCountInter());

        // A RoboMenuItem with android.R.id.home acts as the up button of the action bar.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedScreenKeepsOnePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupportActivity.class).putExtra("data", "p");
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class, intent).setup();
        // recreate destroys and rebuilds the activity. A single fragment afterwards means the
        // restored one was not joined by a second.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void missingPageLeavesTheProgressShowing() {
        SupportActivity activity = open("missing", "Missing");
        // With no page for the key, the progress bar is never hidden and the text stays empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.textContent)).getText().toString());
    }
}
