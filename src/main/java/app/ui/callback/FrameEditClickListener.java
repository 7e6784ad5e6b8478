/*
 * Handles the frame editor's save click. When needsVipToSave is false, it shows pbFrameEdit and
 * runs FrameRenderTask 300 ms later. Otherwise it opens a VipPurchaseDialog labelled "Frame",
 * which refreshes the VIP badge once a purchase succeeds.
 */
package app.ui.callback;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;

import app.ui.dialog.VipPurchaseDialog;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class FrameEditClickListener implements View.OnClickListener {
    public final FrameEditActivity activity;

    public FrameEditClickListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FrameEditActivity frameEditActivity = this.activity;
        int i = FrameEditActivity.ZERO_VALUE;
        if (!frameEditActivity.needsVipToSave()) {
            FrameEditActivity frameEditActivity2 = this.activity;
            ProgressBar progressBar = (ProgressBar) frameEditActivity2._$_findCachedViewById(R.id.pbFrameEdit);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbFrameEdit");
            progressBar.setVisibility(View.VISIBLE);
            // new Handler() binds to the looper of the thread handling the click, so
            // FrameRenderTask runs on that same thread after the progress bar has been made
            // visible.
            new Handler().postDelayed(new FrameRenderTask(frameEditActivity2), 300L);
            return;
        }
        FrameEditActivity frameEditActivity3 = this.activity;
        Objects.requireNonNull(frameEditActivity3);
        // This callback only refreshes the badge; it does not start the render, so the user has to
        // tap save again after buying.
        VipPurchaseDialog.PurchaseSuccessDoneListener successListener = new VipPurchaseDialog.PurchaseSuccessDoneListener() {
            @Override // app.ui.dialog.VipPurchaseDialog.PurchaseSuccessDoneListener
            public void onPurchaseSuccessDone() {
                FrameEditActivity frameEditActivity = FrameEditClickListener.this.activity;
                int i = FrameEditActivity.ZERO_VALUE;
                frameEditActivity.updateVipBadge();
            }
        };
        // The dialog is kept in vipPurchaseDialog on the activity and replaces any earlier one held there.
        frameEditActivity3.vipPurchaseDialog = new VipPurchaseDialog(frameEditActivity3, new PurchaseSuccessListener(frameEditActivity3, successListener), "Frame");
        frameEditActivity3.vipPurchaseDialog.show();
    }
}
