/*
 * Deletes the album items marked as selected, then emits true once to report that the pass is
 * over. Uri items are removed through the app's content resolver, and path items are deleted as
 * files and then passed to AppUtils.scanFile.
 */
package app.ui.callback;

import android.net.Uri;

import app.util.AppUtils;
import app.album.AlbumItem;
import app.util.FileUtils;

import com.lormevik.photocollage.AppApplication;
import com.lormevik.photocollage.activity.AlbumActivity;

public final class FileDeleteSubscriber<T> implements io.reactivex.ObservableOnSubscribe<Boolean> {

    private final AlbumActivity activity;

    public FileDeleteSubscriber(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Boolean> it) {
        try {
            // An exception outside the inner guards stops the loop early, so later selected items
            // are not reached, yet true is still emitted.
            for (AlbumItem albumItem : activity.albumItems) {
                if (albumItem.isSelected) {
                    String path = albumItem.path;
                    if (albumItem.isUri) {
                        // Media store entries hold a content uri instead of a file path
                        Uri deleteUri = Uri.parse(path);
                        try {
                            AppApplication.instance.getContentResolver().delete(deleteUri, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FileUtils.INSTANCE.deleteFile(path);
                        if (path != null) {
                            try {
                                AppUtils.scanFile(path);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // True is sent whatever each deletion did, and no completion is signalled here, so
        // subscribers act on this single value.
        Boolean valueOf = Boolean.valueOf(true);
        it.onNext(valueOf);
    }
}
