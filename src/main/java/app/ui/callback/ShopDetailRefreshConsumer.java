/*
 * Handles the Boolean result of a background load in ShopBackgroundDetailActivity. It refreshes
 * the background list when there are paths, starts a download of the shown package when the value
 * is true, and then hides the pbShopBackgroundDetail spinner.
 */
package app.ui.callback;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.ShopBackgroundDetailActivity;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;

import app.ui.module.server.ResourceDownloader;
import io.reactivex.functions.Consumer;

public final class ShopDetailRefreshConsumer<T> implements Consumer {
    public final ShopBackgroundDetailActivity activity;

    public ShopDetailRefreshConsumer(ShopBackgroundDetailActivity shopBackgroundDetailActivity) {
        this.activity = shopBackgroundDetailActivity;
    }

    @Override
    public void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        // When backgroundPaths is empty, the adapter is not notified.
        if (this.activity.backgroundPaths.size() > 0) {
            RecyclerView.Adapter adapter = this.activity.backgroundAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // A true value requests the download through the shared ResourceDownloader, and progress
        // goes to the activity's backgroundDownloadListener.
        if (bool.booleanValue()) {
            ResourceDownloader instance = ResourceDownloader.getInstance();
            BackgroundPackageInfo backgroundPackageInfo = this.activity.backgroundInfo;
            String str = "";
            String pgId;
            // A missing backgroundInfo or a null id becomes an empty string, and the name below
            // gets the same fallback.
            if (backgroundPackageInfo == null || (pgId = backgroundPackageInfo.getPgId()) == null) {
                pgId = "";
            }
            BackgroundPackageInfo backgroundPackageInfo2 = this.activity.backgroundInfo;
            if (!(backgroundPackageInfo2 == null)) {
                String name = backgroundPackageInfo2.getName();
                if (!(name == null)) {
                    str = name;
                }
            }
            instance.downloadBackgrounds(pgId, str, false, this.activity.backgroundDownloadListener);
        }
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbShopBackgroundDetail);
        // The spinner is hidden whether or not a download started.
        progressBar.setVisibility(View.GONE);
    }
}
