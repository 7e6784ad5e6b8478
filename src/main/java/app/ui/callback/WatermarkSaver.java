/*
 * On subscription, loads the image at the activity's imagePath URI and draws the watermark held in
 * watermarkHolder onto it. It then saves the result as a public JPEG and emits that path. An
 * undecodable source, a null watermark result, any Exception and an OutOfMemoryError each emit an
 * empty string instead of an error.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lormevik.photocollage.activity.WatermarkActivity;

import app.media.ImageSaver;
import app.model.WatermarkConfig;
import app.util.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Ref;

public final class WatermarkSaver<T> implements ObservableOnSubscribe<String> {
    public final WatermarkActivity activity;
    /**
     * Its element is cast to WatermarkConfig inside subscribe, so the holder's value at subscribe
     * time is used.
     */
    public final Ref.ObjectRef watermarkHolder;

    public WatermarkSaver(WatermarkActivity activity, Ref.ObjectRef watermarkHolder) {
        this.activity = activity;
        this.watermarkHolder = watermarkHolder;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> it) {
        try {
            Uri imgUri = Uri.parse(activity.imagePath);
            Bitmap src = AppUtils.getBitmapFromUri(imgUri);
            if (src == null) {
                it.onNext("");
                return;
            }
            Bitmap result = AppUtils.generateWatermarkBitmap(src, (WatermarkConfig) watermarkHolder.element);
            // A null result emits an empty string, the same as an undecodable source.
            if (result != null) {
                String outPath = ImageSaver.saveJpgInPublic(result);
                it.onNext(outPath);
            } else {
                it.onNext("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            it.onNext("");
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            it.onNext("");
        }
    }
}
