/*
 * Submit-button handler for the rating prompt's feedback box. It trims the typed text and shows a
 * toast when nothing remains; otherwise it turns the rating prompt off, cuts the text to 200
 * characters, submits it with the current rating and dismisses the prompt with a thank-you
 * message.
 */
package app.promo.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import app.config.AppPrefs;

import k.p.c.g_2;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final RatingView dialog;
    public final Context context;

    @Override
    public final void onClick(View it) {
        EditText input = dialog.feedback;
        if (input == null) g_2.a();

        CharSequence text = input.getText().toString();
        CharSequence myCharSequence = text;
        int index = 0;
        // index and length close in from both ends; any char at or below 32, space or a control
        // character, counts as blank.
        int length = myCharSequence.length() - 1;
        boolean startFound = false;

        // trims whitespace from both ends of the feedback text
        while (index <= length) {
            char ch;
            byte space;
            if (!startFound) {
                ch = myCharSequence.charAt(index);
                space = 32;
            } else {
                ch = myCharSequence.charAt(length);
                space = 32;
            }

            // Example: for "  hi " index moves from 0 to 2, then length drops from 4 to 3, so the
            // result is "hi".
            boolean blank = ch <= space;
            if (!startFound) {
                if (!blank) {
                    startFound = true;
                } else {
                    index++;
                }
            } else {
                if (!blank) {
                    break;
                }

                length--;
            }
        }

        // All-blank text leaves index at length + 1, giving an empty string, and "" gives an empty
        // string too.
        String value = myCharSequence.subSequence(index, length + 1).toString();


        if (TextUtils.isEmpty(value)) {
            Toast.makeText(context, context.getString(R.string.feedback_empty), Toast.LENGTH_SHORT).show();
        } else {
            // With rating off, PromoView.show lists apps next time instead of prompting again.
            AppPrefs.instance.setRateEnabled(false);
            // Feedback longer than 200 characters keeps only its first 200.
            if (value.length() > 200) {
                value = value.substring(0, 200);
                g_2.a(value, "(this as java.lang.Strin…ing(startIndex, endIndex)");
            }

            dialog.submitRating(context, dialog.getRatingValue(), value);
            RatingView.dismiss(dialog, context.getString(R.string.thank_you));
        }
    }

    public FeedbackSubmitListener(RatingView dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }
}
