/*
 * Runs a fresh SUBS detail lookup for one SKU and, on a match, hands it to
 * BillingHelper.purchaseFlow. Launch errors after that go to onPurchaseError rather than
 * onPurchaseRetryError.
 */
package app.photo.collage.common.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.Collections;

/**
 * Tries a purchase again: queries the details of one SKU and starts its purchase flow, or reports
 * onPurchaseRetryError when the store gives no details.
 */
public class BillingRetryTask implements Runnable {
    public final BillingHelper helper;
    public final String sku;

    public BillingRetryTask(BillingHelper helper, String sku) {
        this.helper = helper;
        this.sku = sku;
    }

    @Override
    public void run() {
        helper.billingClient.querySkuDetailsAsync(
                com.android.billingclient.api.SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(sku)).setType(BillingClient.SkuType.SUBS).build(),
                (result, skuDetailsList) -> {
                    // The list is searched for an exact SKU match instead of taking its first
                    // entry. The match starts the flow and returns, so the error report below is
                    // skipped.
                    if (skuDetailsList != null) {
                        for (SkuDetails details : skuDetailsList) {
                            if (sku.equals(details.getSku())) {
                                helper.purchaseFlow(details);
                                return;
                            }
                        }
                    }
                    // Reached on a null list, an empty list, or a list without this SKU; the
                    // result code passed on may still be OK.
                    helper.listener.onPurchaseRetryError(result.getResponseCode(), result.getDebugMessage());
                });
    }
}
