/*
 * Receives the cut-out bitmap and installs it on the DrawView, then re-enables the action view,
 * hides the loading view and invalidates so the new bitmap is drawn.
 */
package app.cutout;

import android.graphics.Bitmap;
import android.view.View;

import com.lormevik.photocollage.module.cutout.DrawView;

import io.reactivex.functions.Consumer;

/**
 * Consumer を使って対象箇所を更新します。(DrawView用)
 */
public class DrawViewBitmapConsumer implements Consumer<Bitmap> {

    private final DrawView view;

    public DrawViewBitmapConsumer(final DrawView view) {
        this.view = view;
    }

    @Override
    public void accept(final Bitmap bitmap) throws Exception {
        this.view.bitmap = bitmap;
        this.view.actionView.setEnabled(true);
        this.view.loadingView.setVisibility(View.GONE);
        this.view.invalidate();
    }

}
