/*
 * Saves an edited bitmap to the gallery and emits a SaveResult that tells where it went. The
 * format comes from the editor's compressFormat if set, else PNG when the source image path ends
 * in .png, else JPEG. Below API 29 the bitmap is written to a file path from StoragePaths. From
 * API 29 on, ImageSaver stores it in public storage and the result is marked savedInPublic.
 */
package app.editor;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.lormevik.photocollage.AppApplication;
import com.lormevik.photocollage.module.editor.EditorView;

import app.media.ImageSaver;
import app.util.AppUtils;
import app.storage.paths.StoragePaths;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap を保存して保存先のパスをだす Observable.subscribe を実装
 */
public class BitmapSaveSubscriber implements ObservableOnSubscribe<EditorView.SaveResult> {
    private final EditorView editorView;
    private final Bitmap bitmap;

    public BitmapSaveSubscriber(final EditorView editorView,
                                final Bitmap bitmap) {
        this.editorView = editorView;
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(final ObservableEmitter<EditorView.SaveResult> e) throws Exception {
        final EditorView.SaveResult saveResult = editorView.new SaveResult();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (editorView.compressFormat != null) {
            format = editorView.compressFormat;
        } else if (editorView.imageUri != null) {
            final String drawPath = AppUtils.getImageAbsolutePath(AppApplication.instance.context, editorView.imageUri);
            // pngならpngで保存
            if (!TextUtils.isEmpty(drawPath) &&
                    drawPath.toLowerCase().endsWith(".png")) {
                format = Bitmap.CompressFormat.PNG;
            }
        }

        String savePath = "";
        try {
            if (Build.VERSION.SDK_INT < 29) {
                if (format.equals(Bitmap.CompressFormat.PNG)) {
                    savePath = StoragePaths.getSaveGalleryPngPathBelowQ();
                } else {
                    savePath = StoragePaths.getSaveGalleryJpgPathBelowQ();
                }
                final FileOutputStream fos = new FileOutputStream(savePath);
                try {
                    // Quality 100 is the highest setting; PNG is lossless and ignores it.
                    bitmap.compress(format, 100, fos);
                    fos.flush();
                } finally {
                    // The finally block closes the stream even when compress or flush throws.
                    fos.close();
                }
            } else {
                final String fileName;
                if (format.equals(Bitmap.CompressFormat.PNG)) {
                    fileName = ImageSaver.savePngInPublicAboveQ(bitmap);
                } else {
                    fileName = ImageSaver.saveJpgInPublicAboveQ(bitmap);
                }
                savePath = fileName;
                saveResult.savedInPublic = true;
            }
        } catch (IOException ex) {
            // On IOException the result is emitted without its path being set and without
            // recycling the bitmap, so SaveResultConsumer reports no success.
            e.onNext(saveResult); // 画像保存失敗
            return;
        }
        // The bitmap is recycled only after a successful save, so callers must not draw it
        // afterwards.
        bitmap.recycle();
        saveResult.path = savePath;
        e.onNext(saveResult);
    }
}
