/*
 * On subscription, scans the sticker package's folder under the cache directory, adds each file
 * path whose name lacks "icon" to stickerPaths in name order, and emits true when fewer files are
 * found than the package's sticker count.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.ShopStickerDetailActivity;
import com.lormevik.photocollage.database.model.StickerPackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.storage.paths.StoragePaths;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Lists the package's downloaded stickers (files without "icon" in stickers/&lt;name&gt;/, in name
 * order) into the activity, then emits whether more stickers are expected than are there.
 */
public final class StickerListSource<T> implements ObservableOnSubscribe<Boolean> {
    public final ShopStickerDetailActivity activity;

    public StickerListSource(ShopStickerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        StickerPackageInfo stickerPackage = activity.stickerPackage;
        ArrayList<String> paths = new ArrayList<>();
        // With no package, the folder name becomes the text "null". A missing folder gives a null
        // array and so an empty list.
        File[] files = new File(StoragePaths.getCacheDirPath() + "stickers" + File.separator + (stickerPackage != null ? stickerPackage.getName() : null) + File.separator).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().contains("icon")) {
                    paths.add(file.getPath());
                }
            }
        }
        Collections.sort(paths);
        // Paths are appended to stickerPaths, not swapped in, so running this again appends the
        // same paths again.
        activity.stickerPaths.addAll(paths);
        // For example, a count of 12 with 10 files found emits true. With no package the target is
        // 0, so the result is false.
        emitter.onNext(paths.size() < (stickerPackage != null ? stickerPackage.getStickerSum() : 0));
    }
}
