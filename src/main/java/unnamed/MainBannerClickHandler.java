/*
 * Click listener for the banner buttons of a MainActivity. Kinds 0, 1 and 2 all open the VIP
 * billing screen with the activity's requestCodeBillingVip, differing only in the source tag
 * passed along, and each checks AppUtils.isVip at click time, so for a user who is already VIP the
 * click does nothing.
 */
package unnamed;

import android.view.View;

import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.MainActivity;

import app.util.AppUtils;

public final class MainBannerClickHandler implements View.OnClickListener {

    public MainBannerClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final Object owner;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The VIP state is read on every click rather than stored, so a purchase made
                // after the listener was created takes effect right away.
                if (!AppUtils.isVip()) {
                    int request = ((MainActivity)owner).requestCodeBillingVip;
                    BillingVipActivity.start((MainActivity)owner, request, "main_banner_pro");
                }
                return;
            case 1:
                if (!AppUtils.isVip()) {
                    int request = ((MainActivity)owner).requestCodeBillingVip;
                    BillingVipActivity.start((MainActivity)owner, request, "main_banner_pro_bottom");
                }
                return;
            case 2:
                if (!AppUtils.isVip()) {
                    int request = ((MainActivity)owner).requestCodeBillingVip;
                    BillingVipActivity.start((MainActivity)owner, request, "main_banner_pro_button");
                    return;
                }
                return;
            // Any other kind throws a NullPointerException when clicked.
            default:
                throw null;
        }
    }
}
