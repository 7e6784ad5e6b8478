/*
 * Passes 5 to RateUsDialog.setRating on click; on submit, only ratings above 4 open the store.
 */
package app.ui.dialog;

import android.view.View;

public final class RateFiveStarListener implements View.OnClickListener {
    public final RateUsDialog dialog;

    public RateFiveStarListener(RateUsDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.setRating(5);
    }
}
