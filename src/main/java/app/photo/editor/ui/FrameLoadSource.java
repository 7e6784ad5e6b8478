package app.photo.editor.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lormevik.photocollage.AppApplication;
import com.lormevik.photocollage.activity.FrameEditActivity;

import java.io.InputStream;

import app.photo.collage.bean.FrameBean;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Decodes the frame editor's current frame: a type 1 frame from its file, any other from the
 * app's assets. A frame that cannot be read emits nothing.
 */
public final class FrameLoadSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final FrameEditActivity activity;

    public FrameLoadSource(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        FrameBean frameBean = activity.frameBean;
        Bitmap bitmap;
        if (frameBean.type == 1) {
            bitmap = BitmapFactory.decodeFile(frameBean.packagePath);
        } else {
            try (InputStream in = AppApplication.appContext.getAssets().open(frameBean.packagePath)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        }
        if (bitmap != null) {
            emitter.onNext(bitmap);
        }
    }
}
