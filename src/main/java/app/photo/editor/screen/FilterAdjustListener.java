/*
 * Updates the progress label while the thumb is dragged. On release it turns the progress into a
 * filter value and runs FilterManager.changeFilterProgress on the selected photo layer's origin
 * bitmap on an io thread. The result goes to PosterBitmapConsumer2 on the main thread, and
 * pbLayerPoster is shown before that work starts.
 */
package app.photo.editor.screen;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.LayerPosterEditActivity;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;
import com.lormevik.photocollage.module.layer.LayerPosterEditView;
import com.lormevik.photocollage.widget.StickerView;

import app.filter.FilterManager;
import app.main.core.model.FilterBean;
import app.ui.callback.PosterBitmapConsumer2;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sets the strength of the filter on the selected photo layer of the poster when the bar is
 * released; the result goes to PosterBitmapConsumer2. Progress 0..100 maps to the filter's range
 * as in the frame editor.
 */
public final class FilterAdjustListener implements SeekBar.OnSeekBarChangeListener {
    public final LayerPosterEditActivity activity;

    public FilterAdjustListener(LayerPosterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((TextView) activity.findViewById(R.id.tvFilterProgress)).setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        FilterBean filterBean = ((FilterScrollLayout) activity.findViewById(R.id.lyLayerFilter)).getCurrentFilterBean();
        StickerView stickerView = ((LayerPosterEditView) activity.findViewById(R.id.levPosterLayer)).currentStickerView;
        // Without a current filter or a selected photo layer there is nothing to adjust, so
        // releasing the bar does nothing.
        if (filterBean == null || stickerView == null) {
            return;
        }
        int progress = seekBar.getProgress();
        float value;
        // Examples of the mapping: progress 30 gives 0.7 for type 102. Progress 25 gives -0.5 for
        // 205 and 206, where 50 maps to 0. Progress 30 gives 1.2 for 207 and 208, and 0.3 for
        // every other type.
        switch (filterBean.filterType) {
            case 102:
                value = 1.0f - progress / 100.0f;
                break;
            case 205:
            case 206:
                value = (progress - 50) / 50.0f;
                break;
            case 207:
            case 208:
                value = progress / 100.0f * 4.0f;
                break;
            default:
                value = progress / 100.0f;
                break;
        }
        ((ProgressBar) activity.findViewById(R.id.pbLayerPoster)).setVisibility(View.VISIBLE);
        // The bitmap is captured on the main thread before the background work starts, so the
        // worker only uses this captured reference.
        Bitmap origin = stickerView.getOriginBitmap();
        Observable.fromCallable(() -> FilterManager.changeFilterProgress(origin, filterBean, value))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PosterBitmapConsumer2<Bitmap>(activity));
    }
}
