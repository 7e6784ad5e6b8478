/*
 * Confirm callback that deletes a custom sticker in the layer poster editor. It removes the
 * sticker file, deletes its record from the custom sticker manager, and then refreshes the layer
 * sticker list so the list matches the deletion.
 */
package app.ui.callback;

import app.ui.dialog.ConfirmDialog;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.LayerPosterEditActivity;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import app.db.manager.CustomStickerManager;
import app.util.FileUtils;

/**
 * 删除自定义贴纸的确认回调
 */
public final class LayerStickerDeleteListener implements ConfirmDialog.ConfirmCallback {

    public final LayerPosterEditActivity activity;

    public final String path;

    public LayerStickerDeleteListener(LayerPosterEditActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onConfirm() {

        FileUtils.INSTANCE.deleteFile(path);
        CustomStickerManager.getInstance().deleteCustomSticker(path);
        // The sticker list is found with a plain findViewById lookup rather than the cached view
        // lookup the other editors use.
        LayerPosterEditActivity layerPosterEditActivity = this.activity;
        ((StickerScrollLayout) layerPosterEditActivity.findViewById(R.id.lyLayerSticker)).refreshCustomStickers();
    }
}
