/*
 * Wraps one BillingClient, built in the constructor with this helper as its purchases listener.
 * The constructor's connection callback sets isConnected and runs the optional queries.
 * purchaseFlow then starts a purchase, and its outcome returns through onPurchasesUpdated, which
 * acknowledges and reports each purchase. Results are pushed to the BillingListener rather than
 * returned, so callers react inside its callbacks. isConnected is also written by
 * BillingConnectListener when the client reconnects.
 */
package app.photo.collage.common.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Arrays;
import java.util.List;

/**
 * Google Play billing for the VIP subscriptions: connects, queries the SKU details and the owned
 * purchases, starts the purchase flow and acknowledges what was bought. Results go to the
 * BillingListener.
 */
public class BillingHelper implements PurchasesUpdatedListener {

    /**
     * The VIP subscriptions sold in the app.
     */
    public static final List<String> VIP_SKUS = Arrays.asList("sku_vip_1_month", "sku_vip_1_year", "photocollage_photoeditor_vip_1year");

    /**
     * Each callback receives the store's BillingResponseCode and, where given, its debug message.
     */
    public interface BillingListener {
        void onConnectError(int code, String msg);

        void onPurchaseRetryError(int code, String msg);

        void onPurchaseError(int code, String msg);

        void onPurchaseResponse(int code, String msg);

        void onAcknowledgeError(int code, String msg);

        /**
         * count includes owned subscriptions in any state, while vip reflects only those in the
         * PURCHASED state.
         */
        void onQueryPurchase(int code, int count, boolean vip, List<Purchase> purchaseList);

        void onSkuDetailQueryResponse(int code, String msg, List<SkuDetails> skuDetailsList);

        void onPurchaseSuccess(Purchase purchase);

        void onVerifySignature(boolean success);
    }

    public final Activity activity;
    public final BillingListener listener;
    public final BillingClient billingClient;
    /**
     * Written by the connection callbacks here and in BillingConnectListener.
     */
    public boolean isConnected;

    /**
     * Connects at once; when connected, queries the SKU details and/or the owned purchases as asked.
     */
    public BillingHelper(Activity activity, BillingListener listener, boolean querySkuDetails, boolean queryPurchases) {
        this.activity = activity;
        this.listener = listener;
        // enablePendingPurchases allows purchases that complete later; those arrive in the PENDING
        // state, which onPurchasesUpdated skips.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // On failure both queries are skipped and nothing retries here; the listener only
                // receives the code.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    isConnected = false;
                    listener.onConnectError(result.getResponseCode(), result.getDebugMessage());
                    return;
                }
                isConnected = true;
                if (querySkuDetails) {
                    // Always queries the fixed VIP_SKUS list.
                    querySkuDetails(VIP_SKUS);
                }
                if (queryPurchases) {
                    // When both flags are set, the two asynchronous queries run side by side, so
                    // their callbacks may arrive in either order.
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A later loss of the service only clears the flag; no reconnect is attempted
                // here.
                isConnected = false;
            }
        });
    }

    private void querySkuDetails(List<String> skus) {
        // The SUBS type means SKUs sold as one-time products are not returned by this query.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.SkuType.SUBS).build();
        // skuDetailsList is passed on as given, so the listener must handle a null or empty list.
        billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) ->
                listener.onSkuDetailQueryResponse(result.getResponseCode(), result.getDebugMessage(), skuDetailsList));
    }

    /**
     * Reports the owned subscriptions; vip is true when one of them is purchased.
     */
    private void queryPurchases() {
        // Example: one PENDING and one PURCHASED subscription report count 2 and vip true.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, purchases) -> {
            boolean vip = false;
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    vip = true;
                }
            }
            listener.onQueryPurchase(result.getResponseCode(), purchases.size(), vip, purchases);
        });
    }

    public void purchaseFlow(SkuDetails skuDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // launchBillingFlow only opens the purchase screen. A non-OK result means it did not open;
        // the real purchase result arrives later in onPurchasesUpdated.
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onPurchaseError(result.getResponseCode(), result.getDebugMessage());
        }
    }

    /**
     * Result of the purchase flow: each purchased item is acknowledged (when not yet) and reported
     * as a success; a cancel or an error goes to onPurchaseError.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Sent for every update, before the success or error handling; a user cancel therefore
        // yields onPurchaseResponse followed by onPurchaseError.
        listener.onPurchaseResponse(result.getResponseCode(), result.getDebugMessage());
        // An OK result that carries a null purchase list is also treated as an error.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.onPurchaseError(result.getResponseCode(), result.getDebugMessage());
            return;
        }
        for (Purchase purchase : purchases) {
            // Purchases that are not yet PURCHASED, such as pending ones, are neither acknowledged
            // nor reported.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // Acknowledgement is asynchronous, and onPurchaseSuccess is sent without waiting
                // for it. A success may therefore come before an onAcknowledgeError for the same
                // purchase. Play refunds purchases left unacknowledged for three days.
                billingClient.acknowledgePurchase(params, ackResult -> {
                    if (ackResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        listener.onAcknowledgeError(ackResult.getResponseCode(), ackResult.getDebugMessage());
                    }
                });
            }
            listener.onPurchaseSuccess(purchase);
        }
    }
}
