/*
 * Scans the server's background packages and emits a single list holding a BannerTag for each
 * package whose banner file is absent from the cache or fails the damaged-image check. A damaged
 * file is deleted before the package is queued, so the download replaces it instead of leaving the
 * bad copy in place. Packages that have no banner path are skipped entirely.
 */
package app.resource;

import com.lormevik.photocollage.module.server.response.ResponseBackgroundPackage;

import app.storage.paths.StoragePaths;
import app.util.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BackgroundBannerSource implements ObservableOnSubscribe<Object> {
    public final List<ResponseBackgroundPackage> backgrounds;

    public BackgroundBannerSource(List<ResponseBackgroundPackage> backgrounds) {
        this.backgrounds = backgrounds;
    }

    @Override
    public final void subscribe(ObservableEmitter it) {
        // Collect the packages whose banner is missing or damaged in the cache.
        List<BackgroundShopFragment.BannerTag> absolutePathBannerPgs = new ArrayList<>();
        List<ResponseBackgroundPackage> backgrounds = this.backgrounds;
        // A null package list still emits, but the list it emits is empty.
        if (backgrounds != null) {
            for (ResponseBackgroundPackage element : backgrounds) {
                boolean exist = false;
                String bannerPath = element.getBannerPath();
                if (bannerPath != null) {
                    // For example, a banner path of x.jpg is checked at "bgBanner", a separator
                    // and x.jpg, resolved by getCacheResourcePath.
                    String bannerSavePath = StoragePaths.getCacheResourcePath("bgBanner" + File.separator + bannerPath, true);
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
                    BackgroundShopFragment.BannerTag bannerTag = new BackgroundShopFragment.BannerTag();
                    bannerTag.setPath(path);
                    bannerTag.setUrl(element.getId());
                    bannerTag.setHash(element.getBgBannerHash());
                    absolutePathBannerPgs.add(bannerTag);
                }
            }
        }
        it.onNext(absolutePathBannerPgs);
    }
}
