/*
 * Exercises PromoView inside a bare FrameLayout. With rating enabled it shows a RatingView, and
 * the chosen star count decides the next step. With rating already done it lists in-house apps
 * from the seeded database instead. feedback() reads back what was written to Firebase Realtime
 * Database so that stored() can match an entry's "r" rating and optional "f" text. The rating
 * switch and counter live in AppPrefs.instance, which the tests both set and check.
 */
package app.promo;

import static com.obnorio.base.appads.AdsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import app.config.AppPrefs;
import app.promo.feedback.RatingView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.obnorio.base.appads.AdsTestSupport;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromoViewTest {
    private Activity activity;
    private FrameLayout root;

    private RatingView showPrompt() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        // The prompt is added as the root's first child.
        new PromoView(activity, root).show();
        RatingView rating = (RatingView) root.getChildAt(0);
        assertEquals(View.VISIBLE, rating.getVisibility());
        return rating;
    }

    /** The ratings stored for this app, as the database stand-in holds them. */
    private Map<String, Object> feedback() throws Exception {
        Object[] value = {null};
        // Every '.' in the package name becomes '*', since Realtime Database paths may not contain
        // '.'.
        String path = "/a/b/f/" + activity.getPackageName().replace(".", "*");
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener fires asynchronously, so the main looper runs until a value arrives; a node
        // with no data leaves it null and the wait times out.
        await(() -> value[0] != null);
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) value[0];
        return map;
    }

    private boolean stored(Map<String, Object> entry, String text, double rating) {
        // An entry matches when its "r" equals the rating and its "f" equals the text, or is
        // absent when the text is null.
        return ((Number) entry.get("r")).doubleValue() == rating
                && (text == null ? !entry.containsKey("f") : text.equals(entry.get("f")));
    }

    @Test
    public void highRatingOpensTheStorePageAndStoresTheRating() throws Exception {
        RatingView rating = showPrompt();

        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(5);

        // Setting five stars alone opens the store page; no button tap is needed.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // After a high rating the prompt turns rating off and hides both itself and the root.
        assertFalse(AppPrefs.instance.isRateEnabled());
        assertEquals(View.GONE, rating.getVisibility());
        assertEquals(View.GONE, root.getVisibility());
        boolean found = false;
        for (Object entry : feedback().values()) {
            // With |=, found stays true once any entry matches, whatever else the node holds.
            found |= stored((Map<String, Object>) entry, null, 5);
        }
        assertTrue(found);
    }

    @Test
    public void lowRatingAsksFeedbackRefusesEmptyAndStoresItCutTo200() throws Exception {
        RatingView rating = showPrompt();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(3);

        // Three stars turn the prompt into a feedback form: a new description, a Submit button, no
        // Later button and a visible text field.
        assertEquals(activity.getString(R.string.give_feedback),
                ((TextView) rating.findViewById(R.id.textRateDesc)).getText().toString());
        Button submit = rating.findViewById(R.id.buttonRate);
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertEquals(activity.getString(R.string.submit), submit.getText().toString());
        assertEquals(View.GONE, rating.findViewById(R.id.buttonLater).getVisibility());
        EditText text = rating.findViewById(R.id.feedback);
        assertEquals(View.VISIBLE, text.getVisibility());

        // Text made only of spaces and a newline counts as empty, so a toast shows, rating stays
        // on and the prompt stays visible.
        text.setText("  \n ");
        submit.performClick();
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(AppPrefs.instance.isRateEnabled());
        assertEquals(View.VISIBLE, rating.getVisibility());

        StringBuilder longText = new StringBuilder(" More frames please");
        // " More frames please" is 19 characters; padding it with '!' to 250 and trimming the
        // leading space leaves 249, of which only the first 200 are expected to be stored.
        while (longText.length() < 250) {
            longText.append('!');
        }
        text.setText(longText);
        submit.performClick();

        // A thank-you toast confirms the submission, rating turns off and the prompt hides.
        assertEquals(activity.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.instance.isRateEnabled());
        assertEquals(View.GONE, rating.getVisibility());
        String kept = longText.toString().trim().substring(0, 200);
        boolean found = false;
        for (Object entry : feedback().values()) {
            found |= stored((Map<String, Object>) entry, kept, 3);
        }
        assertTrue(found);
    }

    @Test
    public void laterHidesThePromptAndKeepsRatingOn() throws Exception {
        RatingView rating = showPrompt();
        // A nonzero count is set first so that Later's reset to 0 can be seen.
        AppPrefs.instance.setActionRateCount(5);

        rating.findViewById(R.id.buttonLater).performClick();

        assertEquals(View.GONE, rating.getVisibility());
        assertEquals(View.GONE, root.getVisibility());
        assertEquals(0, AppPrefs.instance.getActionCount());
        // Later hides the prompt but leaves rating on.
        assertTrue(AppPrefs.instance.isRateEnabled());
    }

    @Test
    public void withRatingDoneTwoInHouseAppsShow() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsTestSupport.seededDao(activity);
        // With rating already done, show() lists in-house apps instead of the prompt.
        AppPrefs.instance.setRateEnabled(false);
        root = new FrameLayout(activity);
        activity.setContentView(root);

        new PromoView(activity, root).show();

        // The list is added and filled asynchronously, so the wait covers both; two of the five
        // seeded apps are shown.
        await(() -> root.getChildCount() == 1 && ((RecyclerView) root.getChildAt(0)).getAdapter() != null);
        RecyclerView list = (RecyclerView) root.getChildAt(0);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
