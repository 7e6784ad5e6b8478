/*
 * Work done on each subscription: the picked image is copied, from a content Uri or a file path,
 * to a new hidden picture path, the copy is registered as a custom sticker, and the image is then
 * decoded from the original source and emitted once. The sticker panel refresh is posted to the
 * panel's view so it runs on the UI thread whichever thread subscribe runs on.
 */
package photo.editor.app.ui;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import java.io.File;

import app.db.manager.CustomStickerManager;
import app.storage.paths.StoragePaths;
import app.util.AppUtils;
import app.util.FileUtils;

/**
 * Keeps a photo picked for the sticker panel as a custom sticker (a hidden copy the panel lists) and
 * emits its bitmap, as CustomStickerImporter does for the banner.
 */
public final class PhotoLoadCallable<T> implements io.reactivex.ObservableOnSubscribe<Bitmap> {
    public final EditImageActivity activity;
    public final boolean fromUri;
    public final String source;

    public PhotoLoadCallable(EditImageActivity activity, boolean fromUri, String source) {
        this.activity = activity;
        this.fromUri = fromUri;
        this.source = source;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Bitmap> emitter) {
        String stickerPath = StoragePaths.getNewHidePicturePath();
        if (fromUri) {
            AppUtils.copyFileTo(Uri.parse(source), stickerPath);
        } else {
            FileUtils.INSTANCE.copyFileTo(source, stickerPath);
        }
        // Registering and refreshing happen only when the copy produced a file; the bitmap is
        // decoded and emitted from the source either way.
        if (new File(stickerPath).exists()) {
            CustomStickerManager.getInstance().addCustomSticker(stickerPath);
            StickerScrollLayout llStickers = (StickerScrollLayout) activity._$_findCachedViewById(R.id.llStickers);
            llStickers.post(llStickers::refreshCustomStickers);
        }
        Bitmap bitmap = fromUri ? AppUtils.getBitmapFromUri(Uri.parse(source)) : AppUtils.decodeBitmapFromFile(source);
        // A failed decode emits nothing.
        if (bitmap != null) emitter.onNext(bitmap);
    }
}
