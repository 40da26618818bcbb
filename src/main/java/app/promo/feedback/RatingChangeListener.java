/*
 * Reacts to the rating bar in the rating prompt. A rating above 3 opens the app's store page,
 * turns the prompt off, dismisses it and submits the rating with no text. A rating of 3 or less
 * keeps the prompt open as a feedback form: it shows the text box, relabels the rate button as
 * Submit and hides the later button.
 */
package app.promo.feedback;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnorio.base.util.AppUtils;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import app.config.AppPrefs;


import k.p.c.g_2;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingView dialog;
    public final Context context;


    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Stored first so a later submit, including FeedbackSubmitListener, reads this rating.
        this.dialog.setRatingValue(rating);
        // Strictly above 3: 3.5 or 4.0 go to the store, 3.0 asks for feedback.
        if (rating > 3) {
            Context context = this.context;
            String pName = context.getPackageName();
            g_2.a(pName, "context.packageName");

            AppUtils.openStorePage(context, pName);
            AppPrefs.instance.setRateEnabled(false);
            RatingView.dismiss(dialog, null);

            dialog.submitRating(context, dialog.getRatingValue(), null);
        } else {
            TextView descView = dialog.rateDesc;
            if (descView == null) g_2.a();

            descView.setText(context.getString(R.string.give_feedback));

            Button button = this.dialog.rateButton;
            if (button == null) g_2.a();

            button.setVisibility(View.VISIBLE);


            button = dialog.rateButton;
            if (button == null) g_2.a();

            button.setText(context.getString(R.string.submit));
            button = dialog.laterButton;
            if (button == null) g_2.a();

            button.setVisibility(View.GONE);

            EditText feedbackInput = dialog.feedback;
            if (feedbackInput == null) g_2.a();

            feedbackInput.setVisibility(View.VISIBLE);
        }
    }

    public RatingChangeListener(RatingView dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }
}
