/*
 * This consumer receives the Boolean from the font example loader. It refreshes the example list
 * when any cached images are present and starts downloading the package's examples when the value
 * is true. It hides the loading spinner in every case.
 */
package app.ui.callback;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.ShopFontDetailActivity;
import com.lormevik.photocollage.database.model.FontPackageInfo;

import app.media.download.FontDownloadManager;

public final class FontExamplesConsumer implements io.reactivex.functions.Consumer<Object> {
    public final ShopFontDetailActivity activity;

    public FontExamplesConsumer(ShopFontDetailActivity shopFontDetailActivity) {
        this.activity = shopFontDetailActivity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        String pgId;
        Boolean bool = (Boolean) obj;
        // The adapter is told to refresh only when images exist, so an empty cache leaves the list
        // untouched.
        if (this.activity.exampleImages.size() > 0) {
            RecyclerView.Adapter exampleAdapter = this.activity.exampleAdapter;
            if (exampleAdapter != null) {
                exampleAdapter.notifyDataSetChanged();
            }
        }
        if (bool.booleanValue()) {
            ShopFontDetailActivity shopFontDetailActivity = this.activity;
            FontPackageInfo fontPackageInfo = shopFontDetailActivity.fontPackage;
            // The package id and name fall back to empty strings, so the download call never
            // receives null for either.
            String name = "";
            if (fontPackageInfo == null || (pgId = fontPackageInfo.getPgId()) == null) {
                pgId = "";
            }
            FontPackageInfo fontPackageInfo2 = this.activity.fontPackage;
            if (fontPackageInfo2 != null) {
                String packageName = fontPackageInfo2.getName();
                if (packageName != null) {
                    name = packageName;
                }
            }
            // The activity's previewDownloadListener is passed along to receive the download's
            // callbacks.
            FontDownloadManager.getInstance().downloadFontExamples(pgId, name, false, shopFontDetailActivity.previewDownloadListener);
        }
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopFontDetail);
        progressBar.setVisibility(View.GONE);
    }
}
