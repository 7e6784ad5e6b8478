/*
 * Selects the monthly plan in VipPurchaseDialog: highlights the month option and its ring, greys
 * the yearly option, its ring and the savings text, and sets selectedSku to the monthly id that
 * PurchaseClickListener looks up.
 */
package app.ui.dialog;

import android.view.View;

import com.lormevik.photocollage.R;

import app.util.ResourceUtils;

public final class VipMonthSelectListener implements View.OnClickListener {
    public final VipPurchaseDialog dialog;

    @Override
    public final void onClick(View view) {
        VipPurchaseDialog dialog = this.dialog;
        dialog.monthOptionLayout.setBackgroundResource(R.drawable.bg_corner_big_light_orange);
        // The yearly highlight lives on yearOptionBg, the inner layout, not on yearOptionLayout,
        // which only receives the click.
        dialog.yearOptionBg.setBackgroundColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.white));
        dialog.monthRing.setBackgroundResource(R.drawable.bg_circle_darkorange);
        dialog.yearRing.setBackgroundResource(R.drawable.bg_secondgray_ring);
        dialog.monthPriceText.setTextColor(ResourceUtils.getColor(R.color.text333));
        dialog.yearPriceText.setTextColor(ResourceUtils.getColor(R.color.color30Black));
        dialog.saveText.setTextColor(ResourceUtils.getColor(R.color.color30Black));
        dialog.selectedSku = "sku_vip_1_month";
    }

    public VipMonthSelectListener(VipPurchaseDialog dialog) {
        this.dialog = dialog;
    }
}
