/*
 * Binding a row chooses its banner (the cached file if it exists, otherwise the server path) and
 * sets the use button's label and icon from the VIP state and the package flags. If a download
 * entry matches the package's pgId, the label is replaced by the progress percent. Clicks on the
 * row and on the use area go to StickerPackClickHandler, with codes 0 and 1 and one shared
 * reference to the package. This adapter never adds to downloadItems; downloadDone removes an
 * entry and redraws its row.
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
import com.lormevik.photocollage.database.model.StickerPackageInfo;

import java.io.File;
import java.util.ArrayList;

import app.model.DownloadItem;
import app.storage.paths.StoragePaths;
import app.util.AppUtils;
import app.util.FileUtils;
import kotlin.jvm.internal.Ref;
import unnamed.StickerPackClickHandler;

/**
 * Shop list of sticker packages: banner, name and the use button (its label follows the package
 * flags and VIP; a package in downloadItems shows its progress).
 */
public class StickerPackageAdapter extends RecyclerView.Adapter<StickerPackageAdapter.StickerPackageViewHolder> {
    public Context context;
    public ArrayList<StickerPackageInfo> packages;
    public Listener listener;
    /**
     * Matched to rows by pgId; entries with a null pgId never match.
     */
    public ArrayList<DownloadItem> downloadItems = new ArrayList<>();
    /**
     * Set once a download was started from this list.
     */
    public boolean animating;

    public interface Listener {
        void onItemClick(StickerPackageInfo info);

        void onUseClick(StickerPackageInfo info);
    }

    public static class StickerPackageViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerView;
        public TextView nameView;
        public RelativeLayout useLayout;
        public ImageView useIcon;
        public TextView useButton;
        public ProgressBar progressBar;

        public StickerPackageViewHolder(View view) {
            super(view);
            bannerView = view.findViewById(R.id.ivItemStickerBanner);
            nameView = view.findViewById(R.id.tvItemStickerName);
            useLayout = view.findViewById(R.id.rlUseItemSticker);
            useIcon = view.findViewById(R.id.ivItemStickerAds);
            useButton = view.findViewById(R.id.tvUseSticker);
            progressBar = view.findViewById(R.id.pbDownloadStickerItem);
        }
    }

    public StickerPackageAdapter(Context context, ArrayList<StickerPackageInfo> packages, Listener listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public StickerPackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerPackageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_sticker_package, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerPackageViewHolder holder, int position) {
        // Both click handlers built at the end of this method share this reference to the bound
        // package.
        Ref.ObjectRef packageRef = new Ref.ObjectRef();
        StickerPackageInfo info = packages.get(position);
        packageRef.element = info;
        // Cached banner, else the server's copy
        String bannerPath = StoragePaths.getCacheResourcePath("stickerBanner" + File.separator + info.getBannerPath(), true);
        // Glide is given either the local path or the server path; the default banner shows until
        // the image is loaded.
        Object banner = FileUtils.isExist(bannerPath) ? bannerPath : StoragePaths.getServerFilePath("StickerBanner/" + info.getBannerPath());
        Glide.with(context).load(banner).placeholder(R.drawable.banner_shop_default).into(holder.bannerView);
        holder.nameView.setText(info.getName());

        holder.useIcon.setVisibility(View.GONE);
        boolean isVip = AppUtils.isVip();
        // For a non-VIP user and a VIP package: if it cannot be unlocked, the VIP icon and "use".
        // If it can be unlocked and unlockTime is a day or more old, the play icon and "free".
        // Otherwise "use" once downloaded, else "download".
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
            // For example, a VIP user viewing an undownloaded VIP package gets "download"; a
            // package that is neither VIP nor buyable gets "free".
            holder.useButton.setText(info.getIsNeedVip() || info.getIsAllowBuy() ? R.string.download : R.string.free);
        }

        // Finds the first download entry with this package's pgId. If one exists, the percent
        // replaces the label chosen above.
        DownloadItem downloadItem = null;
        for (DownloadItem item : downloadItems) {
            if (item.getPgId() != null && item.getPgId().equals(info.getPgId())) {
                downloadItem = item;
                break;
            }
        }
        if (downloadItem != null) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(downloadItem.getProgress());
            holder.useButton.setText(downloadItem.getProgress() + "%");
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
        // Code 0 handles a tap on the whole row; code 1, on the next line, handles a tap on the
        // use area.
        holder.itemView.setOnClickListener(new StickerPackClickHandler(0, this, packageRef));
        holder.useLayout.setOnClickListener(new StickerPackClickHandler(1, this, packageRef));
    }

    /**
     * Ends the download shown for this package and redraws its row.
     */
    public void downloadDone(String pgId) {
        // Only the first matching entry is removed; the loop stops there.
        for (int i = 0; i < downloadItems.size(); i++) {
            if (downloadItems.get(i).getPgId() != null && downloadItems.get(i).getPgId().equals(pgId)) {
                downloadItems.remove(i);
                break;
            }
        }
        // The first row with this pgId is rebound, which hides its progress bar and restores the
        // label from the flags, even when no download entry was found.
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).getPgId() != null && packages.get(i).getPgId().equals(pgId)) {
                notifyItemChanged(i);
                break;
            }
        }
    }
}
