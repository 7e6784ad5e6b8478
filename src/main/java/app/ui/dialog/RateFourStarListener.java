/*
 * Passes 4 to RateUsDialog.setRating on click; on submit, a rating of 4 leads to the feedback
 * prompt.
 */
package app.ui.dialog;

import android.view.View;

public final class RateFourStarListener implements View.OnClickListener {
    public final RateUsDialog dialog;

    public RateFourStarListener(RateUsDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.setRating(4);
    }
}
