/*
 * Receives the filtered bitmap for the layer poster editor. It always hides the loading bar. Then,
 * if a bitmap arrived and a sticker is selected, it sets that sticker's filteredBitmap and redraws
 * it.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.LayerPosterEditActivity;
import com.lormevik.photocollage.module.layer.LayerPosterEditView;
import com.lormevik.photocollage.widget.StickerView;

public final class PosterBitmapConsumer2<T> implements io.reactivex.functions.Consumer {
    public final LayerPosterEditActivity activity;

    public PosterBitmapConsumer2(LayerPosterEditActivity layerPosterEditActivity) {
        this.activity = layerPosterEditActivity;
    }

    @Override
    public void accept(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        View findViewById = this.activity.findViewById(R.id.pbLayerPoster);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<ProgressBar>(R.id.pbLayerPoster)");
        ((ProgressBar) findViewById).setVisibility(View.GONE);
        // The loading bar is hidden before the null check, so the loading state ends even when no
        // bitmap arrives.
        if (bitmap != null) {
            // The bitmap goes to whichever sticker is current when it is delivered, which is not
            // necessarily the one that was current when filtering began.
            StickerView stickerView = ((LayerPosterEditView) this.activity.findViewById(R.id.levPosterLayer)).currentStickerView;
            if (stickerView != null) {
                stickerView.filteredBitmap = bitmap;
                stickerView.invalidate();
            }
        }
    }
}
