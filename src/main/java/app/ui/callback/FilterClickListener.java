/*
 * Toggles the filter panel. When opening, hidePanel runs first and, only on the first opening, the
 * filter list's pick handler is installed. A new pick updates the selection, shows or hides the
 * strength bar and the VIP badge, and then renders the photo. The render runs on an io thread
 * through FilterBitmapLoader, with FrameBitmapConsumer on the main thread.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;

import app.main.core.model.FilterBean;
import app.photo.editor.module.filter.adapter.FilterAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Toggles the photo filter panel of the frame editor. A picked filter is applied to the photo off
 * the main thread (FilterBitmapLoader, FrameBitmapConsumer); an adjustable one shows its strength
 * bar.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final FrameEditActivity activity;

    public FilterClickListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LinearLayout panel = (LinearLayout) activity._$_findCachedViewById(R.id.llFramePhotoFilter);
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            activity.panelMode = -1;
            return;
        }
        activity.hidePanel();
        FilterScrollLayout filterLayout = (FilterScrollLayout) activity._$_findCachedViewById(R.id.fslFrameFilter);
        // The initialized flag stops the handler from being installed twice. The one handler keeps
        // its references to this activity and filterLayout.
        if (!filterLayout.initialized) {
            filterLayout.initFilters(new FilterAdapter.OnFilterClickListener() {
                @Override
                public void onChange(int index, FilterBean filterBean) {
                    // The filter already applied is not computed again.
                    if (filterLayout.getCurrentSelectIndex() == index) {
                        return;
                    }
                    // The selection changes before the photo check, so with no photo the list and
                    // bar still update but nothing is rendered.
                    filterLayout.changeSelectIndex(index);
                    // An adjustable filter opens its bar at the filter's stored progress, and the
                    // label shows the same number. For example, a progress of 40 shows "40".
                    if (filterBean.adjustable) {
                        ((LinearLayout) activity._$_findCachedViewById(R.id.llFilterAdjust)).setVisibility(View.VISIBLE);
                        ((AppCompatSeekBar) activity._$_findCachedViewById(R.id.sbFilterAdjust)).setProgress(filterBean.progress);
                        ((TextView) activity._$_findCachedViewById(R.id.tvFilterProgress)).setText(String.valueOf(filterBean.progress));
                    } else {
                        ((LinearLayout) activity._$_findCachedViewById(R.id.llFilterAdjust)).setVisibility(View.GONE);
                    }
                    // updateVipBadge is called on every new pick, before the photo check.
                    activity.updateVipBadge();
                    if (activity.photoPath == null) {
                        return;
                    }
                    ((ProgressBar) activity._$_findCachedViewById(R.id.pbFrameEdit)).setVisibility(View.VISIBLE);
                    // The spinner is shown before the load starts, on the main thread. Each pick
                    // starts its own load, and each result is delivered to a new
                    // FrameBitmapConsumer.
                    Observable.create(new FilterBitmapLoader<Bitmap>(activity, filterBean))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FrameBitmapConsumer<Bitmap>(activity));
                }
            });
        }
        panel.setVisibility(View.VISIBLE);
        // The panel becomes visible and panelMode is set only on the opening path.
        activity.panelMode = activity.PANEL_PHOTO_FILTER;
    }
}
