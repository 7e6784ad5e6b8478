/*
 * Copies a user-chosen image into a new sticker file, registers it as a custom sticker, refreshes
 * the sticker strip and emits a decoded bitmap to the subscriber. fromUri decides whether source
 * is parsed as a content Uri or used as a file path, both for the copy and for the decode. Nothing
 * is emitted when the copy leaves no file or when decoding gives null. onComplete is never called.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BannerActivity;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import app.db.manager.CustomStickerManager;
import app.util.AppUtils;
import app.storage.paths.StoragePaths;
import app.util.FileUtils;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class CustomStickerImporter<T> implements io.reactivex.ObservableOnSubscribe<Bitmap> {
    public final BannerActivity activity;
    public final boolean fromUri;
    public final String source;

    public CustomStickerImporter(BannerActivity bannerActivity, boolean fromUri, String source) {
        this.activity = bannerActivity;
        this.fromUri = fromUri;
        this.source = source;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Bitmap> emitter) {
        if (emitter != null) {
            // A fresh destination path is taken on each subscription, so repeated imports don't
            // share a file.
            String newHidePicturePath = StoragePaths.getNewHidePicturePath();
            if (this.fromUri) {
                AppUtils.copyFileTo(Uri.parse(this.source), newHidePicturePath);
            } else {
                FileUtils fileUtils = FileUtils.INSTANCE;
                Intrinsics.checkExpressionValueIsNotNull(newHidePicturePath, "saveStickerPath");
                fileUtils.copyFileTo(this.source, newHidePicturePath);
            }
            // Registration, refresh and decoding all happen only when the copy actually produced a
            // file at the new path.
            if (new File(newHidePicturePath).exists()) {
                // The sticker is registered before the strip refresh, so the refresh can include
                // the new entry.
                CustomStickerManager.getInstance().addCustomSticker(newHidePicturePath);
                ((StickerScrollLayout) this.activity._$_findCachedViewById(R.id.llLayerSticker)).refreshCustomStickers();
                Bitmap bitmap = null;
                if (this.fromUri) {
                    // The bitmap is decoded from the original source, not from the copy saved
                    // above.
                    bitmap = AppUtils.getBitmapFromUri(Uri.parse(this.source));
                } else {
                    bitmap = AppUtils.decodeBitmapFromFile(this.source);
                }
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                    return;
                }
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(null, "emitter");
        throw null;
    }
}
