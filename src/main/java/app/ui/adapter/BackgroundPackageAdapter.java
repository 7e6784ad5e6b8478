/*
 * Binding a row chooses its banner source (the cached file if it exists, otherwise the server
 * path) and sets the use button's label and icon from the VIP state and the package flags. If
 * downloadItems holds an entry for the package, that label is replaced by the download percent.
 * Clicks on the row and on the use area both go to BackgroundItemClickListener, with codes 0 and 1
 * and one shared reference to the package. This adapter never adds to downloadItems; downloadDone
 * removes an entry and redraws its row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;

import java.io.File;
import java.util.ArrayList;

import app.model.DownloadItem;
import app.storage.paths.StoragePaths;
import app.util.AppUtils;
import app.util.FileUtils;
import kotlin.jvm.internal.Ref;
import unnamed.BackgroundItemClickListener;

/**
 * Shop list of background packages: banner, name and the use button (its label follows the
 * package flags and VIP; a package in downloadItems shows its progress).
 */
public class BackgroundPackageAdapter extends RecyclerView.Adapter<BackgroundPackageAdapter.BackgroundPackageViewHolder> {
    public Context context;
    public ArrayList<BackgroundPackageInfo> packages;
    public BackgroundPackageItemListener listener;
    /**
     * Entries are matched to rows by pgId, and only the first match for a pgId counts.
     */
    public ArrayList<DownloadItem> downloadItems = new ArrayList<>();
    /**
     * Set once a download was started from this list.
     */
    public boolean downloading;

    public interface BackgroundPackageItemListener {
        void onItemClick(BackgroundPackageInfo info);

        void onUseClick(BackgroundPackageInfo info);
    }

    public static class BackgroundPackageViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerView;
        public TextView nameView;
        public RelativeLayout useLayout;
        public ImageView useIcon;
        public TextView useButton;
        public ProgressBar progressBar;

        public BackgroundPackageViewHolder(View view) {
            super(view);
            bannerView = view.findViewById(R.id.ivItemBgBanner);
            nameView = view.findViewById(R.id.tvItemBgName);
            useLayout = view.findViewById(R.id.rlUseItemBg);
            useIcon = view.findViewById(R.id.ivItemBgAds);
            useButton = view.findViewById(R.id.tvUseBg);
            progressBar = view.findViewById(R.id.pbDownloadBgItem);
        }
    }

    public BackgroundPackageAdapter(Context context, ArrayList<BackgroundPackageInfo> packages, BackgroundPackageItemListener listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public BackgroundPackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundPackageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_background_package, parent, false));
    }

    @Override
    public void onBindViewHolder(BackgroundPackageViewHolder holder, int position) {
        // Both click listeners built at the end of this method receive this one reference to the
        // bound package.
        Ref.ObjectRef packageRef = new Ref.ObjectRef();
        BackgroundPackageInfo info = packages.get(position);
        packageRef.element = info;
        // Cached banner, else the server's copy
        String bannerPath = StoragePaths.getCacheResourcePath("bgBanner" + File.separator + info.getBannerPath(), true);
        // Glide is given either the local path string or the server path. The default banner shows
        // until the image arrives.
        Object banner = FileUtils.isExist(bannerPath) ? bannerPath : StoragePaths.getServerFilePath("BackgroundBanner/" + info.getBannerPath());
        Glide.with(context).load(banner).placeholder(R.drawable.banner_shop_default).into(holder.bannerView);
        holder.nameView.setText(info.getName());

        holder.useIcon.setVisibility(View.GONE);
        boolean isVip = AppUtils.isVip();
        // For a non-VIP user and a VIP package: if it cannot be unlocked, the VIP icon with "use".
        // If it can be unlocked and unlockTime is at least a day old, the play icon with "free".
        // Otherwise "use" or "download", depending on whether it is downloaded.
        if (info.getIsNeedVip() && !isVip) {
            if (!info.getIsAllowUnlock()) {
                holder.useIcon.setImageResource(R.drawable.ic_vip);
                holder.useIcon.setVisibility(View.VISIBLE);
                holder.useButton.setText(R.string.use);
            } else if (System.currentTimeMillis() - info.getUnlockTime() >= 86400000L) {
                holder.useIcon.setImageResource(R.drawable.ic_play);
                holder.useIcon.setVisibility(View.VISIBLE);
                holder.useButton.setText(R.string.free);
            } else {
                holder.useButton.setText(info.getIsDownload() ? R.string.use : R.string.download);
            }
        } else if (info.getIsAllowBuy() && !isVip) {
            holder.useIcon.setImageResource(R.drawable.ic_vip);
            holder.useIcon.setVisibility(View.VISIBLE);
            holder.useButton.setText(R.string.use);
        } else if (info.getIsDownload()) {
            holder.useButton.setText(R.string.use);
        } else {
            // For example, a VIP user looking at an undownloaded VIP package sees "download", and
            // a package that is neither VIP nor buyable shows "free".
            holder.useButton.setText(info.getIsNeedVip() || info.getIsAllowBuy() ? R.string.download : R.string.free);
        }

        // A download in progress replaces whichever label was set above with the percent, e.g.
        // "40%".
        int index = findDownloadItemIndex(info.getPgId());
        if (index > -1) {
            int progress = downloadItems.get(index).getProgress();
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
            holder.useButton.setText(progress + "%");
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        // Code 0 handles a tap on the whole row; code 1, set on the next line, handles a tap on
        // the use area.
        holder.itemView.setOnClickListener(new BackgroundItemClickListener(0, this, packageRef));
        holder.useLayout.setOnClickListener(new BackgroundItemClickListener(1, this, packageRef));
    }

    /**
     * Index in downloadItems of this package's download, or -1.
     */
    public int findDownloadItemIndex(String pgId) {
        // Entries with a null pgId are skipped, and the first match wins.
        for (int i = 0; i < downloadItems.size(); i++) {
            if (downloadItems.get(i).getPgId() != null && downloadItems.get(i).getPgId().equals(pgId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * No range check is done; the index is expected to come from findDownloadItemIndex.
     */
    public DownloadItem getDownloadItem(int index) {
        return downloadItems.get(index);
    }

    /**
     * Row of the package with this id, or -1.
     */
    public int getPackageIndex(String pgId) {
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).getPgId() != null && packages.get(i).getPgId().equals(pgId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ends the download shown for this package and redraws its row.
     */
    public void downloadDone(String pgId) {
        // The row is redrawn even when there was no download entry, as long as the package is in
        // the list.
        int index = findDownloadItemIndex(pgId);
        if (index > -1) {
            downloadItems.remove(index);
        }
        int position = getPackageIndex(pgId);
        if (position > -1) {
            // Only that row is rebound, so its progress bar is hidden and its label is set again
            // from the flags.
            notifyItemChanged(position);
        }
    }
}
