/*
 * Serves as the state listener when the billing client is started again. It keeps
 * BillingHelper.isConnected in step with the connection and runs the queued task only after a
 * successful setup.
 */
package app.photo.collage.common.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Reconnects the billing client, then runs the pending task; a failed connection is reported as
 * onPurchaseRetryError.
 */
public class BillingConnectListener implements BillingClientStateListener {
    public final BillingHelper helper;
    public final Runnable task;

    public BillingConnectListener(BillingHelper helper, Runnable task) {
        this.helper = helper;
        this.task = task;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            helper.isConnected = true;
            // The task runs after isConnected is set, so it can use the client straight away.
            task.run();
        } else {
            // On failure the task is dropped and isConnected is left unchanged.
            helper.listener.onPurchaseRetryError(result.getResponseCode(), result.getDebugMessage());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        helper.isConnected = false;
    }
}
