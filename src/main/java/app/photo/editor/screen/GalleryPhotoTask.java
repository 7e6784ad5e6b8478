/*
 * On subscription, copies the picked photo to a new hidden picture path. Only if the copy exists
 * afterwards does it register that copy with CustomStickerManager, ask the sticker panel to
 * refresh, decode the original photo and emit it. A failed copy emits nothing.
 */
package app.photo.editor.screen;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.LayerPosterEditActivity;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import java.io.File;

import app.db.manager.CustomStickerManager;
import app.storage.paths.StoragePaths;
import app.util.AppUtils;
import app.util.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Copies a photo picked for the poster's sticker panel to a hidden picture, registers it as a
 * custom sticker and emits the photo.
 */
public final class GalleryPhotoTask implements ObservableOnSubscribe<Bitmap> {
    public final LayerPosterEditActivity activity;
    public final String path;
    public final boolean isUri;

    public GalleryPhotoTask(LayerPosterEditActivity activity, String path, boolean isUri) {
        this.activity = activity;
        this.path = path;
        this.isUri = isUri;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) {
        String hidePicturePath = StoragePaths.getNewHidePicturePath();
        // A Uri string goes through the Uri copy helper and a plain path through the file copy. In
        // both cases success is judged only by whether the target file exists afterwards.
        if (isUri) {
            AppUtils.copyFileTo(Uri.parse(path), hidePicturePath);
        } else {
            FileUtils.INSTANCE.copyFileTo(path, hidePicturePath);
        }
        if (new File(hidePicturePath).exists()) {
            CustomStickerManager.getInstance().addCustomSticker(hidePicturePath);
            StickerScrollLayout stickerLayout = (StickerScrollLayout) activity.findViewById(R.id.lyLayerSticker);
            // post queues the refresh on the main thread, so the panel is updated there whatever
            // thread subscribe runs on.
            stickerLayout.post(stickerLayout::refreshCustomStickers);
            // The bitmap is decoded from the original source, not from the copy. If decoding gives
            // null, nothing is emitted, although the sticker has already been registered.
            Bitmap bitmap = isUri ? AppUtils.getBitmapFromUri(Uri.parse(path)) : AppUtils.decodeBitmapFromFile(path);
            if (bitmap != null) {
                emitter.onNext(bitmap);
            }
        }
    }
}
