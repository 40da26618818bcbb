/*
 * Robolectric tests of the language picker and of how MainActivity reacts to it. On first run with
 * an English default locale, MainActivity starts LanguageActivity. Picking a row and pressing
 * Continue stores the language in AppPrefs and in the default shared preferences under LOCALE_KEY,
 * and the next MainActivity is created in that locale. Rows come from ListRows.row, and a row
 * counts as chosen when its imageSelect mark is visible. The @After hook undoes the process-wide
 * locale changes that the tests make.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.language.controller;

import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.ListRows.row;
import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.MainLooper.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.LocaleList;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppPrefs;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.MainActivity;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    /**
     * Preference key that the picker writes; tests read it directly to see whether a locale was
     * stored.
     */
    private static final String LOCALE_KEY = "Locale.Helper.Selected.Language";

    @After
    public void restoreLocale() {
        // Both defaults are reset, since the France test would otherwise leak its locale into
        // later tests.
        Locale.setDefault(Locale.US);
        LocaleList.setDefault(new LocaleList(Locale.US));
    }

    @Test
    public void firstRunChoiceIsStoredAndTheMainScreenUsesIt() {
        // With fresh prefs, launching the main screen starts the picker; the test reuses that
        // exact intent so its extras carry over.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, next).setup().get();

        RecyclerView list = activity.findViewById(R.id.listLanguage);
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        // Position 0 spans both grid columns, while position 1 takes a single column.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        // The first row is chosen when the screen opens.
        assertTrue(selected(list, 0));

        // Choosing row 2 moves the single selection off row 0; the "es" checks below show row 2
        // maps to Spanish in this list.
        row(list, 2).performClick();
        // Lets the adapter's update run before the check marks are read.
        idle();
        assertFalse(selected(list, 0));
        assertTrue(selected(list, 2));

        activity.findViewById(R.id.buttonContinue).performClick();
        assertEquals("es", AppPrefs.instance.getLanguage());
        assertEquals("es", PreferenceManager.getDefaultSharedPreferences(activity).getString(LOCALE_KEY, null));
        // After Continue, the language flag is cleared and the picker finishes itself, with
        // MainActivity queued next.
        assertFalse(AppPrefs.instance.isLangEnabled());
        assertTrue(activity.isFinishing());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Built from the picker's intent, so its configuration locale and tab titles show the
        // stored choice is applied on creation.
        MainActivity localized = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("es", localized.getResources().getConfiguration().getLocales().get(0).getLanguage());
        BottomNavigationView tabs = localized.findViewById(R.id.bottomNavigation);
        assertEquals("Marcos", tabs.getMenu().findItem(R.id.action_frames).getTitle().toString());
    }

    @Test
    public void deviceChoiceKeepsEnglishAndWritesNoLocale() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.listLanguage);
        // Tapping row 1 and then row 0 returns to the first row; keeping it stores "en", and the
        // null read shows no locale key is written.
        row(list, 1).performClick();
        row(list, 0).performClick();
        activity.findViewById(R.id.buttonContinue).performClick();
        assertEquals("en", AppPrefs.instance.getLanguage());
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString(LOCALE_KEY, null));
    }

    @Test
    public void backOpensTheMainScreenOnlyOnceALanguageWasChosen() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // With the language flag at its fresh value, back only finishes the picker and starts
        // nothing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the flag is false, as after a Continue, back opens MainActivity instead.
        AppPrefs.instance.setLangEnabled(false);
        activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nonEnglishDeviceSkipsTheLanguageScreen() {
        // A French default counts as non-English, so MainActivity stays open and starts no picker.
        Locale.setDefault(Locale.FRANCE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    private static boolean selected(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.imageSelect).getVisibility() == View.VISIBLE;
    }
}
