package app.ui.editor.module.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.lormevik.photocollage.module.layer.LayerEditView;
import com.lormevik.photocollage.module.text.DrawTextView;

import app.main.core.tools.save.FrameBitmapSource;
import app.model.CollageItem;
import app.ui.callback.SaveResultListener;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Draws the banner at its canvas size (background, brush strokes, then the layers in order, scaled
 * from their shown size), saves it to the gallery and emits where it went (empty when it failed).
 */
public final class SaveLayerTask implements ObservableOnSubscribe<String> {
    public final LayerEditView layerView;
    public final SaveResultListener listener;

    public SaveLayerTask(LayerEditView layerView, SaveResultListener listener) {
        this.layerView = layerView;
        this.listener = listener;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        int width = layerView.canvasWidth;
        int height = layerView.canvasHeight;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shown size to canvas size; texts scale by the width on both axes, as in the other editors
        float scale = width / (float) layerView.getLayerShowWidth();
        layerView.bgView.drawBackground(canvas, scale);
        if (!layerView.paintView.drawPaths.isEmpty()) {
            canvas.drawBitmap(layerView.paintView.getDrawBitmap(), 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        Matrix layerMatrix = new Matrix();
        layerMatrix.setScale(scale, height / (float) layerView.getLayerShowHeight());
        for (CollageItem item : layerView.layerList) {
            canvas.save();
            if (item.type == 1 && item.sticker != null && item.sticker.getmBitmap() != null) {
                canvas.setMatrix(layerMatrix);
                canvas.drawBitmap(item.sticker.getmBitmap(), item.sticker.getBitmapMatrix(), item.sticker.getDrawPaint());
            } else if (item.type == 2 && item.textData != null) {
                Matrix textMatrix = new Matrix(item.textData.matrix);
                textMatrix.postScale(scale, scale);
                canvas.setMatrix(textMatrix);
                DrawTextView.drawTextData(canvas, item.textData);
            }
            canvas.restore();
        }
        emitter.onNext(FrameBitmapSource.saveToGallery(result));
    }
}
