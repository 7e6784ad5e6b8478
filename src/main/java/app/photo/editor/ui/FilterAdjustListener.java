/*
 * While the bar is dragged, only the progress label is updated. When it is released, the filter
 * selected in the footer list takes the new progress, which is turned into a filter value.
 * FilterManager applies that value to the editor's original bitmap, and the result replaces the
 * image in the GPU preview.
 */
package app.photo.editor.ui;

import android.graphics.Bitmap;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;
import com.lormevik.photocollage.module.gpuimage.GPUImageView;

import app.filter.FilterManager;
import app.main.core.model.FilterBean;
import app.main.core.tools.gpu.filters.ImageFilter;

/**
 * Strength bar of the editor's filters: the original photo is filtered again at the new strength
 * and shown in the preview, as FilterSeekBarListener does for frames.
 */
public final class FilterAdjustListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public FilterAdjustListener(EditImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the label changes during a drag, so the costly re-filtering happens once, on release,
     * rather than on every step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((TextView) activity._$_findCachedViewById(R.id.tvFilterProgress)).setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        FilterBean bean = ((FilterScrollLayout) activity._$_findCachedViewById(R.id.footerEditFilter)).getCurrentFilterBean();
        // With no filter selected in the footer there is nothing to adjust, so the release is
        // ignored.
        if (bean == null) return;
        int progress = seekBar.getProgress();
        // The progress is stored on the bean before the value is computed, so the bean keeps the
        // raw 0..100 position, not the mapped value.
        bean.progress = progress;
        // Each type maps progress 0..100 to its own range
        float value;
        // For type 102 the scale is inverted: progress 30 gives 1 - 0.3 = 0.7, and 100 gives 0.
        if (bean.filterType == 102) {
            value = 1.0f - progress / 100.0f;
        } else if (bean.filterType == 205 || bean.filterType == 206) {
            // For types 205 and 206 the value is centred on the middle of the bar: 25 gives -0.5,
            // 50 gives 0 and 100 gives 1.
            value = (progress - 50) / 50.0f;
        } else {
            // For every other type the range is 0..4: progress 50 gives 0.5 * 4 = 2.0.
            value = progress / 100.0f * 4.0f;
        }
        // The filter always starts from the unfiltered original, so moving the bar again replaces
        // the effect instead of stacking on the last result.
        Bitmap original = ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).getOriginalImageBitmap();
        Bitmap filtered = FilterManager.changeFilterProgress(original, bean, value);
        GPUImageView givFilter = (GPUImageView) activity._$_findCachedViewById(R.id.givFilter);
        givFilter.setFilter(new ImageFilter());
        givFilter.setImage(filtered, true);
        givFilter.setNotOrigin(true);
    }
}
