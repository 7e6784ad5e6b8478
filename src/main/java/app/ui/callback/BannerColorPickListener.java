/*
 * Applies a color picked from the color list to the layer editor's background view, setting both
 * its stored color and its paint color, then redraws it. The list position passed in is not used.
 */
package app.ui.callback;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BannerActivity;
import com.lormevik.photocollage.module.layer.LayerBgView;
import com.lormevik.photocollage.module.layer.LayerEditView;

import photo.text.ui.ColorAdapter;

/**
 * 背景编辑模块 点击bgcolor
 */
public final class BannerColorPickListener implements ColorAdapter.ColorPickListener {

    public final BannerActivity activity;

    public BannerColorPickListener(BannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPick(int color, int position) {
        LayerBgView bgView = ((LayerEditView) activity._$_findCachedViewById(R.id.levLayer)).bgView;
        bgView.bgColor = color;
        bgView.bgPaint.setColor(color);
        // 切换为纯色时清除图案背景
        if (bgView.patternSource != null) {
            bgView.patternBitmap = null;
            bgView.bgPaint.setShader(null);
            bgView.patternSource = null;
        }
        bgView.invalidate();
    }
}
