/*
 * When the filter-adjust seek bar is released, this listener turns its 0..100 progress into a
 * strength value for the current filter and updates the progress label. It then starts
 * re-filtering the frame image on the io scheduler. The strength travels in a Ref.FloatRef handed
 * to FrameFilteredBitmapObservable, and the result is delivered on the main thread to
 * FrameBitmapConsumer. The progress bar is shown first, and this listener hides it again only when
 * no filter is selected.
 */
package app.ui.callback;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;

import app.main.core.model.FilterBean;
import app.common.AnimationUtil;

public final class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FrameEditActivity activity;

    public FilterSeekBarListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Dragging does no work. Filtering runs once, on release, in onStopTrackingTouch.
     */
    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        SeekBar seekBar2 = (AppCompatSeekBar) this.activity._$_findCachedViewById(R.id.sbFilterAdjust);
        int opValue = seekBar2.getProgress();
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbFrameEdit);
        progressBar.setVisibility(View.VISIBLE);
        // A mutable holder is used so the observable created below can read the value computed in
        // the switch. It starts at 0, which is what unlisted filter types send.
        kotlin.jvm.internal.Ref.FloatRef fpv = new kotlin.jvm.internal.Ref.FloatRef();
        fpv.element = 0.0f;
        FilterScrollLayout filterScrollLayout = (FilterScrollLayout) this.activity._$_findCachedViewById(R.id.fslFrameFilter);
        FilterBean currentFilterBean = filterScrollLayout.getCurrentFilterBean();
        if (currentFilterBean == null) {
            ProgressBar pbFrameEdit = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbFrameEdit);
            pbFrameEdit.setVisibility(View.GONE);
            return;
        }
        // Each type maps progress 0..100 to its own range in fpv.element. Other types keep 0.
        switch (currentFilterBean.filterType) {
            default:
                break;
            case 102:
                AnimationUtil.setProgressText((TextView) this.activity._$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", opValue);
                // The mapping is inverted: progress 30 gives 0.7, and progress 100 gives 0.
                fpv.element = 1.0f - (((float) opValue) / 100.0f);
                break;
            case 205:
            case 206:
                // These types are centred on 50 and map to -1..1. Progress 75 gives 0.5 and 20
                // gives -0.6. Progress 50 takes the lower branch and gives zero, and the label
                // shows a negative number below the centre.
                if (opValue > 50) {
                    fpv.element = ((float) (opValue - 50)) / 50.0f;
                    AnimationUtil.setTextValueAnimated((TextView) this.activity._$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", opValue, 50, 2);
                    break;
                } else {
                    fpv.element = (-((float) (50 - opValue))) / 50.0f;
                    TextView tvFilterProgress = (TextView) this.activity._$_findCachedViewById(R.id.tvFilterProgress);
                    tvFilterProgress.setText(String.valueOf(-AnimationUtil.computeTextValue(tvFilterProgress, "tvFilterProgress", 50, opValue, 2)));
                    break;
                }
            case 207:
                // Both types scale to 0..4, so progress 25 gives 1.0.
                fpv.element = (((float) opValue) / 100.0f) * 4.0f;
                AnimationUtil.setProgressText((TextView) this.activity._$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", opValue);
                break;
            case 208:
                fpv.element = (((float) opValue) / 100.0f) * 4.0f;
                AnimationUtil.setProgressText((TextView) this.activity._$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", opValue);
                break;
            case 304:
                // The progress maps straight to 0..1, so progress 40 gives 0.4.
                fpv.element = ((float) opValue) / 100.0f;
                AnimationUtil.setProgressText((TextView) this.activity._$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", opValue);
                break;
        }
        // The observable is built only after the switch, so it carries the final strength for this
        // release.
        FrameFilteredBitmapObservable observable = new FrameFilteredBitmapObservable<>(this.activity, fpv);
        // The filtered bitmap is produced from fpv and handed to FrameBitmapConsumer.
        new io.reactivex.internal.operators.observable.ObservableCreate<>(observable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new FrameBitmapConsumer(this.activity));
    }
}
