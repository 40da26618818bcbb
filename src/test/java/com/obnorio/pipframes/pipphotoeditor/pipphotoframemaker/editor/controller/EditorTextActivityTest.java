/*
 * Tests the editor's text screen under Robolectric by typing into its edit field, clicking rows of
 * its option list and reading back what the screen returns. Rows are reached through the shared
 * row helper, which scrolls the list and idles the main looper so the row's view holder exists
 * before it is clicked. Each test opens a fresh screen with open. The result helper checks that
 * the screen finished with RESULT_OK and takes the TextSettings from the "data" extra. One test
 * binds a single view holder to different positions in turn, to check that a reused preview keeps
 * nothing of the row it showed before.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller;

import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller.EditorSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.graphics.model.TextSettings;
import app.resources.ViewIds;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The text screen: typed text and its style go back to the editor as TextSettings. */
@RunWith(RobolectricTestRunner.class)
public class EditorTextActivityTest {
    // R.array.editor_text_id: font, color, bg_color, three_d, gradient, line, style, clear, close, done.
    private static final int FONT = 0, COLOR = 1, BG_COLOR = 2, THREE_D = 3, GRADIENT = 4, LINE = 5, CLOSE = 8, DONE = 9;

    /**
     * Builds the activity through create, start and resume, then idles the main looper so posted
     * work such as laying out the option list has run before a test reads views.
     */
    private static EditorTextActivity open() {
        EditorTextActivity activity = Robolectric.buildActivity(EditorTextActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Only meaningful after DONE or CLOSE was clicked; fails unless the screen is finishing with
     * RESULT_OK.
     */
    private static TextSettings result(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("data");
    }

    @Test
    public void typedTextWithFontColourAndLineComesBackAsTextSettings() {
        EditorTextActivity activity = open();
        EditText edit = activity.findViewById(R.id.editText);
        RecyclerView options = activity.findViewById(R.id.listOption);
        edit.setText("Hello");
        // The typeface before any font is picked, so the FONT click can be seen to replace it.
        Typeface plain = edit.getTypeface();
        row(options, FONT).performClick();
        assertNotSame(plain, edit.getTypeface());
        row(options, LINE).performClick();
        // The LINE row leaves exactly one UnderlineSpan over the typed text.
        assertEquals(1, edit.getText().getSpans(0, edit.length(), UnderlineSpan.class).length);
        // The left end of the colour slider is black.
        ColorSeekBar slider = activity.findViewById(R.id.colorSlider);
        // A press and release at x 0, halfway down the slider, picks the colour at its left end.
        touch(slider, MotionEvent.ACTION_DOWN, 0, slider.getHeight() / 2f);
        touch(slider, MotionEvent.ACTION_UP, 0, slider.getHeight() / 2f);
        assertEquals(Color.BLACK, edit.getCurrentTextColor());

        row(options, DONE).performClick();
        TextSettings settings = result(activity);
        assertEquals("Hello", settings.text);
        // One FONT click maps to fonts/1.ttf and one LINE click to underlineStyle 1.
        assertEquals("fonts/1.ttf", settings.fontPath);
        assertEquals(1, settings.underlineStyle);
        assertEquals(Color.BLACK, settings.textColor);
    }

    @Test
    public void aRecycledOptionPreviewLosesTheEarlierGlowGradientAndFont() {
        EditorTextActivity activity = open();
        RecyclerView options = activity.findViewById(R.id.listOption);
        // The font option now previews fonts/1.ttf.
        row(options, FONT).performClick();
        RecyclerView.Adapter adapter = options.getAdapter();
        // The holder is made with view type 0 and bound by hand, so the same preview TextView goes
        // through each pair of positions instead of the list choosing holders.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(options, 0);
        TextView preview = holder.itemView.findViewById(ViewIds.textEditorItemText);
        // Each earlier row (font, 3D, gradient) styles its preview; binding a colour or
        // background-colour row next must leave no shadow radius, no paint shader and no typeface.
        for (int earlier : new int[]{FONT, THREE_D, GRADIENT}) {
            for (int later : new int[]{COLOR, BG_COLOR}) {
                adapter.bindViewHolder(holder, earlier);
                adapter.bindViewHolder(holder, later);
                assertEquals(0f, preview.getShadowRadius(), 0f);
                assertNull(preview.getPaint().getShader());
                assertNull(preview.getTypeface());
            }
        }
    }

    @Test
    public void emptyTextTakesNoStyleAndCloseSendsNoText() {
        EditorTextActivity activity = open();
        EditText edit = activity.findViewById(R.id.editText);
        RecyclerView options = activity.findViewById(R.id.listOption);
        Typeface plain = edit.getTypeface();
        row(options, FONT).performClick();
        // With empty text the FONT click leaves the very same Typeface object, checked by
        // identity.
        assertSame(plain, edit.getTypeface());

        edit.setText("Hello");
        // CLOSE still finishes with RESULT_OK, but the returned text is empty even though "Hello"
        // was typed.
        row(options, CLOSE).performClick();
        assertEquals("", result(activity).text);
    }
}
