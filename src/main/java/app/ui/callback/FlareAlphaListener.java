/*
 * Applies the flare opacity once the user lets go of sbFlareAlpha. The 0–100 seek bar value is
 * scaled to 0–255 and passed, together with the flare strip's current index, to
 * EditImageActivity.changeFlareBitmap. Movements during the drag do nothing.
 */
package app.ui.callback;

import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.flare.FlareScrollLayout;

import kotlin.jvm.internal.Intrinsics;

public final class FlareAlphaListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public FlareAlphaListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The value is read from the activity's sbFlareAlpha view rather than from the seekBar
        // argument.
        AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) this.activity._$_findCachedViewById(R.id.sbFlareAlpha);
        Intrinsics.checkExpressionValueIsNotNull(appCompatSeekBar, "sbFlareAlpha");
        // percent progress to an alpha value of 0..255
        int progress = (appCompatSeekBar.getProgress() * 255) / 100;
        EditImageActivity editImageActivity = this.activity;
        FlareScrollLayout flareScrollLayout = (FlareScrollLayout) editImageActivity._$_findCachedViewById(R.id.footerEditFlare);
        Intrinsics.checkExpressionValueIsNotNull(flareScrollLayout, "footerEditFlare");
        // Integer division truncates: a progress of 50 gives 50 * 255 / 100 = 127, and 100 gives
        // 255.
        EditImageActivity.changeFlareBitmap(editImageActivity, flareScrollLayout.getCurrentIndex(), progress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
}
