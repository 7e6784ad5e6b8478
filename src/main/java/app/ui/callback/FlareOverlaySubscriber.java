/*
 * Builds the flare-edited photo for EditImageActivity when subscribed. It copies the editor's
 * original bitmap, scales the flare bitmap for $flareResId to cover the copy, draws the flare over
 * it with SCREEN blending at $alpha, and emits the result once.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.EditorView;

import app.flare.FlareEffects;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FlareOverlaySubscriber<T> implements ObservableOnSubscribe<Bitmap> {
    public final EditImageActivity this$0;
    public final int $flareResId;
    public final int $alpha;

    public FlareOverlaySubscriber(EditImageActivity editImageActivity, int i, int i2) {
        this.this$0 = editImageActivity;
        this.$flareResId = i;
        this.$alpha = i2;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        EditorView editorView = (EditorView) this.this$0._$_findCachedViewById(R.id.evPhoto);
        // The copy must be mutable because Canvas can only draw into a mutable bitmap, and this
        // also leaves the original untouched.
        Bitmap copy = editorView.getOriginalImageBitmap().copy(Bitmap.Config.ARGB_8888, true);
        int width = copy.getWidth();
        int height = copy.getHeight();
        Bitmap flareBitmapa = FlareEffects.getFlareBitmapa(this.$flareResId);
        // With no flare bitmap, the original itself is emitted, not the copy.
        if (flareBitmapa == null) {
            EditorView editorView2 = (EditorView) this.this$0._$_findCachedViewById(R.id.evPhoto);
            emitter.onNext(editorView2.getOriginalImageBitmap());
            return;
        }
        Paint paint = new Paint(1);
        paint.setFilterBitmap(true);
        // SCREEN blending only lightens, so dark parts of the flare barely change the photo.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        Matrix matrix = new Matrix();
        float width2 = ((float) width) / ((float) flareBitmapa.getWidth());
        float height2 = ((float) height) / ((float) flareBitmapa.getHeight());
        matrix.reset();
        Canvas canvas = new Canvas(copy);
        // The larger ratio is used so the flare covers the whole photo. Example: a 1000x500 photo
        // and a 500x500 flare give ratios 2.0 and 1.0, so the flare is scaled by 2.0 to 1000x1000,
        // drawn from the top-left and clipped at the bottom.
        if (height2 <= width2) {
            height2 = width2;
        }
        matrix.postScale(height2, height2);
        paint.setAlpha(this.$alpha);
        canvas.drawBitmap(flareBitmapa, matrix, paint);
        emitter.onNext(copy);
    }
}
