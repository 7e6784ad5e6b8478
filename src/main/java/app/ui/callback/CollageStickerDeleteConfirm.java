/*
 * On confirmation, deletes a custom sticker's file at the given path, removes its record through
 * CustomStickerManager, and reloads the custom stickers shown in the collage activity's llStickers
 * layout.
 */
package app.ui.callback;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import app.db.manager.CustomStickerManager;
import app.ui.dialog.ConfirmDialog;
import app.util.FileUtils;

public final class CollageStickerDeleteConfirm implements ConfirmDialog.ConfirmCallback {

    public final CollagePhotoActivity activity;
    public final String path;

    public CollageStickerDeleteConfirm(CollagePhotoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onConfirm() {
        // The file is removed first and the record second. The sticker list is refreshed only
        // after both removals have been made.
        FileUtils.INSTANCE.deleteFile(path);
        CustomStickerManager.getInstance().deleteCustomSticker(path);
        StickerScrollLayout stickerLayout = (StickerScrollLayout) activity._$_findCachedViewById(R.id.llStickers);
        stickerLayout.refreshCustomStickers();
    }
}
