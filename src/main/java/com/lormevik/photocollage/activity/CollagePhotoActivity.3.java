package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.collage.CollageView;
import com.lormevik.photocollage.module.flare.FlareScrollLayout;
import com.lormevik.photocollage.widget.StickerView;

import app.ui.callback.BannerAdListener;
import app.ui.callback.BaseActivity;
import app.ui.callback.PurchaseResultListener;
import app.ui.callback.StickerOperationListener;
import app.ui.dialog.VipPurchaseDialog;
import app.util.AppUtils;
import app.ui.model.CollagePhotoBean;
import app.ui.model.LayerInfo;

import i0.p.c.h_2;
import i0.p.c.p;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class CollagePhotoActivity extends BaseActivity implements View.OnClickListener {

    public CollageView collageView;
    public int selectedIndex;
    public StickerView currentSticker;
    public boolean statusFlag;
    public VipPurchaseDialog purchaseDialog;
    public boolean isShapeMode;
    public final float maxPhotoDimension;
    public final int pickStickerRequestCode;
    public final int editRequestCode;
    public final int stickerTabIndex;
    public final int ratioTabIndex;
    public final int blurTabIndex;
    public final int backgroundTabIndex;
    public final int spaceTabIndex;
    public final int filterTabIndex;
    public final int frameTabIndex;
    public final int borderTabIndex;
    public final int pickImageRequestCode;
    public ArrayList<CollagePhotoBean> collagePhotoBeans;
    public final int flareVipRequestCode;

    public static final class Launcher {
        public Launcher(i0.p.c.f marker) {
        }

        /**
         * The request code comes back in onActivityResult of the calling activity. The extra keys
         * must match what this activity reads.
         */
        public final void start(Activity activity, ArrayList<String> arrayList, int i, boolean z) {
            if (activity == null) {
                h_2.b("activity");
                throw null;
            }
            if (arrayList == null) {
                h_2.b("selectedPhotos");
                throw null;
            }
            Intent intent = new Intent(activity, CollagePhotoActivity.class);
            CollagePhotoActivity.Launcher launcher = CollagePhotoActivity.companion;
            intent.putStringArrayListExtra("extra_selected_photo", arrayList);
            intent.putExtra("extra_is_freestyle", z);
            activity.startActivityForResult(intent, i);
        }
    }

    /**
     * Adds a full-size sticker over the collage and makes it the only one in edit mode. It is
     * sized to the collage view, or 0x0 when that view is null.
     */
    public static final void _access$addSticker(CollagePhotoActivity activity, Bitmap bitmap) {
        Objects.requireNonNull(activity);
        p stickerRef = new p<>();
        View view;
        View view1;
        StickerView sticker = new StickerView(activity, (view = activity.collageView) != null ? view.getWidth() : 0,
                (view1 = activity.collageView) != null ? view1.getHeight() : 0);
        stickerRef.e = sticker;
        sticker.setBitmap(bitmap);
        ((StickerView) stickerRef.e).setLayerId(String.valueOf(System.currentTimeMillis()));
        ((StickerView) stickerRef.e).setOperationListener(new StickerOperationListener(activity, stickerRef));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        ((RelativeLayout) activity._$_findCachedViewById(R.id.rlCollageContainer))
                .addView((StickerView) stickerRef.e, params);
        // The sticker is registered as a type 1 layer only when the collage view exists. Otherwise
        // it is shown but not listed.
        CollageView collageView = activity.collageView;
        if (collageView != null) {
            StickerView added = (StickerView) stickerRef.e;
            LayerInfo layerInfo = new LayerInfo();
            layerInfo.type = 1;
            layerInfo.layerId = added.getLayerId();
            layerInfo.layer = added;
            collageView.layerList.add(layerInfo);
        }
        // The previous sticker leaves edit mode first, so only one sticker is ever in edit at a
        // time.
        StickerView previous = activity.currentSticker;
        if (previous != null) {
            previous.setInEdit(false);
        }
        // The newly added sticker becomes the one being edited
        StickerView added = (StickerView) stickerRef.e;
        activity.currentSticker = added;
        if (added != null) {
            added.setInEdit(true);
        }
    }

    /**
     * Returns null when there are no photos. The index is not range-checked, so it must be within
     * the list.
     */
    public static final Bitmap _access$getShapeBitmap(CollagePhotoActivity activity, int index) {
        ArrayList<CollagePhotoBean> list = activity.collagePhotoBeans;
        Bitmap bitmapFromUri;
        if (list != null && list.size() != 0) {
            // Uses the same size limit as loadCollage, so a single reloaded photo matches the
            // others' scale.
            int perMaxDimen = AppUtils.getPerMaxDimen(activity.collagePhotoBeans.size(), activity.maxPhotoDimension);
            Object bean = activity.collagePhotoBeans.get(index);
            h_2.checkExpressionValueIsNotNull(bean, "collagePhotoBeans[index]");
            bitmapFromUri = AppUtils.getBitmapFromUri(((CollagePhotoBean) bean).uri, perMaxDimen);
        } else {
            bitmapFromUri = null;
        }
        return bitmapFromUri;
    }

    /**
     * Returns one bitmap per decoded photo, in list order. A photo whose decode fails is dropped,
     * so with 5 photos and 2 failures the array has length 3. A null uri is only logged: it is not
     * counted as a failure and its slot stays null. An empty or null list gives a zero-length
     * array and a log event.
     */
    public static final Bitmap[] _access$loadCollage(CollagePhotoActivity activity) {
        ArrayList<CollagePhotoBean> list = activity.collagePhotoBeans;
        int j = 0;
        Bitmap[] bitmaps;
        if (list != null && list.size() != 0) {
            // The per-photo size limit depends on the photo count, so it is computed once for the
            // whole list.
            int perMaxDimen = AppUtils.getPerMaxDimen(activity.collagePhotoBeans.size(), activity.maxPhotoDimension);
            int size = activity.collagePhotoBeans.size();
            bitmaps = new Bitmap[size];
            int failedCount = 0;
            for (int i = 0; i < size; i++) {
                Object bean = activity.collagePhotoBeans.get(i);
                h_2.checkExpressionValueIsNotNull(bean, "collagePhotoBeans[i]");
                Uri uri = ((CollagePhotoBean) bean).uri;
                if (uri == null) {
                    Map map = Collections.singletonMap("select photo", "uri -> null");
                    h_2.checkExpressionValueIsNotNull(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
                    FlurryAgent.logEvent("collage", map);
                } else {
                    Bitmap bitmapFromUri = AppUtils.getBitmapFromUri(uri, perMaxDimen);
                    if (bitmapFromUri == null) {
                        failedCount++;
                    } else {
                        bitmaps[i] = bitmapFromUri;
                    }
                }
            }
            // Drop the photos whose bitmap could not be decoded
            if (failedCount > 0) {
                // Copies only non-null slots and keeps their order. This runs only when at least
                // one decode failed.
                Bitmap[] loaded = new Bitmap[size - failedCount];
                int k = 0;
                for (; j < size; j++) {
                    if (bitmaps[j] != null) {
                        loaded[k] = bitmaps[j];
                        k++;
                    }
                }
                bitmaps = loaded;
            }
        } else {
            Map map = Collections.singletonMap("select photo", "no select photo");
            h_2.checkExpressionValueIsNotNull(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
            FlurryAgent.logEvent("collage", map);
            bitmaps = new Bitmap[0];
        }
        return bitmaps;
    }

    /**
     * Builds and loads a banner. Any exception is dropped, so a failed retry leaves the screen
     * without a banner. This method does not add the view to a layout.
     */
    public static final void _access$retryExecuteLoadBannerAd(CollagePhotoActivity activity) {
        Objects.requireNonNull(activity);
        try {
            AdView adView = new AdView(activity);
            adView.setAdSize(h.d.b.a.a.g.h_3);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adView.setAdListener(new BannerAdListener(activity, adView));
            h.d.b.a.a.f.a builder = new h.d.b.a.a.f.a();
            adView.loadAd(new h.d.b.a.a.f(builder));
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the shown dialog in purchaseDialog, replacing any earlier reference.
     */
    public static final void _access$showPurchaseDialog(CollagePhotoActivity activity, String source,
            VipPurchaseDialog.OnPurchaseListener listener) {
        Objects.requireNonNull(activity);
        (activity.purchaseDialog = new VipPurchaseDialog(activity, new PurchaseResultListener(activity, listener), source)).show();
    }

    /**
     * Returns to the layout menu. It resets the flare scroller to item 0 and hides the flare
     * panel. In shape mode the shape footer replaces the normal one.
     */
    public final void showLayoutMenu() {
        FlareScrollLayout footerCollageFlare = (FlareScrollLayout) _$_findCachedViewById(R.id.footerCollageFlare);
        h_2.checkExpressionValueIsNotNull(footerCollageFlare, "footerCollageFlare");
        footerCollageFlare.setCurrentIndex(0);
        applyFlare(0, 0);
        RelativeLayout rlHeaderCollage = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderCollage);
        h_2.checkExpressionValueIsNotNull(rlHeaderCollage, "rlHeaderCollage");
        rlHeaderCollage.setVisibility(View.VISIBLE);
        LinearLayout llBottomCollageFlare = (LinearLayout) _$_findCachedViewById(R.id.llBottomCollageFlare);
        h_2.checkExpressionValueIsNotNull(llBottomCollageFlare, "llBottomCollageFlare");
        llBottomCollageFlare.setVisibility(View.GONE);
        CollageView collageView = this.collageView;
        if (collageView != null) {
            collageView.setAllowSelect(true);
        }
        if (isShapeMode) {
            HorizontalScrollView hsvCollageFooter = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooter);
            h_2.checkExpressionValueIsNotNull(hsvCollageFooter, "hsvCollageFooter");
            hsvCollageFooter.setVisibility(View.GONE);
            HorizontalScrollView hsvCollageFooterShapeMenu = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
            h_2.checkExpressionValueIsNotNull(hsvCollageFooterShapeMenu, "hsvCollageFooterShapeMenu");
            hsvCollageFooterShapeMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches footer buttons to their tabs. The layout button always uses tab 0.
     */
    public final void footerItemClick(View view) {
        if (view == null) {
            h_2.b("view");
            throw null;
        }
        switch (view.getId()) {
            case R.id.btnCollageBackground: {
                showFooterTab(this.backgroundTabIndex, true);
                break;
            }
            case R.id.btnCollageFilter: {
                showFooterTab(this.filterTabIndex, true);
                break;
            }
            case R.id.btnCollageLayout: {
                showFooterTab(0, true);
                break;
            }
            case R.id.btnCollageRatio: {
                showFooterTab(this.ratioTabIndex, true);
                break;
            }
            case R.id.btnCollageBorder: {
                showFooterTab(this.borderTabIndex, true);
                break;
            }
            case R.id.btnCollageSpace: {
                showFooterTab(this.spaceTabIndex, true);
                break;
            }
            case R.id.btnCollageFlare: {
                // Opening flare leaves shape mode, so showLayoutMenu will later show the normal
                // footer.
                isShapeMode = false;
                setFlareVisible(true);
                break;
            }
            case R.id.btnCollageSticker: {
                showFooterTab(this.stickerTabIndex, true);
                break;
            }
            case R.id.btnCollageImage: {
                // At most 9 photos. At 9 or more, a message is shown and the gallery is not
                // opened.
                if (this.collagePhotoBeans.size() >= 9) {
                    AppUtils.show(getString(R.string.exceedLimit));
                    break;
                } else {
                    int pickRequestCode = this.pickImageRequestCode;
                    Intent intent = new Intent(this, GallerySelectActivity.class);
                    intent.putExtra("extra_goto", 1012);
                    startActivityForResult(intent, pickRequestCode);
                    break;
                }
            }
            case R.id.btnCollageFrame: {
                showFooterTab(this.frameTabIndex, true);
                break;
            }
            case R.id.btnCollageText: {
                // Sub-menus are hidden after the text editor is shown.
                setTextEditVisible(true);
                hideFooterSubMenus();
                break;
            }
            case R.id.btnCollageBlur: {
                showFooterTab(this.blurTabIndex, true);
                break;
            }
            default:
                break;
        }
    }
}
