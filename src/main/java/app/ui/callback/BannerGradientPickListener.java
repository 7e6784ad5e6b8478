/*
 * Applies a gradient picked from the gradient list to the background layer of the banner editor.
 * It stores the pick, then builds or clears the paint shader, then requests a redraw.
 */
package app.ui.callback;

import android.graphics.RectF;
import android.graphics.Shader;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BannerActivity;
import com.lormevik.photocollage.module.layer.LayerBgView;
import com.lormevik.photocollage.module.layer.LayerEditView;
import photo.text.ui.GradientAdapter;
import photo.text.ui.GradientData;

public final class BannerGradientPickListener implements GradientAdapter.GradientPickListener {

    public final BannerActivity activity;

    public BannerGradientPickListener(BannerActivity bannerActivity) {
        this.activity = bannerActivity;
    }

    @Override
    public final void onPick(GradientData gradientData) {
        LayerBgView bgView = ((LayerEditView) this.activity._$_findCachedViewById(R.id.levLayer)).bgView;
        bgView.gradient = gradientData;
        GradientData currentGradient = bgView.gradient;
        // A null pick or a type of 0 means no gradient, so both the stored shader and the paint's
        // shader are cleared and the background draws without one.
        if (currentGradient == null || currentGradient.type == 0) {
            bgView.gradientShader = null;
            bgView.paint.setShader(null);
        } else {
            RectF rectClip = bgView.getRectClip();
            // The gradient must be sized to the clip rectangle before its shader is read. Left is
            // kept, top is fixed at 0, and width and height are truncated to whole pixels, e.g.
            // 300.7 becomes 300.
            currentGradient.setRectDrawInfo(rectClip.left, 0.0f, (int) rectClip.width(), (int) rectClip.height());
            if (currentGradient.getDrawGradientShader() != null) {
                Shader gradientShader = currentGradient.getDrawGradientShader();
                bgView.gradientShader = gradientShader;
                bgView.paint.setShader(gradientShader);
            }
        }
        bgView.postInvalidate();
    }
}
