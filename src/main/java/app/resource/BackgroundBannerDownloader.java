/*
 * Receives a list of BannerTag objects, like the one BackgroundBannerSource emits, and asks the
 * ResourceDownloader singleton to fetch each banner by url, path and hash, reporting progress
 * through the fragment's bannerDownloadCallback.
 */
package app.resource;

import app.ui.module.server.ResourceDownloader;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class BackgroundBannerDownloader implements Consumer<Object> {
    public final BackgroundShopFragment fragment;

    public BackgroundBannerDownloader(BackgroundShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        // The cast expects a list of BannerTag, and an empty list starts no downloads.
        List<BackgroundShopFragment.BannerTag> downloadBannerPgs = (List<BackgroundShopFragment.BannerTag>) o;
        if (downloadBannerPgs.size() > 0) {
            BackgroundShopFragment backgroundShopFragment = this.fragment;
            for (BackgroundShopFragment.BannerTag bannerTag : downloadBannerPgs) {
                ResourceDownloader.getInstance().downloadBgBanner(bannerTag.getUrl(), bannerTag.getPath(), bannerTag.getHash(), backgroundShopFragment.bannerDownloadCallback);
            }
        }
    }
}
