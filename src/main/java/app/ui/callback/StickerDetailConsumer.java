package app.ui.callback;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.ShopStickerDetailActivity;
import com.lormevik.photocollage.database.model.StickerPackageInfo;

import app.editor.core.media.sticker.StickerDownloadManager;

/**
 * Runs after the sticker detail load. It refreshes the list when stickers exist, starts a download
 * when the received flag is true, and then hides the progress bar.
 */
public final class StickerDetailConsumer<T> implements g0.a.o.b {
    public final ShopStickerDetailActivity activity;

    public StickerDetailConsumer(ShopStickerDetailActivity shopStickerDetailActivity) {
        this.activity = shopStickerDetailActivity;
    }

    @Override
    public void accept(Object obj) {
        RecyclerView.e eVar;
        Boolean bool = (Boolean) obj;
        // The refresh is skipped when stickerPaths is empty or the adapter is unset.
        if (this.activity.stickerPaths.size() > 0 && (eVar = this.activity.stickerAdapter) != null) {
            eVar.a_4.notifyChanged();
        }
        i0.p.c.h_2.checkExpressionValueIsNotNull(bool, "needAsync");
        if (bool.booleanValue()) {
            ShopStickerDetailActivity shopStickerDetailActivity = this.activity;
            StickerDownloadManager stickerDownloadManager = StickerDownloadManager.getInstance();
            StickerPackageInfo stickerPackageInfo = shopStickerDetailActivity.stickerPackage;
            // A missing package passes a null id and name to the download.
            String packageId = stickerPackageInfo != null ? stickerPackageInfo.getPgId() : null;
            StickerPackageInfo stickerPackageInfo2 = shopStickerDetailActivity.stickerPackage;
            stickerDownloadManager.downloadStickers(packageId, stickerPackageInfo2 != null ? stickerPackageInfo2.getName() : null, false, shopStickerDetailActivity.stickerDownloadListener);
        }
        ProgressBar progressBar2 = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopStickerDetail);
        i0.p.c.h_2.checkExpressionValueIsNotNull(progressBar2, "pbShopStickerDetail");
        // The bar is hidden whether or not a download started.
        progressBar2.setVisibility(8);
    }
}
