/*
 * Imports a user image as a custom sticker inside an Rx subscription. The source is read as a Uri
 * string or a file path, as fromUri says, and copied to a fresh path from StoragePaths. The copy
 * is then registered with CustomStickerManager and the sticker list is refreshed. Finally the
 * image is decoded from the original source and emitted. If the copy leaves no file, nothing is
 * registered or emitted.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import java.io.File;

import app.db.manager.CustomStickerManager;
import app.storage.paths.StoragePaths;
import app.util.AppUtils;
import app.util.FileUtils;

public final class StickerFileSaver<T> implements io.reactivex.ObservableOnSubscribe<Bitmap> {
    public final CollagePhotoActivity activity;
    public final boolean fromUri;
    public final String path;

    public StickerFileSaver(CollagePhotoActivity collagePhotoActivity, boolean z2, String str) {
        this.activity = collagePhotoActivity;
        this.fromUri = z2;
        this.path = str;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Bitmap> eVar) {
        Bitmap bitmap;
        if (eVar == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "emitter");
            throw null;
        }
        String newHidePicturePath = StoragePaths.getNewHidePicturePath();
        if (this.fromUri) {
            AppUtils.copyFileTo(Uri.parse(this.path), newHidePicturePath);
        } else {
            FileUtils fileUtils = FileUtils.INSTANCE;
            String str = this.path;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(newHidePicturePath, "saveStickerPath");
            fileUtils.copyFileTo(str, newHidePicturePath);
        }
        File file = new File(newHidePicturePath);
        // File existence is the only success check after the copy, so a copy that fails without an
        // exception produces no value.
        if (file.exists()) {
            CustomStickerManager.getInstance().addCustomSticker(newHidePicturePath);
            ((StickerScrollLayout) this.activity._$_findCachedViewById(R.id.llStickers)).refreshCustomStickers();
            if (this.fromUri) {
                // The bitmap is decoded from the original source rather than from the copy, and a
                // null result is not emitted.
                bitmap = AppUtils.getBitmapFromUri(Uri.parse(this.path));
            } else {
                bitmap = AppUtils.decodeBitmapFromFile(this.path);
            }
            if (bitmap != null) {
                eVar.onNext(bitmap);
            }
        }
    }
}
