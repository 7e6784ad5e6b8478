package app.ui.core.callback;

import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.EditorView;

/**
 * Loads the photo the editor was opened with into the editor view, with the output format and the
 * listener for save, crop and mosaic results.
 */
public final class PhotoLoadRunnable implements Runnable {
    public final EditImageActivity activity;

    public PhotoLoadRunnable(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        evPhoto.compressFormat = activity.outputFormat;
        evPhoto.onEditorListener = activity.editorListener;
        if (activity.imageUri != null) evPhoto.setImageUri(activity.imageUri);
        activity._$_findCachedViewById(R.id.pbEditor).setVisibility(View.GONE);
    }
}
