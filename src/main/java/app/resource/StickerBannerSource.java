/*
 * Scans the server's sticker packages and emits a single list holding a StickerShopState for each
 * package whose banner file is absent from the cache or fails the damaged-image check. The state's
 * name carries the banner path. A damaged file is deleted before the package is queued, so the
 * download replaces it. Packages without a banner path are skipped.
 */
package app.resource;

import com.lormevik.photocollage.module.server.response.ResponseStickerPackage;

import app.storage.paths.StoragePaths;
import app.util.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StickerBannerSource implements ObservableOnSubscribe<Object> {
    public final List<ResponseStickerPackage> stickers;

    public StickerBannerSource(List<ResponseStickerPackage> stickers) {
        this.stickers = stickers;
    }

    @Override
    public final void subscribe(ObservableEmitter it) {
        // Collect the packages whose banner is missing or damaged in the cache.
        List<StickerShopFragment.StickerShopState> absolutePathBannerPgs = new ArrayList<>();
        List<ResponseStickerPackage> stickers = this.stickers;
        // A null sticker list still emits, but the list it emits is empty.
        if (stickers != null) {
            for (ResponseStickerPackage element : stickers) {
                boolean exist = false;
                String bannerPath = element.getBannerPath();
                if (bannerPath != null) {
                    // For example, a banner path of x.jpg is checked at "stickerBanner", a
                    // separator and x.jpg, resolved by getCacheResourcePath.
                    String bannerSavePath = StoragePaths.getCacheResourcePath("stickerBanner" + File.separator + bannerPath, true);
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
                    StickerShopFragment.StickerShopState stickerShopState = new StickerShopFragment.StickerShopState();
                    stickerShopState.setName(path);
                    stickerShopState.setPgId(element.getId());
                    stickerShopState.setIconUrl(element.getStickerBannerHash());
                    absolutePathBannerPgs.add(stickerShopState);
                }
            }
        }
        it.onNext(absolutePathBannerPgs);
    }
}
