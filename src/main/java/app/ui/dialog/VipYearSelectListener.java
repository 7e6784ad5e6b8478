/*
 * Mirror of VipMonthSelectListener for the yearly plan: highlights the year option, its ring and
 * the savings text, greys the month option, and updates selectedSku.
 */
package app.ui.dialog;

import android.view.View;

import com.lormevik.photocollage.R;

import app.util.ResourceUtils;

public final class VipYearSelectListener implements View.OnClickListener {
    public final VipPurchaseDialog dialog;

    @Override
    public final void onClick(View view) {
        VipPurchaseDialog dialog = this.dialog;
        dialog.monthOptionLayout.setBackgroundColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.white));
        dialog.yearOptionBg.setBackgroundResource(R.drawable.bg_corner_big_light_orange);
        dialog.monthRing.setBackgroundResource(R.drawable.bg_secondgray_ring);
        dialog.yearRing.setBackgroundResource(R.drawable.bg_circle_darkorange);
        dialog.monthPriceText.setTextColor(ResourceUtils.getColor(R.color.color30Black));
        dialog.yearPriceText.setTextColor(ResourceUtils.getColor(R.color.text333));
        dialog.saveText.setTextColor(ResourceUtils.getColor(R.color.text333));
        // The yearly id follows freeTrial so the purchase matches the price text chosen in
        // onCreate; when the 1-in-10 draw turned the trial off, this picks the no-trial yearly
        // SKU.
        if (dialog.freeTrial) {
            dialog.selectedSku = "sku_vip_1_year";
        } else {
            dialog.selectedSku = "photocollage_photoeditor_vip_1year";
        }
    }

    public VipYearSelectListener(VipPurchaseDialog dialog) {
        this.dialog = dialog;
    }
}
