/*
 * Passes 2 to RateUsDialog.setRating on click; on submit, a rating of 2 leads to the feedback
 * prompt.
 */
package app.ui.dialog;

import android.view.View;

public final class RateTwoStarListener implements View.OnClickListener {
    public final RateUsDialog dialog;

    public RateTwoStarListener(RateUsDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.setRating(2);
    }
}
