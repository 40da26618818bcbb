/*
 * Robolectric tests of the start screen, which shows while the start flag is set and hides the
 * bottom bar. Its agreement text carries privacy and terms link spans, and each span opens
 * SupportActivity with a key and a title. The start button clears the flag, moves to frames and
 * enqueues the unique work "work_auto_notify". Back on this screen finishes the activity, and a
 * notification intent that arrives while the screen shows leaves it in place.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main;

import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.Shell.destination;
import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.Shell.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.work.WorkManager;

import app.config.AppPrefs;
import app.frames.ui.PrivacyLinkSpan;
import app.frames.ui.TermsLinkSpan;

import com.obnorio.base.support.SupportActivity;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartFragmentTest {

    @Test
    public void agreementLinksOpenSupportPagesAndStartLeadsToFrames() throws Exception {
        MainActivity activity = launch(true);
        assertEquals(R.id.startFragment, destination(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavigation).getVisibility());

        TextView agree = activity.findViewById(R.id.textAgree);
        Spanned text = (Spanned) agree.getText();
        // getSpans returns an array, so [0] throws if the text has no span of that class, and the
        // test fails there.
        PrivacyLinkSpan privacy = text.getSpans(0, text.length(), PrivacyLinkSpan.class)[0];
        TermsLinkSpan terms = text.getSpans(0, text.length(), TermsLinkSpan.class)[0];
        // Each span must cover exactly the visible privacy or terms string, not the whole
        // sentence.
        assertEquals(activity.getString(R.string.privacy), text.subSequence(text.getSpanStart(privacy), text.getSpanEnd(privacy)).toString());
        assertEquals(activity.getString(R.string.terms), text.subSequence(text.getSpanStart(terms), text.getSpanEnd(terms)).toString());

        // The span is clicked directly rather than by a touch; the resulting start shows up in the
        // shadow's queue of started activities.
        privacy.onClick(agree);
        // Each check is made right after its click, because getNextStartedActivity removes the
        // intent it returns.
        assertSupportPage(activity, "p", R.string.privacy);
        terms.onClick(agree);
        assertSupportPage(activity, "t", R.string.terms);

        Shell.tap(activity, R.id.buttonStart);
        assertFalse(AppPrefs.instance.isStart());
        assertEquals(R.id.framesFragment, destination(activity));
        // A size of 1 means the start button enqueued the named unique work exactly once.
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosForUniqueWork("work_auto_notify").get().size());
    }

    @Test
    public void backOnTheStartScreenClosesTheApp() {
        MainActivity activity = launch(true);
        // No idle is needed here, because the activity reports that it is finishing as soon as
        // back returns.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationModesWaitUntilTheStartScreenIsPassed() {
        MainActivity activity = launch(true);
        // An intent with a mode extra is handled while the start screen is current, and navigation
        // must not leave that screen.
        activity.handleIntent(new Intent().putExtra("mode", 3));
        Shell.idle();
        assertEquals(R.id.startFragment, destination(activity));
    }

    /**
     * Takes the next started intent and checks its target class, its "data" key and a "title"
     * equal to the given string resource.
     */
    private static void assertSupportPage(MainActivity activity, String key, int title) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(key, started.getStringExtra("data"));
        assertEquals(activity.getString(title), started.getStringExtra("title"));
    }
}
