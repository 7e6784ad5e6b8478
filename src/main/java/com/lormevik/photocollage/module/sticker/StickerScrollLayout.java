/*
 * initStickers calls refreshStickers once. That method reloads the package list from
 * StickerPackageManager, keeping only packages whose cache folder holds sticker files, and
 * rebuilds the tabs so that package tab i opens packages.get(i). showTab is the single place that
 * opens a tab: it sets currentTab, builds a new StickerDetailView each time and decides whether
 * the unlock bar shows. Picks and delete requests from the grid return through onChoose and
 * onDelete and go on to the StickerListener. unlockVipSticker uses the index the host stored
 * earlier with setCurrentUnlockIndex, so that call must come first.
 */
package com.lormevik.photocollage.module.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormevik.photocollage.database.model.StickerPackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.db.manager.CustomStickerManager;
import app.db.manager.StickerPackageManager;
import app.storage.paths.StoragePaths;
import app.util.AppUtils;

/**
 * The sticker panel of the editors: a row of tabs ("+" opens the shop, "Photo" picks a photo, "Mine"
 * holds the custom stickers, then one tab per downloaded package) over the sticker grid of the open
 * tab. A VIP package that is not unlocked shows an unlock bar instead of adding its stickers.
 */
public class StickerScrollLayout extends LinearLayout implements StickerDetailView.Listener {

    /**
     * What the panel asks of its screen.
     */
    public interface StickerListener {
        /**
         * Gets a bitmap decoded from the chosen file; it is not called when decoding fails.
         */
        void onAddSticker(android.graphics.Bitmap bitmap);

        void onClickAddStickerResource();

        void onDeleteSticker(String path);

        void onGotoVip(StickerPackageInfo stickerPackageInfo);

        void onSelectPhoto();

        /**
         * stickerId is the package's index in packages, taken from currentTab; it is not a
         * database id. stickerIconPath is null when the folder has no icon file.
         */
        void onVipUnlockClick(int stickerId, String stickerIconPath);
    }

    // Tab -1 is none, -2 the custom stickers, 0.. a package
    private static final int TAB_NONE = -1;
    /**
     * Both special tabs are negative so they never clash with a package index; checks such as
     * currentTab < 0 treat both as "no package".
     */
    private static final int TAB_CUSTOM = -2;

    public StickerListener listener;
    public boolean destroyed;
    /**
     * Makes initStickers reload from the database only on its first call; refreshStickers neither
     * reads nor sets it.
     */
    public boolean initialized;
    public int currentTab = TAB_NONE;
    /**
     * Set by the host before the unlock flow; -1, or any index outside packages, makes
     * unlockVipSticker do nothing.
     */
    public int currentUnlockIndex = -1;
    /**
     * Width of the sticker pages and columns of the sticker grid; the layer editors set them in
     * landscape (0 is the default: screen width, 5 columns).
     */
    public int pageWidth;
    public int columnCount;
    /**
     * Its positions are the tab indices used by showTab, onUnlockClick and unlockVipSticker, so
     * each refreshStickers rebuild can change which package an index names.
     */
    public final List<StickerPackageInfo> packages = new ArrayList<>();
    public final LinearLayout tabRow;
    public final FrameLayout detailContainer;
    public final TextView unlockBar;

    public StickerScrollLayout(Context context) {
        this(context, null);
    }

    public StickerScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        scrollView.addView(tabRow);
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(48)));
        unlockBar = new TextView(context);
        unlockBar.setText("Unlock");
        unlockBar.setGravity(Gravity.CENTER);
        unlockBar.setTextColor(Color.WHITE);
        // Hidden at first; only showTab makes it visible, and only for a locked package.
        unlockBar.setBackgroundColor(0xFFE65100);
        unlockBar.setVisibility(GONE);
        unlockBar.setOnClickListener(v -> onUnlockClick());
        addView(unlockBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40)));
        detailContainer = new FrameLayout(context);
        detailContainer.setVisibility(GONE);
        // Fixed 180 dp grid area, hidden until a tab opens.
        addView(detailContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(180)));
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setCurrentUnlockIndex(int index) {
        this.currentUnlockIndex = index;
    }

    /**
     * Builds the tabs on the first call and opens the first package (or the custom stickers).
     */
    public void initStickers() {
        if (!initialized) {
            initialized = true;
            refreshStickers();
        }
        if (currentTab == TAB_NONE) {
            // Only when no tab is open, so a repeat call keeps the user's tab; with no packages
            // the custom stickers open instead of index 0.
            showTab(packages.isEmpty() ? TAB_CUSTOM : 0);
        }
    }

    /**
     * Reloads the downloaded packages from the database and rebuilds the tabs.
     */
    public void refreshStickers() {
        packages.clear();
        for (StickerPackageInfo info : StickerPackageManager.getInstance().getAllStickerPackages()) {
            // A package that is marked downloaded still needs at least one non-icon file. A
            // missing folder, or one holding only "icon.png", gives an empty list, so that package
            // gets no tab.
            if (info.getIsDownload() && !stickerFiles(info).isEmpty()) {
                packages.add(info);
            }
        }
        // The three text tabs go first, then the icons in packages order, so icon i always opens
        // package i.
        tabRow.removeAllViews();
        addTextTab("+", v -> {
            if (listener != null) listener.onClickAddStickerResource();
        });
        addTextTab("Photo", v -> {
            if (listener != null) listener.onSelectPhoto();
        });
        addTextTab("Mine", v -> showTab(TAB_CUSTOM));
        for (int i = 0; i < packages.size(); i++) {
            final int index = i;
            ImageView icon = new ImageView(getContext());
            String iconPath = iconPath(packages.get(i));
            if (iconPath != null) {
                // decodeFile returns null for an unreadable file, and the tab then shows no image.
                icon.setImageBitmap(BitmapFactory.decodeFile(iconPath));
            } else {
                icon.setBackgroundColor(Color.LTGRAY);
            }
            // Padding is given in raw pixels, not dp.
            icon.setPadding(8, 8, 8, 8);
            icon.setOnClickListener(v -> showTab(index));
            tabRow.addView(icon, new LayoutParams(AppUtils.dpToPx(48), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // An open package index past the new end is dropped. TAB_CUSTOM (-2) passes this check and
        // is reopened below with fresh data.
        if (currentTab >= packages.size()) {
            currentTab = TAB_NONE;
        }
        if (currentTab != TAB_NONE) {
            showTab(currentTab);
        }
    }

    /**
     * Reloads the custom stickers when their tab is open.
     */
    public void refreshCustomStickers() {
        // Other tabs are left alone; the custom grid is rebuilt only while it is showing.
        if (currentTab == TAB_CUSTOM) {
            showTab(TAB_CUSTOM);
        }
    }

    /**
     * Redraws the lock state of the open tab (after a purchase).
     */
    public void updateStickerStatus() {
        // showTab recomputes vipRequired, unlocked and the bar from the current data.
        if (currentTab != TAB_NONE) {
            showTab(currentTab);
        }
    }

    /**
     * A rewarded ad was watched: the package of setCurrentUnlockIndex is unlocked for one day.
     */
    public void unlockVipSticker() {
        if (currentUnlockIndex < 0 || currentUnlockIndex >= packages.size()) {
            return;
        }
        StickerPackageInfo info = packages.get(currentUnlockIndex);
        // The current time becomes the unlock time, so isUnlocked holds for the next 24 hours. The
        // database is updated before the redraw so the bar matches what is stored.
        info.setUnlockTime(System.currentTimeMillis());
        StickerPackageManager.getInstance().update(info);
        updateStickerStatus();
    }

    public void closeStickerPanel() {
        // With TAB_NONE, the next initStickers opens the first tab again.
        currentTab = TAB_NONE;
        detailContainer.removeAllViews();
        detailContainer.setVisibility(GONE);
        unlockBar.setVisibility(GONE);
    }

    private void addTextTab(String text, View.OnClickListener click) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setTextColor(Color.WHITE);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(AppUtils.dpToPx(12), 0, AppUtils.dpToPx(12), 0);
        tab.setOnClickListener(click);
        tabRow.addView(tab, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showTab(int tab) {
        // Set first so the unlock bar's click handler and the refresh methods see the new tab.
        currentTab = tab;
        StickerDetailView detailView;
        if (tab == TAB_CUSTOM) {
            // The custom grid gets -2 as its package index and never sets vipRequired, so it never
            // shows the unlock bar.
            detailView = new StickerDetailView(getContext(), StickerDetailView.MODE_CUSTOM,
                    CustomStickerManager.getInstance().getAllCustomStickers(), tab, pageWidth, columnCount, this);
        } else {
            StickerPackageInfo info = packages.get(tab);
            // The sticker files are read from disk again on every open.
            detailView = new StickerDetailView(getContext(), StickerDetailView.MODE_PACKAGE, stickerFiles(info), tab, pageWidth, columnCount, this);
            detailView.vipRequired = info.getIsNeedVip();
            detailView.unlocked = isUnlocked(info);
        }
        // For example, a VIP package for a non-VIP user whose last unlock was 30 hours ago is
        // locked, and the bar shows above its grid.
        boolean locked = detailView.vipRequired && !AppUtils.isVip() && !detailView.unlocked;
        unlockBar.setVisibility(locked ? VISIBLE : GONE);
        // The old grid is removed first, so the container never holds more than one detail view.
        detailContainer.removeAllViews();
        detailContainer.addView(detailView);
        detailContainer.setVisibility(VISIBLE);
    }

    // A package stays unlocked for one day after its unlock time
    private static boolean isUnlocked(StickerPackageInfo info) {
        // With an unlock 23 hours ago the difference is under a day and the result is true; at 25
        // hours it is false.
        return System.currentTimeMillis() - info.getUnlockTime() < TimeUnit.DAYS.toMillis(1);
    }

    private void onUnlockClick() {
        // currentTab < 0 covers both no tab and the custom tab, so the bar only acts on a package
        // tab.
        if (listener == null || currentTab < 0) {
            return;
        }
        StickerPackageInfo info = packages.get(currentTab);
        // Packages that allow unlocking go to the unlock flow with their tab index; the rest go to
        // the VIP offer.
        if (info.getIsAllowUnlock()) {
            listener.onVipUnlockClick(currentTab, iconPath(info));
        } else {
            listener.onGotoVip(info);
        }
    }

    private static String packageDir(StickerPackageInfo info) {
        // Ends with a separator so a file name can be appended directly.
        return StoragePaths.getCacheDirPath() + "stickers" + File.separator + info.getName() + File.separator;
    }

    // Files whose name holds "icon" are the tab icon, the others stickers
    private static List<String> stickerFiles(StickerPackageInfo info) {
        List<String> files = new ArrayList<>();
        String[] names = new File(packageDir(info)).list();
        if (names != null) {
            // Sorting fixes the grid order by file name, since File.list gives no order of its
            // own.
            Arrays.sort(names);
            for (String name : names) {
                // A case-sensitive match anywhere in the name: "pack_icon2.png" is left out and
                // "Icon.png" is kept as a sticker.
                if (!name.contains("icon")) {
                    files.add(packageDir(info) + name);
                }
            }
        }
        return files;
    }

    private static String iconPath(StickerPackageInfo info) {
        // Unsorted, so when several names contain "icon", whichever File.list gives first is used.
        String[] names = new File(packageDir(info)).list();
        if (names != null) {
            for (String name : names) {
                if (name.contains("icon")) {
                    return packageDir(info) + name;
                }
            }
        }
        return null;
    }

    @Override
    public void onChoose(String path) {
        // A file that cannot be decoded gives null, and then nothing is sent.
        android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null && listener != null) {
            listener.onAddSticker(bitmap);
        }
    }

    @Override
    public void onDelete(String path) {
        // Only forwards the path; deleting is up to the host, which can then call
        // refreshCustomStickers.
        if (listener != null) {
            listener.onDeleteSticker(path);
        }
    }
}
