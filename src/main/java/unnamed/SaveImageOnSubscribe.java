/*
 * Produces one saved-image path for an RxJava Observable, and emits an empty string instead of an
 * error on failure. Kind 0 decodes the image at path, flips it with factors -1 and 1, saves it as
 * a public JPEG, deletes the temp file and recycles the bitmap. Kind 1 puts the file in the
 * gallery, by copying it below Android Q or by decoding and saving it from Q on, and then deletes
 * the temp file. Only onNext is ever called on the emitter.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;

import app.media.ImageSaver;
import app.storage.paths.StoragePaths;

import app.util.AppUtils;
import app.util.FileUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class SaveImageOnSubscribe<T> implements io.reactivex.ObservableOnSubscribe<String> {
    public final int kind;
    public final Object path;
    public final Object tempFile;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
        int i = this.kind;
        Bitmap decodeSampledBitmapFromFile;
        if (i != 0) {
            String path;
            if (i == 1) {
                if (emitter == null) {
                    Intrinsics.checkNotNullParameter(null, "emitter");
                    throw null;
                }
                String str;
                try {
                    // Below Android Q the file is copied into the gallery folder, otherwise it is decoded and saved as a public JPEG
                    if (Build.VERSION.SDK_INT < 29) {
                        str = StoragePaths.getSaveGalleryJpgPathBelowQ();
                        Intrinsics.checkExpressionValueIsNotNull(str, "ConfigConstaint.getSaveGalleryJpgPathBelowQ()");
                        path = (String) this.path;
                        FileUtils.INSTANCE.copyFileTo(path, str);
                        // The existence check turns a copy that left no file into an exception, so
                        // the catch emits "" instead of a path to a missing file.
                        if (!new File(str).exists()) throw new java.io.FileNotFoundException(str);
                        AppUtils.scanFile(str);
                    } else {
                        path = (String) this.path;
                        decodeSampledBitmapFromFile = AppUtils.decodeBitmapFromFile(path);
                        // A bitmap that fails to decode makes str "", which is emitted as a
                        // failure without an exception, and the temp file is still deleted below.
                        if (decodeSampledBitmapFromFile == null) {
                            str = "";
                        } else {
                            str = ImageSaver.saveJpgInPublicAboveQ(decodeSampledBitmapFromFile);
                        }
                        Intrinsics.checkExpressionValueIsNotNull(str, "FileStorageManager.saveJpgInPublicAboveQ(path)");
                    }
                } catch (Exception exception) {
                    emitter.onNext("");
                    return;
                }
                // The temp file is deleted only after the path has been emitted. If emitting or
                // deleting throws, a second "" follows the path.
                try {
                    emitter.onNext(str);
                    FileUtils.INSTANCE.deleteFile((File) this.tempFile);
                    return;
                } catch (Exception exception2) {
                    emitter.onNext("");
                    return;
                }
            }
            throw null;
        }
        if (emitter == null) {
            Intrinsics.checkNotNullParameter(null, "emitter");
            throw null;
        }
        try {
            // Unlike kind 1, a null bitmap here emits "" and leaves the temp file in place. The
            // bitmap is recycled only after it has been saved.
            decodeSampledBitmapFromFile = AppUtils.flipBitmap(AppUtils.decodeSampledBitmapFromFile((String) this.path, -1, -1), -1.0f, 1.0f);
            if (decodeSampledBitmapFromFile != null) {
                String savedPath = ImageSaver.saveJpgInPublic(decodeSampledBitmapFromFile);
                FileUtils.INSTANCE.deleteFile((File) this.tempFile);
                decodeSampledBitmapFromFile.recycle();
                emitter.onNext(savedPath);
            } else {
                emitter.onNext("");
            }
        } catch (Exception exception3) {
            emitter.onNext("");
        }
    }

    /**
     * path must be a String and tempFile a File, because subscribe casts them that way.
     */
    public SaveImageOnSubscribe(int i, Object obj, Object obj2) {
        this.kind = i;
        this.path = obj;
        this.tempFile = obj2;
    }
}
