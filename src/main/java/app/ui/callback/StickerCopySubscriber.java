/*
 * Imports a picture as a custom sticker for FrameEditActivity. The source, which is either a Uri
 * string or a file path depending on fromUri, is copied to a new hidden-picture path. The copy is
 * then registered with CustomStickerManager, the sticker strip is refreshed, and the source is
 * decoded and emitted as a Bitmap.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import java.io.File;

import app.util.FileUtils;
import app.db.manager.CustomStickerManager;
import app.storage.paths.StoragePaths;
import app.util.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class StickerCopySubscriber<T> implements ObservableOnSubscribe<Bitmap> {
    public final FrameEditActivity activity;
    public final boolean fromUri;
    public final String sourcePath;

    public StickerCopySubscriber(FrameEditActivity activity, boolean fromUri, String sourcePath) {
        this.activity = activity;
        this.fromUri = fromUri;
        this.sourcePath = sourcePath;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        String newHidePicturePath = StoragePaths.getNewHidePicturePath();
        // The same flag picks both the copy routine here and the decoder below, so sourcePath must
        // be the kind the flag says.
        if (this.fromUri) {
            AppUtils.copyFileTo(Uri.parse(this.sourcePath), newHidePicturePath);
        } else {
            FileUtils fileUtils = FileUtils.INSTANCE;
            String str = this.sourcePath;
            fileUtils.copyFileTo(str, newHidePicturePath);
        }
        // If the copy left no file, nothing is registered, refreshed or emitted.
        if (new File(newHidePicturePath).exists()) {
            CustomStickerManager.getInstance().addCustomSticker(newHidePicturePath);
            ((StickerScrollLayout) this.activity._$_findCachedViewById(R.id.llFrameStickers)).refreshCustomStickers();
            // The bitmap is decoded from the original source, not from the copied file.
            Bitmap bitmapFromUri = this.fromUri ? AppUtils.getBitmapFromUri(Uri.parse(this.sourcePath)) : AppUtils.decodeBitmapFromFile(this.sourcePath);
            if (bitmapFromUri != null) {
                emitter.onNext(bitmapFromUri);
            }
        }
    }
}
