/*
 * Takes a decoded Bitmap from an Rx stream and installs it as the background of the layer editor's
 * background view, scaled to fit inside the view and centered. A null item is ignored, and a
 * recycled bitmap clears the background instead.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BannerActivity;
import com.lormevik.photocollage.module.layer.LayerBgView;
import com.lormevik.photocollage.module.layer.LayerEditView;

import io.reactivex.functions.Consumer;

/**
 * 图片加载完成后设置为图层背景
 */
public final class BannerBitmapConsumer<T> implements Consumer {

    public final BannerActivity activity;

    public BannerBitmapConsumer(BannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        Bitmap result = (Bitmap)o;
        if(result != null){
            LayerBgView bgView = ((LayerEditView) activity._$_findCachedViewById(R.id.levLayer)).bgView;
            bgView.bgBitmap = result;
            bgView.bgMatrix.reset();
            Bitmap bgBitmap = bgView.bgBitmap;
            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                int viewWidth = bgView.getWidth();
                int viewHeight = bgView.getHeight();
                int bitmapHeight = bgView.bgBitmap.getHeight();
                int bitmapWidth = result.getWidth();
                // 先按宽度适配，超出高度时改为按高度适配，并居中
                int drawHeight = viewWidth * bitmapHeight / bitmapWidth;
                int drawWidth;
                if (drawHeight > viewHeight) {
                    drawWidth = viewHeight * bitmapWidth / bitmapHeight;
                    drawHeight = viewHeight;
                } else {
                    drawWidth = viewWidth;
                }
                bgView.offsetTop = (viewHeight - drawHeight) / 2;
                bgView.offsetLeft = (viewWidth - drawWidth) / 2;
                // One scale factor is applied on both axes, so the aspect ratio is kept; the
                // centering offsets are stored on the view rather than in the matrix.
                float scale = (float) drawWidth / bitmapWidth;
                bgView.bgMatrix.reset();
                bgView.bgMatrix.setScale(scale, scale);
                bgView.invalidate();
            } else {
                // A recycled bitmap cannot be drawn, so the view falls back to having no bitmap.
                bgView.bgBitmap = null;
                bgView.invalidate();
            }
        }
    }
}
