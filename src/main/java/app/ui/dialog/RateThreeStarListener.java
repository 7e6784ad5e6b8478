/*
 * Passes 3 to RateUsDialog.setRating on click; on submit, a rating of 3 leads to the feedback
 * prompt.
 */
package app.ui.dialog;

import android.view.View;

public final class RateThreeStarListener implements View.OnClickListener {
    public final RateUsDialog dialog;

    public RateThreeStarListener(RateUsDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.setRating(3);
    }
}
