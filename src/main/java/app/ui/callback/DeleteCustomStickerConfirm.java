/*
 * On confirmation, deletes a custom sticker file and its CustomStickerManager record, then reloads
 * the custom stickers in the banner activity's layer sticker layout.
 */
package app.ui.callback;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BannerActivity;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import app.db.manager.CustomStickerManager;
import app.ui.dialog.ConfirmDialog;
import app.util.FileUtils;

public final class DeleteCustomStickerConfirm implements ConfirmDialog.ConfirmCallback {

    public final BannerActivity activity;
    public final String path;

    public DeleteCustomStickerConfirm(BannerActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onConfirm() {
        FileUtils.INSTANCE.deleteFile(path);
        CustomStickerManager.getInstance().deleteCustomSticker(path);
        // The layout is looked up by id on every confirm, and the cast requires that view to be a
        // StickerScrollLayout.
        StickerScrollLayout stickerLayout = (StickerScrollLayout) activity._$_findCachedViewById(R.id.llLayerSticker);
        stickerLayout.refreshCustomStickers();
    }
}
