/*
 * Runs once the user confirms the dialog. It deletes the sticker file by path, drops its database
 * entry, and then rebuilds the mirror screen's custom sticker list.
 */
package app.ui.callback;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import app.db.manager.CustomStickerManager;
import app.ui.dialog.ConfirmDialog;
import app.util.FileUtils;

/**
 * Confirmed deletion of a custom sticker on the mirror screen: its file, its row, then the list.
 */
public final class DeleteStickerCallback implements ConfirmDialog.ConfirmCallback {
    public final MirrorPhotoActivity activity;
    public final String path;

    public DeleteStickerCallback(MirrorPhotoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onConfirm() {
        FileUtils.INSTANCE.deleteFile(path);
        // The list refresh comes last, so it no longer shows the removed sticker.
        CustomStickerManager.getInstance().deleteCustomSticker(path);
        ((StickerScrollLayout) activity._$_findCachedViewById(R.id.llMirrorStickers)).refreshCustomStickers();
    }
}
