/*
 * Runs on the main thread with the Uri of the merged exposure image. It shows that image in the
 * editor view, records it as the activity's current image and closes the exposure panel. A null
 * value changes nothing.
 */
package app.ui.callback;

import android.net.Uri;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.EditorView;

public final class ExposureUriConsumer<T> implements io.reactivex.functions.Consumer {
    public final EditImageActivity activity;

    public ExposureUriConsumer(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Uri uri = (Uri) obj;
        if (uri != null) {
            ((EditorView) this.activity._$_findCachedViewById(R.id.evPhoto)).setImageUri(uri);
            this.activity.imageUri = uri;
            this.activity.toggleExposurePanel(false);
        }
    }
}
