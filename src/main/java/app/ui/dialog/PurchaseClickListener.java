/*
 * Continue-button handler for VipPurchaseDialog that starts the billing flow for whichever SKU the
 * dialog currently has selected.
 */
package app.ui.dialog;

import android.view.View;

import com.android.billingclient.api.SkuDetails;

import java.util.Iterator;
import java.util.Objects;

import app.photo.collage.common.billing.BillingHelper;

public final class PurchaseClickListener implements View.OnClickListener {
    public final VipPurchaseDialog dialog;

    @Override
    public final void onClick(View view) {
        VipPurchaseDialog dialog = this.dialog;
        Objects.requireNonNull(dialog);
        try {
            // Linear search for the first SkuDetails whose id equals selectedSku; if the query
            // callback has not filled the list yet, or nothing matches, the loop returns without a
            // purchase.
            Iterator<SkuDetails> iterator = dialog.skuDetailsList.iterator();

            SkuDetails skuDetails;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                skuDetails = iterator.next();
            } while (!skuDetails.getSku().equals(dialog.selectedSku));

            BillingHelper billing = dialog.billing;
            // billing stays null when BillingHelper construction failed in onCreate, so the tap is
            // then ignored.
            if (billing != null) {
                billing.purchaseFlow(skuDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PurchaseClickListener(VipPurchaseDialog dialog) {
        this.dialog = dialog;
    }
}
