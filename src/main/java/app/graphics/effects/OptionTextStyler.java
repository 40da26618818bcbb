/*
 * Turns a TextSettings into rendering pieces: a styled text with bold or italic, underline or
 * strikethrough and background spans, plus an optional linear gradient shader. Each method reads
 * the current optionText when it is called, so replacing or changing that field changes later
 * results.
 */
package app.graphics.effects;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import app.graphics.model.TextSettings;

import k.p.c.g_2;

public final class OptionTextStyler {

    /**
     * Public and not final, so later calls to createGradient or buildStyledText use whatever
     * settings it holds at the time.
     */
    public TextSettings optionText;

    public OptionTextStyler(TextSettings optionText) {
        if (optionText == null) {
            g_2.a("optionText");
            throw null;
        }
        this.optionText = optionText;

    }


    /**
     * Returns null when gradientEnabled is false. Otherwise the gradient runs from (0,0) to
     * (gradientEndX, gradientEndY), and CLAMP repeats the end colors beyond that line.
     * Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
     */
    public final LinearGradient createGradient() {
        LinearGradient linearGradient;
        if (optionText.gradientEnabled) {
            linearGradient = new LinearGradient(0.0F, 0.0F, this.optionText.gradientEndX, this.optionText.gradientEndY, Color.parseColor(this.optionText.gradientStartColor), Color.parseColor(this.optionText.gradientEndColor), Shader.TileMode.CLAMP);
        } else {
            linearGradient = null;
        }

        return linearGradient;

    }


    public final SpannableStringBuilder buildStyledText() {

        // Every span below covers the whole text, and INCLUSIVE_INCLUSIVE makes text inserted at
        // either end take on the style as well.
        SpannableStringBuilder sb = new SpannableStringBuilder(optionText.text);
        CharacterStyle cs;
        StyleSpan bold = null;
        // The value is taken modulo 4, so 5 gives 1 (bold); 0 adds no span, and a negative value
        // such as -1 stays negative in Java and also adds no span.
        switch (optionText.boldStyle % 4) {
            case 1:
                bold = new StyleSpan(Typeface.BOLD);
                sb.setSpan(bold, 0, optionText.text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 2:
                bold = new StyleSpan(Typeface.ITALIC);
                sb.setSpan(bold, 0, optionText.text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 3:
                bold = new StyleSpan(Typeface.BOLD_ITALIC);
                sb.setSpan(bold, 0, optionText.text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
        }

        // Case 1 underlines, case 2 strikes through, and case 3 adds both spans; 0 and negative
        // values add nothing.
        switch (optionText.underlineStyle % 4) {
            case 1:

                cs = new UnderlineSpan();
                sb.setSpan(cs, 0, optionText.text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;

            case 2:

                cs = new StrikethroughSpan();
                sb.setSpan(cs, 0, optionText.text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;

            case 3:
                cs = new UnderlineSpan();
                sb.setSpan(cs, 0, optionText.text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                cs = new StrikethroughSpan();
                sb.setSpan(cs, 0, optionText.text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;

        }


        // Unlike the two styles above, no modulo is applied here, so only exactly 1 adds the
        // background color.
        if (optionText.backgroundStyle == 1) {
            sb.setSpan(new BackgroundColorSpan(optionText.backgroundColor), 0, optionText.text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return sb;
    }


}
