/*
 * Works as the source of an RxJava Observable. On subscribe it appends the package's background
 * files to the activity's shared backgroundPaths list, then emits one Boolean saying whether fewer
 * files exist than the package's bgSum.
 */
package app.photo.collage.activity;

import com.lormevik.photocollage.activity.ShopBackgroundDetailActivity;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.storage.paths.StoragePaths;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Lists the package's downloaded backgrounds (files without "icon" in backgrounds/&lt;name&gt;/, in
 * name order) into the activity, then emits whether more are expected than are there.
 */
public final class BackgroundDetailLoader implements ObservableOnSubscribe<Boolean> {
    public final ShopBackgroundDetailActivity activity;

    public BackgroundDetailLoader(ShopBackgroundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        BackgroundPackageInfo info = activity.backgroundInfo;
        ArrayList<String> paths = new ArrayList<>();
        // With no package info, the folder name becomes the text "null". listFiles returns null
        // when the folder is missing or can't be read, which the check below turns into an empty
        // list.
        File[] files = new File(StoragePaths.getCacheDirPath() + "backgrounds" + File.separator + (info != null ? info.getName() : null) + File.separator).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().contains("icon")) {
                    paths.add(file.getPath());
                }
            }
        }
        // All entries share one folder, so sorting full paths orders them by file name. Entries
        // already in backgroundPaths stay, and these are appended after them.
        Collections.sort(paths);
        activity.backgroundPaths.addAll(paths);
        // Example: bgSum 12 with 9 files found emits true. With no info the expected count is 0,
        // so it emits false.
        emitter.onNext(paths.size() < (info != null ? info.getBgSum() : 0));
    }
}
