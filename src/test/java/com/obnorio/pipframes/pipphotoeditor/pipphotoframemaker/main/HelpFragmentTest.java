/*
 * A single Robolectric test walks through the Help tab. The row count follows the help_id array
 * and the labels follow help_name, and each tapped row's effect is checked: a privacy page, a
 * share chooser, the in-app store screen and the language picker. It also checks that returning to
 * the kept Help view adds no second divider, and that it replaces the banner manager while
 * releasing the old one's container.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main;

import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.Shell.destination;
import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.Shell.launch;
import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.banner.BannerAdManager;
import app.config.AppPrefs;

import com.obnorio.base.support.SupportActivity;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.language.controller.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest {

    @Test
    public void helpRowsComeFromTheArraysAndEachDoesItsAction() {
        MainActivity activity = launch(false);
        // No interstitial is due, so the only activities started are the rows' own.
        AppPrefs.instance.setCountInter(0);
        Shell.tap(activity, R.id.action_help);
        RecyclerView list = activity.findViewById(R.id.listItem);
        String[] names = activity.getResources().getStringArray(R.array.help_name);
        // One row per help_id entry, with labels taken from help_name at the same index.
        assertEquals(activity.getResources().getStringArray(R.array.help_id).length, list.getAdapter().getItemCount());
        assertEquals(names[1], ((TextView) row(list, 1).findViewById(R.id.textName)).getText().toString());

        row(list, 1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), page.getComponent().getClassName());
        // The privacy row passes "p" as data and the privacy string as title to SupportActivity.
        assertEquals("p", page.getStringExtra("data"));
        assertEquals(activity.getString(R.string.privacy), page.getStringExtra("title"));

        row(list, 4).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share row wraps ACTION_SEND in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with a space followed by the app's link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://share.example/app"));
        // share_desc keeps its closing space before touch_to_install.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("app. Touch to install:"));

        // Kept so the test can later check that returning to Help replaced and released this
        // banner.
        BannerAdManager firstBanner = help(activity).adBanner;
        row(list, 0).performClick();
        Shell.idle();
        assertEquals(R.id.appStoreFragment, destination(activity));

        // Back on the kept Help view: one divider still, and the first banner was released.
        activity.onBackPressed();
        Shell.idle();
        list = activity.findViewById(R.id.listItem);
        // The list is looked up again after returning, and one decoration shows the divider was
        // not added a second time.
        assertEquals(1, list.getItemDecorationCount());
        assertNotSame(firstBanner, help(activity).adBanner);
        // A null container shows the first banner was released.
        assertNull(firstBanner.container);
        row(list, 5).performClick();
        Intent language = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        assertEquals("data", language.getStringExtra("data"));
        // The language row starts the picker with "data" as its data extra in a new task and
        // finishes the main screen.
        assertTrue((language.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    /**
     * Casts the current navigation destination, so it fails with a ClassCastException if another
     * tab is shown.
     */
    private static HelpFragment help(MainActivity activity) {
        return (HelpFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
