/*
 * Binds font packages to shop cards in a RecyclerView: each row gets a banner, a name, an optional
 * size line and an action label chosen from the package's VIP, unlock, buy and download flags.
 * downloadingItems holds the packages whose download is shown, matched by pgId. startDownload adds
 * an entry, updateProgress sets its percent and downloadDone removes it, and each then calls
 * notifyItemChanged on the matching row so that onBindViewHolder redraws it with or without a
 * progress bar. updateProgress has an effect only after startDownload has created the entry.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.model.FontPackageInfo;

import app.util.ResourceUtils;
import app.util.FileUtils;
import app.model.DownloadItem;
import app.util.AppUtils;
import app.storage.paths.StoragePaths;
import app.common.AnimationUtil;
import kotlin.jvm.internal.Ref;
import unnamed.FontItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class FontPackageAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Read in onBindViewHolder to decide whether a row shows progress; startDownload adds at most
     * one entry per pgId.
     */
    public ArrayList<DownloadItem> downloadingItems = new ArrayList<>();
    public FontPackageListener listener;
    /**
     * Chooses between two Glide setups for a banner found in the cache; left at its default of
     * false it takes the setup that skips the memory cache.
     */
    public boolean needDownloadResource;
    public ArrayList<FontPackageInfo> packages = new ArrayList<>();

    public interface FontPackageListener {
        void onItemClick(FontPackageInfo fontPackageInfo);

        void onUseClick(FontPackageInfo fontPackageInfo);
    }

    public static final class FontPackageViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView bannerView;
        public TextView nameView;
        public TextView sizeView;
        public ImageView adsIcon;
        public TextView useButton;
        public LinearLayout useLayout;
        public ProgressBar progressBar;

        public FontPackageViewHolder(View view) {
            super(view);
            this.cardView = (CardView) view.findViewById(R.id.cvItemShopFont);
            this.bannerView = (ImageView) view.findViewById(R.id.ivFontBanner);
            this.nameView = (TextView) view.findViewById(R.id.tvFontPgName);
            this.sizeView = (TextView) view.findViewById(R.id.tvFontSize);
            RelativeLayout useItemLayout = (RelativeLayout) view.findViewById(R.id.rlUseItemFont);
            this.adsIcon = (ImageView) view.findViewById(R.id.ivItemFontAds);
            this.useButton = (TextView) view.findViewById(R.id.tvUseFont);
            this.useLayout = (LinearLayout) view.findViewById(R.id.llUseItemFont);
            this.progressBar = (ProgressBar) view.findViewById(R.id.pbDownloadFontItem);
        }
    }

    public FontPackageAdapter(Context context, ArrayList<FontPackageInfo> arrayList, FontPackageListener listener) {
        this.context = context;
        this.packages = arrayList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.packages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = AnimationUtil.inflate(viewGroup, R.layout.item_shop_font_package, viewGroup, false);
        return new FontPackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FontPackageViewHolder fontPackageViewHolder = (FontPackageViewHolder) holder;
        // The package is kept in a Ref.ObjectRef so that the same holder can be passed to both
        // FontItemClickListener instances made below.
        Ref.ObjectRef packageRef = new Ref.ObjectRef();
        Object obj = this.packages.get(i);
        packageRef.element = (FontPackageInfo) obj;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Each card gets 10 dp side and top margins
        // and no bottom margin, except the last row: with 5 packages, only i = 4 satisfies i >= 4
        // and gets a 50 dp bottom margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = AppUtils.dpToPx(10);
        layoutParams.leftMargin = AppUtils.dpToPx(10);
        layoutParams.rightMargin = AppUtils.dpToPx(10);
        layoutParams.bottomMargin = 0;
        if (i >= this.packages.size() - 1) {
            layoutParams.bottomMargin = AppUtils.dpToPx(50);
        }
        FrameLayout frameLayout = fontPackageViewHolder.cardView;
        frameLayout.setLayoutParams(layoutParams);
        ImageView imageView = fontPackageViewHolder.adsIcon;
        // The ads icon is reset to hidden with the play image on every bind because holders are
        // recycled; the branches below may show it or switch it to the VIP image.
        imageView.setVisibility(View.GONE);
        fontPackageViewHolder.adsIcon.setImageResource(R.drawable.ic_play);
        // The cache key is "fontBanner", the platform separator and the banner path; for example
        // "a.png" gives "fontBanner/a.png" where the separator is "/".
        StringBuilder sb = new StringBuilder();
        sb.append("fontBanner");
        String str = File.separator;
        sb.append(str);
        sb.append(((FontPackageInfo) packageRef.element).getBannerPath());
        String cacheResourcePath = StoragePaths.getCacheResourcePath(sb.toString(), true);
        // With no cached path, or no file at that path, the banner is loaded from the server path
        // "FontBanner/" + bannerPath, with the default shop banner as placeholder.
        if (cacheResourcePath == null || !FileUtils.isExist(cacheResourcePath)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("FontBanner/");
            sb2.append(((FontPackageInfo) packageRef.element).getBannerPath());
            String serverFilePath = StoragePaths.getServerFilePath(sb2.toString());
            Context context2 = this.context;
            // A null context returns here, which also skips the size, name, label and progress
            // binding for this row. The two later branches have the same early return.
            if (context2 == null) {
                return;
            }
            Glide.with(context2).load(serverFilePath).placeholder(R.drawable.banner_shop_default).into(fontPackageViewHolder.bannerView);
        } else if (this.needDownloadResource) {
            Context context3 = this.context;
            if (context3 == null) {
                return;
            }
            // Both cached-file branches load the same path; only the setup below adds an error
            // image and skips the memory cache.
            Glide.with(context3).asDrawable().load(cacheResourcePath).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(fontPackageViewHolder.bannerView);
        } else {
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.banner_shop_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Context context4 = this.context;
            if (context4 == null) {
                return;
            }
            Glide.with(context4).asDrawable().load(cacheResourcePath).apply(requestOptions).into(fontPackageViewHolder.bannerView);
        }
        String size = ((FontPackageInfo) packageRef.element).getSize();
        // The size line reads "<size label>: <size>" and is hidden when the package has no size.
        if (size != null) {
            String string = ResourceUtils.getString(R.string.size);
            TextView textView = fontPackageViewHolder.sizeView;
            textView.setText(string + ": " + size);
            TextView textView2 = fontPackageViewHolder.sizeView;
            textView2.setVisibility(View.VISIBLE);
        } else {
            TextView textView3 = fontPackageViewHolder.sizeView;
            textView3.setVisibility(View.GONE);
        }
        TextView textView4 = fontPackageViewHolder.nameView;
        textView4.setText(((FontPackageInfo) packageRef.element).getShopTitle());
        // The card listener is built with 0 and the use area's listener with 1; both share the
        // adapter and packageRef.
        fontPackageViewHolder.cardView.setOnClickListener(new FontItemClickListener(0, this, packageRef));
        // Label choice, for example: a package that needs VIP, for a non-VIP user, that allows
        // unlocking but isn't unlocked gets "free" with the play icon visible. If it doesn't allow
        // unlocking, it gets the VIP icon and "use". A non-VIP package that allows buying shows
        // its price to non-VIP users. Otherwise the label is "use" or "download" by getIsDownload,
        // except that a free package not yet downloaded shows "free".
        boolean isVip = AppUtils.isVip();
        if (((FontPackageInfo) packageRef.element).getIsNeedVip()) {
            if (isVip) {
                if (((FontPackageInfo) packageRef.element).getIsDownload()) {
                    fontPackageViewHolder.useButton.setText(R.string.use);
                } else {
                    fontPackageViewHolder.useButton.setText(R.string.download);
                }
            } else if (((FontPackageInfo) packageRef.element).getIsAllowUnlock()) {
                if (!((FontPackageInfo) packageRef.element).getIsUnlocked()) {
                    fontPackageViewHolder.useButton.setText(R.string.free);
                    ImageView imageView2 = fontPackageViewHolder.adsIcon;
                    imageView2.setVisibility(View.VISIBLE);
                } else if (((FontPackageInfo) packageRef.element).getIsDownload()) {
                    fontPackageViewHolder.useButton.setText(R.string.use);
                } else {
                    fontPackageViewHolder.useButton.setText(R.string.download);
                }
            } else {
                fontPackageViewHolder.adsIcon.setImageResource(R.drawable.ic_vip);
                ImageView imageView3 = fontPackageViewHolder.adsIcon;
                imageView3.setVisibility(View.VISIBLE);
                fontPackageViewHolder.useButton.setText(R.string.use);
            }
        } else if (((FontPackageInfo) packageRef.element).getIsAllowBuy()) {
            if (isVip) {
                if (((FontPackageInfo) packageRef.element).getIsDownload()) {
                    fontPackageViewHolder.useButton.setText(R.string.use);
                } else {
                    fontPackageViewHolder.useButton.setText(R.string.download);
                }
            } else {
                fontPackageViewHolder.useButton.setText(((FontPackageInfo) packageRef.element).getPrice());
            }
        } else if (((FontPackageInfo) packageRef.element).getIsDownload()) {
            fontPackageViewHolder.useButton.setText(R.string.use);
        } else {
            fontPackageViewHolder.useButton.setText(R.string.free);
        }
        // The first entry in downloadingItems whose pgId equals the package's pgId wins; an empty
        // list leaves downloading false.
        DownloadItem downloadItem = null;
        int progress = 0;
        boolean downloading = false;
        if (this.downloadingItems.size() > 0) {
            Iterator<DownloadItem> it = this.downloadingItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                DownloadItem item = it.next();
                if (Objects.equals(item.getPgId(), ((FontPackageInfo) packageRef.element).getPgId())) {
                    downloadItem = item;
                    break;
                }
            }
            DownloadItem downloadItem2 = downloadItem;
            if (downloadItem2 != null) {
                downloading = true;
                progress = downloadItem2.getProgress();
            }
        }
        if (downloading) {
            ProgressBar progressBar = fontPackageViewHolder.progressBar;
            if (progressBar.getVisibility() != View.VISIBLE) {
                ProgressBar progressBar2 = fontPackageViewHolder.progressBar;
                progressBar2.setVisibility(View.VISIBLE);
            }
            // The bar is sized to useLayout's current width and height, so it covers the button
            // area; a layout not yet measured reports 0 for both.
            LinearLayout linearLayout = fontPackageViewHolder.useLayout;
            int width = linearLayout.getWidth();
            LinearLayout linearLayout2 = fontPackageViewHolder.useLayout;
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, linearLayout2.getHeight());
            ProgressBar progressBar3 = fontPackageViewHolder.progressBar;
            progressBar3.setLayoutParams(layoutParams2);
            ProgressBar progressBar4 = fontPackageViewHolder.progressBar;
            progressBar4.setProgress(progress);
            TextView textView5 = fontPackageViewHolder.useButton;
            // While downloading, the percentage, such as "45%", replaces the label chosen above
            // and is drawn white; otherwise the bar is hidden and the text goes back to the dark
            // colour, which a recycled holder needs.
            textView5.setText(progress + "%");
            fontPackageViewHolder.useButton.setTextColor(ResourceUtils.getColor(com.lormevik.photocollage.R.color.white));
        } else {
            ProgressBar progressBar5 = fontPackageViewHolder.progressBar;
            progressBar5.setVisibility(View.GONE);
            fontPackageViewHolder.useButton.setTextColor(ResourceUtils.getColor(R.color.darkTextColor));
        }
        fontPackageViewHolder.useLayout.setOnClickListener(new FontItemClickListener(1, this, packageRef));
    }

    /**
     * Starts showing a download for this package (once) and redraws its row.
     */
    public final void startDownload(String pgId) {
        // Calling it again for the same pgId adds nothing but still redraws the row, so a
        // duplicate start keeps its current progress.
        if (findDownloadItem(pgId) == null) {
            DownloadItem item = new DownloadItem();
            item.setPgId(pgId);
            this.downloadingItems.add(item);
        }
        justUpdateProgress(pgId);
    }

    /**
     * Sets the shown progress of this package's download and redraws its row.
     */
    public final void updateProgress(String pgId, int progress) {
        // Ignored when startDownload has not added an entry for pgId, or the entry has already
        // been removed.
        DownloadItem item = findDownloadItem(pgId);
        if (item != null) {
            item.setProgress(progress);
            justUpdateProgress(pgId);
        }
    }

    /**
     * Redraws the row of this package.
     */
    public final void justUpdateProgress(String pgId) {
        // Only the first package with a matching pgId is redrawn; with no match nothing happens.
        for (int i = 0; i < this.packages.size(); i++) {
            if (Objects.equals(this.packages.get(i).getPgId(), pgId)) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    private DownloadItem findDownloadItem(String pgId) {
        for (DownloadItem item : this.downloadingItems) {
            if (Objects.equals(item.getPgId(), pgId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Finds the index of the first download entry with this pgId, removes it by index, then finds
     * the package row and redraws it so that the bar disappears. In the package search, i2 is
     * incremented before the comparison, so it equals the matching index: with packages [A, B, C]
     * and str B it goes 0, then 1, and row 1 is redrawn. With no matching entry, or an empty list,
     * nothing is removed or redrawn.
     */
    public final void downloadDone(String str) {
        if (this.downloadingItems.size() > 0) {
            Iterator<DownloadItem> it = this.downloadingItems.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                }
                DownloadItem downloadItem = it.next();
                if (Objects.equals(downloadItem.getPgId(), str)) {
                    break;
                }
                i++;
            }
            if (i > -1) {
                this.downloadingItems.remove(i);
                Iterator<FontPackageInfo> it2 = this.packages.iterator();
                int i2 = -1;
                while (true) {
                    if (!it2.hasNext()) {
                        i2 = -1;
                        break;
                    }
                    FontPackageInfo fontPackage = it2.next();
                    i2++;
                    if (Objects.equals(fontPackage.getPgId(), str)) {
                        break;
                    }
                }
                if (i2 > -1) {
                    notifyItemChanged(i2);
                }
            }
        }
    }
}
