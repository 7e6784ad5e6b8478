/*
 * Links the editor's adjust panel to the GPU preview and the saved photo. onAdjust turns the
 * layout's saturation, exposure, temperature, vignette and brightness into one ColorMatrix and
 * sets it as the preview filter. onApply captures the filtered preview off the main thread, saves
 * it through the editor view and loads the saved path back. onCancel closes the panel and reloads
 * the editor's current image.
 */
package app.ui.core.callback;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.net.Uri;
import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.AdjustSettingLayout;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.gpuimage.GPUImageView;

import app.main.core.tools.gpu.filters.ImageFilter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

/**
 * Adjust panel events: each change turns the six settings into one colour filter on the preview;
 * apply saves the adjusted photo and loads it into the editor; cancel drops the changes.
 */
public final class AdjustSettingListener implements AdjustSettingLayout.OnAdjustSettingListener {
    public final EditImageActivity activity;

    public AdjustSettingListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdjust(AdjustSettingLayout layout) {
        // The starting values (35, 100, 50, 55, 0) change nothing; sharpness needs the GPU and is kept only
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 50 gives factor 1, which changes nothing; 0 gives greyscale and 100 doubles
        // the saturation.
        matrix.setSaturation(layout.saturation / 50f);
        float exposure = layout.exposure / 100f;
        // Temperature 55 is neutral; 75 gives warm 0.1, so red is scaled by 1.1 and blue by 0.9.
        float warm = (layout.temperature - 55) / 200f;
        // The vignette value darkens the whole picture evenly, since it scales all three channels:
        // 100 gives a factor of 0.5.
        float dark = 1f - layout.vignette / 200f;
        // Brightness 35 adds nothing, and each step above it adds 2 to every colour channel on the
        // 0 to 255 scale, so 45 adds 20.
        float offset = (layout.brightness - 35) * 2f;
        // postConcat applies this scale-and-offset matrix after the saturation matrix.
        matrix.postConcat(new ColorMatrix(new float[]{
                exposure * (1 + warm) * dark, 0, 0, 0, offset,
                0, exposure * dark, 0, 0, offset,
                0, 0, exposure * (1 - warm) * dark, 0, offset,
                0, 0, 0, 1, 0}));
        ImageFilter filter = new ImageFilter();
        filter.matrix = matrix.getArray();
        ((GPUImageView) activity._$_findCachedViewById(R.id.givFilter)).setFilter(filter);
    }

    @Override
    public void onApply() {
        activity._$_findCachedViewById(R.id.pbEditor).setVisibility(View.VISIBLE);
        new ObservableCreate<String>(emitter -> {
            Bitmap adjusted = ((GPUImageView) activity._$_findCachedViewById(R.id.givFilter)).capture();
            String path = ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).saveBitmap(adjusted, true);
            emitter.onNext(path != null ? path : "");
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(path -> {
            activity._$_findCachedViewById(R.id.pbEditor).setVisibility(View.GONE);
            activity.toggleAdjustMode(false);
            // An empty path from a failed save keeps the old image, but the panel has already been
            // closed.
            if (!path.isEmpty()) {
                activity.imageUri = Uri.parse(path);
                ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).setImageUri(activity.imageUri);
            }
        }, error -> activity._$_findCachedViewById(R.id.pbEditor).setVisibility(View.GONE));
    }

    @Override
    public void onCancel() {
        activity.toggleAdjustMode(false);
        EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        // The editor's own URI is set again, so the saved image stays as it was and the filtered
        // preview is not kept.
        evPhoto.setImageUri(evPhoto.getImageUri());
    }
}
