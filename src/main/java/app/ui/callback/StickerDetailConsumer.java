/*
 * Handles the result of preparing the sticker detail screen. It refreshes the sticker list when
 * there are sticker paths. When the emitted flag is true, it starts downloading the package's
 * stickers through the StickerDownloader singleton. Finally it hides the loading spinner.
 */
package app.ui.callback;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.ShopStickerDetailActivity;
import com.lormevik.photocollage.database.model.StickerPackageInfo;

import app.media.sticker.StickerDownloader;

public final class StickerDetailConsumer<T> implements io.reactivex.functions.Consumer {
    public final ShopStickerDetailActivity activity;

    public StickerDetailConsumer(ShopStickerDetailActivity shopStickerDetailActivity) {
        this.activity = shopStickerDetailActivity;
    }

    @Override
    public void accept(Object obj) {
        RecyclerView.Adapter eVar;
        Boolean bool = (Boolean) obj;
        // The adapter refresh is skipped when the path list is empty or the adapter is missing.
        if (this.activity.stickerPaths.size() > 0 && (eVar = this.activity.stickerAdapter) != null) {
            eVar.notifyDataSetChanged();
        }
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bool, "needAsync");
        if (bool.booleanValue()) {
            ShopStickerDetailActivity shopStickerDetailActivity = this.activity;
            StickerDownloader stickerDownloadManager = StickerDownloader.getInstance();
            StickerPackageInfo stickerPackageInfo = shopStickerDetailActivity.stickerPackage;
            // A missing package passes a null id and a null name to the downloader. Download
            // results are reported to the activity's stickerDownloadListener.
            String packageId = stickerPackageInfo != null ? stickerPackageInfo.getPgId() : null;
            StickerPackageInfo stickerPackageInfo2 = shopStickerDetailActivity.stickerPackage;
            stickerDownloadManager.downloadStickers(packageId, stickerPackageInfo2 != null ? stickerPackageInfo2.getName() : null, false, shopStickerDetailActivity.stickerDownloadListener);
        }
        ProgressBar progressBar2 = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopStickerDetail);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar2, "pbShopStickerDetail");
        // The spinner is hidden in every case, including when a download has just been started.
        progressBar2.setVisibility(View.GONE);
    }
}
