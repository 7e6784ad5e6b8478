/*
 * Consumes a filtered bitmap in the image editor. It hides the spinner, swaps the preview's filter
 * for a fresh ImageFilter, shows the bitmap, then sets the activity's VIP flag from the filter's
 * requirement and the user's VIP status, showing or hiding the VIP icon to match.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.gpuimage.GPUImageView;

import app.main.core.model.FilterBean;
import app.util.AppUtils;
import app.main.core.tools.gpu.filters.ImageFilter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * 滤镜图片加载完成后更新预览
 */
public final class EditFilterConsumer<T> implements Consumer {
    public final EditImageActivity activity;
    /**
     * Filter whose needVip value decides the activity's VIP flag.
     */
    public final FilterBean filterInfo;

    public EditFilterConsumer(EditImageActivity activity, FilterBean filter) {
        this.activity = activity;
        this.filterInfo = filter;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap)o;
        ProgressBar progressBar = (ProgressBar)activity._$_findCachedViewById(R.id.pbEditor);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbEditor");
        // The spinner is hidden before the preview is rebuilt.
        progressBar.setVisibility(View.GONE);

        GPUImageView filterView = (GPUImageView)activity._$_findCachedViewById(R.id.givFilter);

        // The previous filter is destroyed before it is replaced, so it is not left attached after
        // the switch to a plain ImageFilter.
        if (filterView.getFilter() != null) {
            GPUImageView currentView = (GPUImageView)activity._$_findCachedViewById(R.id.givFilter);
            Intrinsics.checkExpressionValueIsNotNull(currentView, "givFilter");
            currentView.getFilter().destroy();
        }

        filterView = (GPUImageView)activity._$_findCachedViewById(R.id.givFilter);
        Intrinsics.checkExpressionValueIsNotNull(filterView, "givFilter");
        // A new ImageFilter is installed on every call, whatever filter was active before.
        filterView.setFilter(new ImageFilter());
        // A null bitmap keeps the previous image, but the filter is still reset to a plain ImageFilter.
        if (bitmap != null) {
            ((GPUImageView)activity._$_findCachedViewById(R.id.givFilter)).setImage(bitmap, true);
            ((GPUImageView)activity._$_findCachedViewById(R.id.givFilter)).setNotOrigin(true);
        }

        // A VIP user is never flagged; for anyone else the flag copies the filter's needVip, so a
        // VIP-only filter sets it to true.
        if (!AppUtils.isVip()) {
            activity.isAppFilterNeedVip = filterInfo.needVip;
        } else {
            activity.isAppFilterNeedVip = false;
        }

        // The VIP icon is shown exactly when the activity's flag is true, so icon and flag stay in
        // step.
        if (activity.isAppFilterNeedVip) {
            ImageView vipIcon = (ImageView)activity._$_findCachedViewById(R.id.ivAppFilterNeedVip);
            Intrinsics.checkExpressionValueIsNotNull(vipIcon, "ivAppFilterNeedVip");
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            ImageView vipIcon = (ImageView)activity._$_findCachedViewById(R.id.ivAppFilterNeedVip);
            Intrinsics.checkExpressionValueIsNotNull(vipIcon, "ivAppFilterNeedVip");
            vipIcon.setVisibility(View.GONE);
        }
    }
}
