/*
 * Close-button handler for the rating prompt: resets the stored rate-action count to zero and
 * dismisses the prompt with no message.
 */
package app.promo.feedback;

import android.view.View;

import app.config.AppPrefs;

public final class FeedbackCloseListener implements View.OnClickListener {
    public final RatingView dialog;

    public FeedbackCloseListener(RatingView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        AppPrefs.instance.setActionRateCount(0);
        RatingView.dismiss(dialog, null);
    }
}
