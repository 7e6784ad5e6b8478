/*
 * This listener handles a tap on a background in the layer background screen. Only beans of type 1
 * are acted on, and null or other types are ignored. With skipCrop set, the bean is sized from the
 * activity's target size and then either returned as a result or passed to the poster editor,
 * after which the screen finishes. Otherwise the background path is sent to the crop screen, and
 * the chosen ratio is kept on the activity.
 */
package app.ui.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.photo.editor.model.BackgroundBean;
import app.callback.ClickCallback;
import app.util.AppUtils;
import com.lormevik.photocollage.activity.LayerBackgroundActivity;
import com.lormevik.photocollage.activity.LayerPosterEditActivity;
import com.lormevik.photocollage.activity.RatioCropActivity;

public final class LayerBackgroundClickListener implements ClickCallback {
    public final LayerBackgroundActivity activity;

    public LayerBackgroundClickListener(LayerBackgroundActivity layerBackgroundActivity) {
        this.activity = layerBackgroundActivity;
    }

    @Override // app.callback.ClickCallback
    public final void onClick(Object obj) {
        if (obj != null) {
            BackgroundBean bgBean = (BackgroundBean) obj;
            if (bgBean.type == 1) {
                if (bgBean.skipCrop) {
                    int targetWidth = this.activity.targetWidth;
                    // A target size of 0 means none was given, so the width falls back to the
                    // screen width.
                    if (targetWidth != 0) {
                        bgBean.width = targetWidth;
                    } else {
                        bgBean.width = AppUtils.getScreenWidth();
                    }
                    int targetHeight = this.activity.targetHeight;
                    if (targetHeight != 0) {
                        bgBean.height = targetHeight;
                    } else {
                        // With no target height, the height is 4:3 of the screen width. For
                        // example, a 1080 wide screen gives 1440.
                        bgBean.height = AppUtils.getScreenWidth() * 4 / 3;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result_bg_bean", bgBean);
                    intent.putExtras(bundle);
                    // In result mode, the caller gets the bean under "result_bg_bean". Otherwise
                    // the poster editor is started with it under "extra_layer_bg" and the edit
                    // request code.
                    if (this.activity.isForResult) {
                        this.activity.setResult(Activity.RESULT_OK, intent);
                    } else {
                        LayerBackgroundActivity layerBackgroundActivity = this.activity;
                        int requestCode = layerBackgroundActivity.requestCodeEdit;
                        Intent intent2 = new Intent(layerBackgroundActivity, LayerPosterEditActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("extra_layer_bg", bgBean);
                        intent2.putExtras(bundle2);
                        layerBackgroundActivity.startActivityForResult(intent2, requestCode);
                    }
                    // The screen finishes on both skipCrop paths, right after the result is set or
                    // the editor is started.
                    this.activity.finish();
                    return;
                }
                LayerBackgroundActivity layerBackgroundActivity2 = this.activity;
                int cropRequestCode = layerBackgroundActivity2.requestCodeCrop;
                String str = bgBean.bgPath;
                // The ratio is kept on the activity because the crop intent below carries only the
                // path and the file flag.
                layerBackgroundActivity2.cropRatio = bgBean.cropRatio;
                Intent intent3 = new Intent(layerBackgroundActivity2, RatioCropActivity.class);
                intent3.putExtra("extra_photo_path", str);
                // The path is sent as a file path, so the crop screen is told not to treat it as a
                // Uri.
                intent3.putExtra("extra_photo_is_uri", false);
                layerBackgroundActivity2.startActivityForResult(intent3, cropRequestCode);
            }
        }
    }
}
