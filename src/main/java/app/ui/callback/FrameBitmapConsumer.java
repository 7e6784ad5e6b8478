/*
 * Receives a frame photo bitmap, hides the frame-edit progress bar, and sets the bitmap as the
 * frame edit view's background.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.frame.FrameEditView;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class FrameBitmapConsumer<T> implements Consumer<Bitmap> {

    public final FrameEditActivity activity;

    public FrameBitmapConsumer(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@Nullable Bitmap bitmap) {
        // The progress bar is hidden before the null check, so it disappears even when no bitmap
        // arrived.
        ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbFrameEdit);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbFrameEdit");
        progressBar.setVisibility(View.GONE);
        if (bitmap != null) {
            FrameEditView frameEditView = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
            // changeBgBitmap receives the bitmap exactly as delivered.
            frameEditView.changeBgBitmap(bitmap);
        }
    }
}
