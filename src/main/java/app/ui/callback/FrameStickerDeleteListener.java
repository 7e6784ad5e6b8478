/*
 * Confirm callback that deletes a custom sticker in the frame editor. It removes the sticker file,
 * deletes its record from the custom sticker manager, and then refreshes the frame editor's
 * sticker list so the list matches the deletion.
 */
package app.ui.callback;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import app.db.manager.CustomStickerManager;
import app.ui.dialog.ConfirmDialog;
import app.util.FileUtils;

/**
 * 删除自定义贴纸的确认回调
 */
public final class FrameStickerDeleteListener implements ConfirmDialog.ConfirmCallback {

    public final FrameEditActivity activity;

    public final String path;

    public FrameStickerDeleteListener(FrameEditActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onConfirm() {

        // The file and the record are removed before the refresh; the refreshed list is the frame
        // sticker strip, not the one in the image editor.
        FileUtils.INSTANCE.deleteFile(path);
        CustomStickerManager.getInstance().deleteCustomSticker(path);
        ((StickerScrollLayout) activity._$_findCachedViewById(R.id.llFrameStickers)).refreshCustomStickers();
    }
}
