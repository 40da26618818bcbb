/*
 * Checks two helpers under Robolectric's native graphics: how ResizeTransformation scales a bitmap
 * to a size limit, and how OptionTextStyler turns the style numbers in TextSettings into text
 * spans.
 */
package app.graphics.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import app.graphics.model.TextSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    @Test
    public void resizeScalesTheLongerSideToItsLimitUpOrDown() {
        ResizeTransformation resize = new ResizeTransformation(1000, 600);
        // In the landscape case the longer side, the width 3000, comes down to the first limit
        // 1000, a factor of 1/3, so the height 2000 becomes 666.67 and is cut to 666.
        Bitmap landscape = resize.transform(null, Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888), 0, 0);
        assertEquals(1000, landscape.getWidth());
        assertEquals(666, landscape.getHeight());
        // In the portrait case the longer side, the height 300, goes up to the second limit 600, a
        // factor of 2, which gives a width of 200.
        Bitmap portrait = resize.transform(null, Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888), 0, 0);
        assertEquals(200, portrait.getWidth());
        assertEquals(600, portrait.getHeight());
    }

    @Test
    public void styledTextTakesStylesModuloFourAndTheBackgroundOnlyAtOne() {
        TextSettings settings = new TextSettings();
        settings.text = "Hello";
        // Style values wrap modulo 4, so a bold value of 5 acts as 1 and gives one bold StyleSpan.
        settings.boldStyle = 5;
        // An underline value of 3 yields both an underline and a strikethrough span, while 2
        // yields no underline span.
        settings.underlineStyle = 3;
        settings.backgroundStyle = 1;
        settings.backgroundColor = Color.BLUE;
        OptionTextStyler styler = new OptionTextStyler(settings);
        SpannableStringBuilder text = styler.buildStyledText();
        StyleSpan[] styles = text.getSpans(0, 5, StyleSpan.class);
        assertEquals(1, styles.length);
        assertEquals(Typeface.BOLD, styles[0].getStyle());
        assertEquals(1, text.getSpans(0, 5, UnderlineSpan.class).length);
        assertEquals(1, text.getSpans(0, 5, StrikethroughSpan.class).length);
        assertEquals(Color.BLUE, text.getSpans(0, 5, BackgroundColorSpan.class)[0].getBackgroundColor());
        // These settings produce no gradient.
        assertNull(styler.createGradient());

        // The same styler is reused, so each buildStyledText call reads the changed settings, and
        // background style 2 drops the background span.
        settings.backgroundStyle = 2;
        settings.underlineStyle = 2;
        assertEquals(0, styler.buildStyledText().getSpans(0, 5, BackgroundColorSpan.class).length);
        assertEquals(0, styler.buildStyledText().getSpans(0, 5, UnderlineSpan.class).length);
    }
}
