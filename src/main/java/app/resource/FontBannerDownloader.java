/*
 * Receives a list of DownloadTriple objects, like the one FontBannerSource emits, and asks the
 * FontDownloadManager singleton to fetch each font banner by pgId, path and hash, reporting
 * through the fragment's bannerDownloadListener.
 */
package app.resource;

import app.media.download.FontDownloadManager;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class FontBannerDownloader implements Consumer<Object> {
    public final ShopFontFragment fragment;

    public FontBannerDownloader(ShopFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        // The cast expects a list of DownloadTriple, and an empty list starts no downloads.
        List<ShopFontFragment.DownloadTriple> downloadBannerPgs = (List<ShopFontFragment.DownloadTriple>) o;
        if (downloadBannerPgs.size() > 0) {
            ShopFontFragment shopFontFragment = this.fragment;
            for (ShopFontFragment.DownloadTriple downloadTriple : downloadBannerPgs) {
                FontDownloadManager.getInstance().downloadFontBanner(downloadTriple.getPgId(), downloadTriple.getPath(), downloadTriple.getHash(), shopFontFragment.bannerDownloadListener);
            }
        }
    }
}
