/*
 * Scans the server's font packages and emits a single list holding a DownloadTriple for each
 * package whose banner file is absent from the cache or fails the damaged-image check. A damaged
 * file is deleted before the package is queued, so the download replaces it. Packages without a
 * banner path are skipped.
 */
package app.resource;

import com.lormevik.photocollage.module.server.response.ResponseFontPackage;

import app.storage.paths.StoragePaths;
import app.util.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FontBannerSource implements ObservableOnSubscribe<Object> {
    public final List<ResponseFontPackage> fonts;

    public FontBannerSource(List<ResponseFontPackage> fonts) {
        this.fonts = fonts;
    }

    @Override
    public final void subscribe(ObservableEmitter it) {
        // Collect the packages whose banner is missing or damaged in the cache.
        List<ShopFontFragment.DownloadTriple> absolutePathBannerPgs = new ArrayList<>();
        List<ResponseFontPackage> fonts = this.fonts;
        // A null font list still emits, but the list it emits is empty.
        if (fonts != null) {
            for (ResponseFontPackage element : fonts) {
                boolean exist = false;
                String bannerPath = element.getBannerPath();
                if (bannerPath != null) {
                    // For example, a banner path of x.jpg is checked at "fontBanner", a separator
                    // and x.jpg, resolved by getCacheResourcePath.
                    String bannerSavePath = StoragePaths.getCacheResourcePath("fontBanner" + File.separator + bannerPath, true);
                    FileUtils fileUtils = FileUtils.INSTANCE;
                    if (fileUtils.isExist(bannerSavePath)) {
                        if (fileUtils.isDamagedImage(bannerSavePath)) {
                            fileUtils.deleteFile(bannerSavePath);
                        } else {
                            exist = true;
                        }
                    }
                }
                // Checking getBannerPath again keeps packages without a banner path out of the
                // list, even though exist is still false for them.
                if (!exist && element.getBannerPath() != null) {
                    String path = String.valueOf(element.getBannerPath());
                    ShopFontFragment.DownloadTriple downloadTriple = new ShopFontFragment.DownloadTriple();
                    downloadTriple.setPgId(element.getId());
                    downloadTriple.setPath(path);
                    downloadTriple.setHash(element.getFontBannerHash());
                    absolutePathBannerPgs.add(downloadTriple);
                }
            }
        }
        it.onNext(absolutePathBannerPgs);
    }
}
