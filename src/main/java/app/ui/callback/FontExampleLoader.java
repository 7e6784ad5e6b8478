/*
 * On subscription it collects cached example images for the activity's font package and reports
 * whether more still have to be downloaded. It lists ".resource" files in the package's folder
 * under the cache dir's "fontExamples" folder. It sorts their paths, appends them to the
 * activity's exampleImages, and emits true when fewer were found than the package's example sum.
 * It emits one value and does not complete.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.ShopFontDetailActivity;
import com.lormevik.photocollage.database.model.FontPackageInfo;

import app.util.AppUtils;
import app.storage.paths.StoragePaths;

import java.io.File;
import java.util.ArrayList;

public final class FontExampleLoader implements io.reactivex.ObservableOnSubscribe<Boolean> {
    public final ShopFontDetailActivity activity;

    public FontExampleLoader(ShopFontDetailActivity shopFontDetailActivity) {
        this.activity = shopFontDetailActivity;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) {
        ArrayList arrayList = new ArrayList();
        FontPackageInfo fontPackage = this.activity.fontPackage;
        // With no font package, the folder name becomes the text "null" and the expected count
        // below is 0, so false is emitted.
        File file = new File(String.valueOf(StoragePaths.getCacheDirPath()) + "fontExamples" + File.separator + (fontPackage != null ? fontPackage.getName() : null) + File.separator);
        boolean needAsync = false;
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File file2 : files) {
                    // The suffix match is case-sensitive, because ignoreCase is false.
                    if (kotlin.text.StringsKt.endsWith(file2.getPath(), ".resource", false)) {
                        arrayList.add(file2.getPath());
                    }
                }
            }
        }
        // more examples are expected than are cached, so they still need downloading
        FontPackageInfo fontPackage2 = this.activity.fontPackage;
        if (arrayList.size() < (fontPackage2 != null ? fontPackage2.getExampleSum() : 0)) {
            needAsync = true;
        }
        if (arrayList.size() > 0) {
            // Sorting the paths gives the images a fixed order by file name before the activity
            // receives them.
            kotlin.collections.CollectionsKt.sort(arrayList);
            this.activity.exampleImages.addAll(arrayList);
        }
        emitter.onNext(Boolean.valueOf(needAsync));
    }
}
