/*
 * Receives the two text values from the watermark text dialog and writes them into the two content
 * slots of the watermark view. It then dismisses the dialog and clears the activity's reference to
 * it.
 */
package app.ui.callback;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.WatermarkActivity;
import com.lormevik.photocollage.module.watermark.AntiCounterfeitView;

import app.ui.dialog.WatermarkTextDialog;
import kotlin.jvm.internal.Intrinsics;

public final class WatermarkEditListener implements WatermarkTextDialog.EditCallback {

    public final WatermarkActivity activity;

    public WatermarkEditListener(WatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdit(@Nullable String map, @Nullable String info) {
        // The values swap only when map is empty and info is not, so a lone value always lands in
        // slot 1. Example: ("", "A") sets slot 1 to A and slot 2 to "". ("B", "A") keeps B in slot
        // 1 and A in slot 2. ("B", "") sets slot 1 to B and slot 2 to "".
        if (TextUtils.isEmpty(map) && !TextUtils.isEmpty(info)) {
            AntiCounterfeitView lyWatermark = (AntiCounterfeitView) activity._$_findCachedViewById(R.id.lyWatermark);
            Intrinsics.checkExpressionValueIsNotNull(lyWatermark, "lyWatermark");
            lyWatermark.setContentWatermark1(info);
            lyWatermark = (AntiCounterfeitView) activity._$_findCachedViewById(R.id.lyWatermark);
            Intrinsics.checkExpressionValueIsNotNull(lyWatermark, "lyWatermark");
            lyWatermark.setContentWatermark2(map);
        } else {
            AntiCounterfeitView lyWatermark = (AntiCounterfeitView) activity._$_findCachedViewById(R.id.lyWatermark);
            Intrinsics.checkExpressionValueIsNotNull(lyWatermark, "lyWatermark");
            lyWatermark.setContentWatermark1(map);
            lyWatermark = (AntiCounterfeitView) activity._$_findCachedViewById(R.id.lyWatermark);
            Intrinsics.checkExpressionValueIsNotNull(lyWatermark, "lyWatermark");
            lyWatermark.setContentWatermark2(info);
        }
        // The dialog is dismissed only if present. The field is cleared either way, so the
        // activity keeps no reference to a closed dialog.
        if (activity.editDialog != null) {
            activity.editDialog.dismiss();
        }
        activity.editDialog = null;
    }
}
