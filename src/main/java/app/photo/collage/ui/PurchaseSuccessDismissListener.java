package app.photo.collage.ui;

import android.content.DialogInterface;

import com.lormevik.photocollage.activity.BillingVipActivity;

/**
 * After the purchase-success dialog closes, the VIP screen closes too (its result is already set).
 */
public class PurchaseSuccessDismissListener implements DialogInterface.OnDismissListener {
    public final BillingVipActivity activity;

    public PurchaseSuccessDismissListener(BillingVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
