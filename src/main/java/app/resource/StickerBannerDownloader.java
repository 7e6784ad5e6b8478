/*
 * Receives a list of StickerShopState objects, like the one StickerBannerSource emits, and asks
 * the StickerDownloader singleton to fetch each sticker banner using the state's pgId, name and
 * iconUrl, reporting through the fragment's bannerDownloadCallback.
 */
package app.resource;

import app.media.sticker.StickerDownloader;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class StickerBannerDownloader implements Consumer<Object> {
    public final StickerShopFragment fragment;

    public StickerBannerDownloader(StickerShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        // The cast expects a list of StickerShopState, and an empty list starts no downloads.
        List<StickerShopFragment.StickerShopState> downloadBannerPgs = (List<StickerShopFragment.StickerShopState>) o;
        if (downloadBannerPgs.size() > 0) {
            StickerShopFragment stickerShopFragment = this.fragment;
            for (StickerShopFragment.StickerShopState stickerShopState : downloadBannerPgs) {
                StickerDownloader.getInstance().downloadStickerbanner(stickerShopState.getPgId(), stickerShopState.getName(), stickerShopState.getIconUrl(), stickerShopFragment.bannerDownloadCallback);
            }
        }
    }
}
