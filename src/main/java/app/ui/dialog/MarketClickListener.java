/*
 * Stateless click handler, shared through one static instance, that opens the app store listing
 * through AppUtils.gotoMarket on every tap.
 */
package app.ui.dialog;

import android.view.View;

import app.util.AppUtils;

public final class MarketClickListener implements View.OnClickListener {

    public static final MarketClickListener instance = new MarketClickListener();

    @Override
    public final void onClick(View view) {
        int i = PurchaseSuccessDialog.successCode;
        AppUtils.gotoMarket();
    }

}
