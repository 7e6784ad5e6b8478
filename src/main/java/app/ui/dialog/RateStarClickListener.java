/*
 * Handles taps on a RateUsDialog star by delegating to setRating, which repaints the stars, the
 * emoji and the texts together.
 */
package app.ui.dialog;

import android.view.View;

// Sets a one-star rating on the dialog
public final class RateStarClickListener implements View.OnClickListener {
    public final RateUsDialog dialog;

    public RateStarClickListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.setRating(1);
    }
}
