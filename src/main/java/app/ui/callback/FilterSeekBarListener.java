package app.ui.callback;

import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;

import app.bean.FilterBean;
import app.common.AnimationUtil;

/**
 * Applies the adjustment for the current filter when the user releases the seek bar.
 */
public final class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FrameEditActivity activity;

    public FilterSeekBarListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The value is read from sbFilterAdjust, not from the bar passed in.
        SeekBar seekBar2 = (AppCompatSeekBar) this.activity._$_findCachedViewById(R.id.sbFilterAdjust);
        int opValue = seekBar2.getProgress();
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbFrameEdit);
        progressBar.setVisibility(0);
        i0.p.c.n fpv = new i0.p.c.n();
        fpv.e = 0.0f;
        FilterScrollLayout filterScrollLayout = (FilterScrollLayout) this.activity._$_findCachedViewById(R.id.fslFrameFilter);
        FilterBean currentFilterBean = filterScrollLayout.getCurrentFilterBean();
        // With no selected filter the spinner is hidden again and nothing is computed.
        if (currentFilterBean == null) {
            ProgressBar pbFrameEdit = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbFrameEdit);
            pbFrameEdit.setVisibility(8);
            return;
        }
        // Each type maps progress 0..100 to its own range in fpv.e. Other types keep 0.
        switch (currentFilterBean.type) {
            default:
                break;
            case 102:
                AnimationUtil.setProgressText((TextView) this.activity._$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", opValue);
                // The value is inverted: progress 30 gives 0.7.
                fpv.e = 1.0f - (((float) opValue) / 100.0f);
                break;
            case 205:
            case 206:
                if (opValue > 50) {
                    // 50 is the centre. Progress 75 gives 0.5 and 25 gives -0.5, so the range is
                    // -1..1.
                    fpv.e = ((float) (opValue - 50)) / 50.0f;
                    AnimationUtil.setOffsetProgressText((TextView) this.activity._$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", opValue, 50, 2);
                    break;
                } else {
                    fpv.e = (-((float) (50 - opValue))) / 50.0f;
                    TextView tvFilterProgress = (TextView) this.activity._$_findCachedViewById(R.id.tvFilterProgress);
                    tvFilterProgress.setText(String.valueOf(-AnimationUtil.getOffsetProgress(tvFilterProgress, "tvFilterProgress", 50, opValue, 2)));
                    break;
                }
            case 207:
                // This scales to 0..4: progress 50 gives 2.0.
                fpv.e = (((float) opValue) / 100.0f) * 4.0f;
                AnimationUtil.setProgressText((TextView) this.activity._$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", opValue);
                break;
            case 208:
                fpv.e = (((float) opValue) / 100.0f) * 4.0f;
                AnimationUtil.setProgressText((TextView) this.activity._$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", opValue);
                break;
            case 304:
                fpv.e = ((float) opValue) / 100.0f;
                AnimationUtil.setProgressText((TextView) this.activity._$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", opValue);
                break;
        }
        FrameFilteredBitmapObservable observable = new FrameFilteredBitmapObservable<>(this.activity, fpv);
        // The filtered bitmap is produced from fpv and handed to FrameFilterResultConsumer.
        new g0.a.p.e.b.b<>(observable).subscribeOn(g0.a.q.a.a_4).observeOn(g0.a.l.a.a.mainThread()).subscribe(new FrameFilterResultConsumer(this.activity));
    }
}
