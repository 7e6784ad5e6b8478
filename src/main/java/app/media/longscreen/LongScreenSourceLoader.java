package app.media.longscreen;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lormevik.photocollage.module.longscreen.LongScreenView;

import java.util.ArrayList;
import java.util.List;

import app.media.ImageSaver;
import app.util.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runs on an io thread: decodes the view's photos, joins them in the view's direction and saves
 * the result. Emits the saved path or uri string, "" when nothing was saved.
 */
public final class LongScreenSourceLoader implements ObservableOnSubscribe<String> {
    public final LongScreenView longScreenView;

    public LongScreenSourceLoader(LongScreenView longScreenView) {
        this.longScreenView = longScreenView;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (Uri uri : longScreenView.uris) {
            Bitmap bitmap = AppUtils.getBitmapFromUri(uri);
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
        Bitmap joined = longScreenView.joinBitmaps(bitmaps);
        emitter.onNext(joined == null ? "" : ImageSaver.saveJpgInPublic(joined));
    }
}
