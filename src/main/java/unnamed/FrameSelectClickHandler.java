/*
 * One listener class serves several buttons of a FrameSelectActivity: the kind given at
 * construction picks the action, and owner must be that activity because every branch casts it.
 * Kind 0 closes the screen, kind 1 opens the VIP billing screen with the activity's request code
 * and the "frame_top_pro" source tag, and kinds 2 and 3 both hide the rlRefreshTip view.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.FrameSelectActivity;

public final class FrameSelectClickHandler implements View.OnClickListener {

    public FrameSelectClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final Object owner;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((FrameSelectActivity)owner).finish();
                return;
            case 1:
                int request = ((FrameSelectActivity)owner).vipRequestCode;
                BillingVipActivity.start((FrameSelectActivity)owner, request, "frame_top_pro");
                return;
            case 2:
                RelativeLayout v = (RelativeLayout)((FrameSelectActivity)owner)._$_findCachedViewById(R.id.rlRefreshTip);
                v.setVisibility(View.GONE);
                return;
            case 3:
                RelativeLayout layout = (RelativeLayout)((FrameSelectActivity)owner)._$_findCachedViewById(R.id.rlRefreshTip);
                layout.setVisibility(View.GONE);
                return;
            default:
                // Any kind outside 0 to 3 throws a NullPointerException on the first click rather
                // than at construction.
                throw null;
        }
    }
}
