/*
 * Handles the back and orientation buttons of a LongScreenActivity. Kind 0 closes it. Kinds 1 and
 * 2 set the LongScreenView direction to 1 or 2 and tint the ivScreenPortrait and ivScreenLand
 * icons so that only the chosen one is orange.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.LongScreenActivity;
import com.lormevik.photocollage.module.longscreen.LongScreenView;

import app.util.ResourceUtils;

public final class LongScreenDirectionListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // The two icon tints are always set together. Kind 1 makes portrait orange and landscape
        // dark, and kind 2 reverses this, so exactly one icon is highlighted after any direction
        // tap.
        if (i == 0) {
            ((LongScreenActivity) this.activity).finish();
        } else if (i == 1) {
            ((LongScreenView) ((LongScreenActivity) this.activity)._$_findCachedViewById(R.id.lsvLongScreen)).setDirection(1);
            ((ImageView) ((LongScreenActivity) this.activity)._$_findCachedViewById(R.id.ivScreenPortrait)).setColorFilter(ResourceUtils.getColor(R.color.orangeCommon));
            ((ImageView) ((LongScreenActivity) this.activity)._$_findCachedViewById(R.id.ivScreenLand)).setColorFilter(ResourceUtils.getColor(R.color.darkTextColor));
        } else if (i == 2) {
            ((LongScreenView) ((LongScreenActivity) this.activity)._$_findCachedViewById(R.id.lsvLongScreen)).setDirection(2);
            ((ImageView) ((LongScreenActivity) this.activity)._$_findCachedViewById(R.id.ivScreenPortrait)).setColorFilter(ResourceUtils.getColor(R.color.darkTextColor));
            ((ImageView) ((LongScreenActivity) this.activity)._$_findCachedViewById(R.id.ivScreenLand)).setColorFilter(ResourceUtils.getColor(R.color.orangeCommon));
        } else {
            // Any kind other than 0, 1 or 2 throws a NullPointerException.
            throw null;
        }
    }

    /**
     * activity must be a LongScreenActivity, or the casts in onClick throw ClassCastException.
     */
    public LongScreenDirectionListener(int i, Object obj) {
        this.kind = i;
        this.activity = obj;
    }
}
