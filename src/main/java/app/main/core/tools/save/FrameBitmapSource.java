package app.main.core.tools.save;

import android.graphics.Bitmap;
import android.os.Build;

import com.lormevik.photocollage.module.frame.FrameEditView;

import java.io.FileOutputStream;
import java.io.IOException;

import app.media.ImageSaver;
import app.storage.paths.StoragePaths;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Saves the rendered frame image to the gallery as PNG and emits where it went: a content Uri from
 * Android 10 on, a file path before; an empty string when the file could not be written.
 */
public final class FrameBitmapSource implements ObservableOnSubscribe<String> {
    public final FrameEditView frameEditView;
    public final Bitmap bitmap;

    public FrameBitmapSource(FrameEditView frameEditView, Bitmap bitmap) {
        this.frameEditView = frameEditView;
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        emitter.onNext(saveToGallery(bitmap));
    }

    /**
     * Writes the bitmap to the gallery: below Android 10 to a file, from 10 on through the
     * MediaStore (the result is then a content Uri, see isUriResult).
     */
    public static String saveToGallery(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= 29) {
            return ImageSaver.savePngInPublicAboveQ(bitmap);
        }
        String savePath = StoragePaths.getSaveGalleryPngPathBelowQ();
        try (FileOutputStream fos = new FileOutputStream(savePath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            return "";
        }
        return savePath;
    }

    /**
     * Whether saveToGallery returns content Uris on this device.
     */
    public static boolean isUriResult() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
