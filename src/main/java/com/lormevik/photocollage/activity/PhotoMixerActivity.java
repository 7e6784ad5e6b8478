/*
 * Builds a photo-mixing screen that layers photos chosen from the gallery over a background image
 * and fits the mixing area to that background. A background comes from a bundled resource, a
 * downloaded file or a gallery pick, and each one is loaded by Glide into ivMixerBg through a
 * listener. That listener stores the drawable's intrinsic size, calls computeFitSize and resizes
 * and centers rlMixerArea. mixPhotos starts with one placeholder entry and grows through gallery
 * results, and fadeLayouts keeps one overlay per photo after the first. The back key first closes
 * an open panel and then needs a second press within three seconds to leave.
 */
package com.lormevik.photocollage.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.mixer.MixerFadeLayout;

import app.photo.editor.bean.MixPhotoItem;
import app.photo.editor.bean.MixerBgItem;
import app.photo.editor.common.event.MixerOpenEvent;
import app.photo.editor.common.resource.download.DownloadListener;
import app.util.AppUtils;
import app.photo.editor.common.widget.adapter.MixPhotoAdapter;
import app.photo.editor.common.widget.adapter.MixerBgAdapter;
import app.photo.editor.common.widget.view.touch.ViewTouchListener;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.ui.callback.BaseActivity;
import app.ui.callback.BgLoadObserver;
import app.ui.callback.BgLoadTask;
import app.ui.callback.BlurSeekBarListener;
import app.ui.callback.FadeTransSeekBarListener;
import app.ui.callback.MixerBitmapLoader;
import app.ui.callback.PhotoLoadObserver;
import app.ui.callback.PurchaseCallback;
import app.ui.callback.SaveClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import unnamed.PhotoMixerClickListener;

public final class PhotoMixerActivity extends BaseActivity {

    public static final int DEFAULT_MODE;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always passes the 3000 ms check and shows the hint.
     */
    public long lastBackTime;
    public VipPurchaseDialog purchaseDialog;
    /**
     * List item picked as background, or null after a gallery image becomes the background;
     * showVipUi reads its needVip flag.
     */
    public MixerBgItem selectedBg;
    /**
     * Last view touched in the mixing area, set by touchListener and cleared when its fade layout
     * is removed.
     */
    public View selectedView;
    public MixerBgAdapter bgAdapter;
    public MixPhotoAdapter photoAdapter;
    public PurchaseSuccessDialog loadingDialog;
    public boolean isLoading;
    public boolean needRefresh;
    /**
     * Guards onResume so that the default background, the background list load and opening the
     * background panel happen once per activity instance.
     */
    public boolean bgLoaded;
    /**
     * Measured size of ivMixerBg, read lazily by computeFitSize while either value is still 0.
     */
    public int bgWidth;
    public int bgHeight;
    /**
     * Intrinsic size of the most recently loaded background drawable, the aspect ratio that
     * computeFitSize preserves.
     */
    public int photoWidth;
    public int photoHeight;
    /**
     * Largest box with the photo's aspect ratio that fits inside bgWidth by bgHeight, written by
     * computeFitSize.
     */
    public int fitWidth;
    public int fitHeight;
    /**
     * The two request codes tell onActivityResult whether a gallery pick is a new photo or a new
     * background.
     */
    public final int requestAddPhoto = 20;
    public final int requestSelectBg = 21;
    /**
     * downloadListener appends here and then calls notifyItemInserted on bgAdapter at the last
     * index, so this list and the adapter's rows must grow together.
     */
    public ArrayList<MixerBgItem> bgItems = new ArrayList<>();
    /**
     * Entry i belongs to mixPhotos entry i + 1, because the first photo has no fade layout.
     */
    public ArrayList<MixerFadeLayout> fadeLayouts = new ArrayList<>();
    /**
     * Seeded in onCreate with an entry whose path is empty; onRemoveClick skips empty paths, so
     * that entry is never removed.
     */
    public ArrayList<MixPhotoItem> mixPhotos = new ArrayList<>();
    /**
     * Raw map from view id to View, filled by _$_findCachedViewById.
     */
    public HashMap viewCache;
    /**
     * Touching a view in the mixing area makes it the selected view and collapses whichever panel
     * is open.
     */
    public final ViewTouchListener touchListener = new ViewTouchListener() {
        @Override
        public void onTouch(View touchedView) {
            PhotoMixerActivity.this.selectedView = touchedView;
            PhotoMixerActivity.this.hidePanels();
        }
    };
    public final MixPhotoAdapter.PhotoAdapterListener photoAdapterListener = new MixPhotoAdapter.PhotoAdapterListener() {
        @Override
        public void onClickAdd() {
            // Non-VIP users may add one photo beside the placeholder: with the placeholder alone
            // the size is 1 and the gallery opens, but once one photo has been added the size is 2
            // and the purchase dialog appears instead.
            if (PhotoMixerActivity.this.mixPhotos.size() > 1 && !AppUtils.isVip()) {
                PhotoMixerActivity activity = PhotoMixerActivity.this;
                // The success listener is empty, so after buying the user must tap add again to
                // reach the gallery.
                PurchaseCallback purchaseCallback = new PurchaseCallback(activity, new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                    @Override
                    public void onPurchaseSuccessDone() {
                    }
                });
                activity.purchaseDialog = new VipPurchaseDialog(activity, purchaseCallback, "add_more_mix");
                activity.purchaseDialog.show();
                return;
            }
            // The picked photo comes back through onActivityResult under requestAddPhoto.
            GallerySelectActivity.start(PhotoMixerActivity.this, 1011, PhotoMixerActivity.this.requestAddPhoto);
        }

        @Override
        public void onRemoveClick(int index) {
            // The bounds check drops indices that no longer exist in mixPhotos.
            if (index >= 0 && index < PhotoMixerActivity.this.mixPhotos.size()) {
                MixPhotoItem mixPhotoItemBean = PhotoMixerActivity.this.mixPhotos.get(index);
                // Entries with an empty path, such as the placeholder, are kept.
                if (!TextUtils.isEmpty(mixPhotoItemBean.path)) {
                    PhotoMixerActivity.this.mixPhotos.remove(index);
                    RecyclerView.Adapter adapter = PhotoMixerActivity.this.photoAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // When a single entry remains, the photo list is hidden.
                    if (PhotoMixerActivity.this.mixPhotos.size() == 1) {
                        RecyclerView rvMixerPhotos = (RecyclerView) PhotoMixerActivity.this._$_findCachedViewById(R.id.rvMixerPhotos);
                        rvMixerPhotos.setVisibility(View.GONE);
                    }
                    // The first photo has no fade layout, so layouts are shifted by one
                    int fadeIndex = index - 1;
                    // Example: removing index 2 removes fadeLayouts entry 1 and its view from
                    // rlMixerPhotos; removing index 0 gives -1 and touches no layout.
                    if (fadeIndex >= 0 && fadeIndex < PhotoMixerActivity.this.fadeLayouts.size()) {
                        MixerFadeLayout fadeView = PhotoMixerActivity.this.fadeLayouts.get(fadeIndex);
                        MixerFadeLayout mixerFadeLayout = fadeView;
                        RelativeLayout rlMixerPhotos = (RelativeLayout) PhotoMixerActivity.this._$_findCachedViewById(R.id.rlMixerPhotos);
                        rlMixerPhotos.removeView(mixerFadeLayout);
                        PhotoMixerActivity.this.fadeLayouts.remove(fadeIndex);
                        // Cleared because the selected view may be the layout just removed.
                        PhotoMixerActivity.this.selectedView = null;
                    }
                }
            }
        }
    };
    /**
     * Item type decides the source: -1 opens the gallery, 0 loads the bundled resource id, and any
     * other value loads the item's path. Each load goes through layoutRequestListener, so the
     * mixing area is resized.
     */
    public final MixerBgAdapter.BgAdapterListener bgAdapterListener = new MixerBgAdapter.BgAdapterListener() {
        @Override
        public void onChanged(MixerBgItem bgItemBean) {
            if (bgItemBean.type == -1) {
                GallerySelectActivity.start(PhotoMixerActivity.this, 1011, PhotoMixerActivity.this.requestSelectBg);
            } else if (bgItemBean.type == 0) {
                RequestBuilder<Drawable> requestListener = Glide.with(PhotoMixerActivity.this).load(Integer.valueOf(bgItemBean.resId));
                requestListener.listener(PhotoMixerActivity.this.layoutRequestListener);
                requestListener.into((ImageView) PhotoMixerActivity.this._$_findCachedViewById(R.id.ivMixerBg));
            } else {
                RequestBuilder<Drawable> requestListener2 = Glide.with(PhotoMixerActivity.this).load(bgItemBean.path);
                requestListener2.listener(PhotoMixerActivity.this.layoutRequestListener);
                requestListener2.into((ImageView) PhotoMixerActivity.this._$_findCachedViewById(R.id.ivMixerBg));
            }
            // This is also set for the -1 item before the gallery returns; a successful pick
            // resets it to null in onActivityResult, and a cancelled one leaves it as is.
            PhotoMixerActivity.this.selectedBg = bgItemBean;
            PhotoMixerActivity.this.showVipUi();
        }
    };
    /**
     * Used for the default background loaded in onResume; it records the size and sets the
     * drawable but does not resize the mixing area.
     */
    public final RequestListener photoBgListener = new RequestListener() {
        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            Drawable resource2 = (Drawable) resource;
            try {
                int width = resource2 != null ? resource2.getIntrinsicWidth() : 0;
                int height = resource2 != null ? resource2.getIntrinsicHeight() : 0;
                if (width == 0 || height == 0) {
                    Log.d("Mixer Photo", "Mixer Photo bg res 0");
                } else {
                    PhotoMixerActivity.this.photoWidth = width;
                    PhotoMixerActivity.this.photoHeight = height;
                    ((ImageView) PhotoMixerActivity.this._$_findCachedViewById(R.id.ivMixerBg)).setImageDrawable(resource2);
                }
            } catch (Exception ignored) {
            }
            // Returning true tells Glide the listener handled the result, so Glide does not set it
            // on the target; that is why the drawable is set by hand above.
            return true;
        }

        @Override
        public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
            // Returning true also suppresses the target's own failure handling, so a failed load
            // leaves ivMixerBg unchanged.
            return true;
        }
    };

    /**
     * Handles every background chosen after the default one: it stores the size, shows the
     * drawable, computes the fit and lays rlMixerArea over the centered fitted region.
     */
    public final RequestListener layoutRequestListener = new RequestListener() {
        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            Drawable newDrawable = (Drawable) resource;
            try {
                int intrinsicWidth = newDrawable != null ? newDrawable.getIntrinsicWidth() : 0;
                int intrinsicHeight = newDrawable != null ? newDrawable.getIntrinsicHeight() : 0;
                // A drawable without an intrinsic size is not shown, and the mixing area keeps its
                // previous layout.
                if (intrinsicWidth == 0 || intrinsicHeight == 0) {
                    return true;
                }
                PhotoMixerActivity.this.photoWidth = intrinsicWidth;
                PhotoMixerActivity.this.photoHeight = intrinsicHeight;
                ((ImageView) PhotoMixerActivity.this._$_findCachedViewById(R.id.ivMixerBg)).setImageDrawable(newDrawable);
                computeFitSize();
                Log.d("Mix PhotoBg", "Mix PhotoBg " + fitWidth + ", " + fitHeight);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(fitWidth, fitHeight);
                // Margins center the area: a 1080 by 1500 background with an 810-high fit gives a
                // left margin of 0 and a top margin of (1500 - 810) / 2 = 345.
                layoutParams.setMargins((bgWidth - fitWidth) / 2, (bgHeight - fitHeight) / 2, 0, 0);
                RelativeLayout rlMixerArea = (RelativeLayout) PhotoMixerActivity.this._$_findCachedViewById(R.id.rlMixerArea);
                rlMixerArea.setLayoutParams(layoutParams);
                return true;
            } catch (Exception ignored) {
                return true;
            }
        }

        @Override
        public boolean onLoadFailed(GlideException loadError, Object model, Target target, boolean isFirstResource) {
            return true;
        }
    };
    /**
     * Adds each downloaded background to the list once, as a type 1 item with its path and VIP
     * flag.
     */
    public final DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onExist(String str) {
        }

        @Override
        public void onFail(String str) {
        }

        @Override
        public void onDownload(String str, boolean isVip, boolean isNew) {
            if (!TextUtils.isEmpty(str)) {
                for (MixerBgItem mixerBgItemBean : PhotoMixerActivity.this.bgItems) {
                    // A path already in bgItems is ignored, so repeated download reports create no
                    // duplicate rows.
                    if (!TextUtils.isEmpty(mixerBgItemBean.path) && Objects.equals(mixerBgItemBean.path, str)) {
                        return;
                    }
                }
                MixerBgItem mixerBgItemBean2 = new MixerBgItem(1, str, isVip);
                PhotoMixerActivity.this.bgItems.add(mixerBgItemBean2);
                RecyclerView.Adapter adapter = PhotoMixerActivity.this.bgAdapter;
                if (adapter != null) {
                    adapter.notifyItemInserted(PhotoMixerActivity.this.bgItems.size() - 1);
                }
            }
        }
    };

    /**
     * The save button's VIP badge shows only when the user is not VIP and the selected list
     * background has needVip set.
     */
    private void showVipUi() {
        if (AppUtils.isVip() || this.selectedBg == null || !this.selectedBg.needVip) {
            ImageView ivSaveMixerNeedVip = (ImageView) _$_findCachedViewById(R.id.ivSaveMixerNeedVip);
            ivSaveMixerNeedVip.setVisibility(View.GONE);
            return;
        }
        ImageView ivSaveMixerNeedVip2 = (ImageView) _$_findCachedViewById(R.id.ivSaveMixerNeedVip);
        ivSaveMixerNeedVip2.setVisibility(View.VISIBLE);
    }

    /**
     * Closes at most one panel, in the order background list, adjust panel, photo list, and
     * returns whether anything was closed; onKeyDown uses this result to keep the back key from
     * going further.
     */
    public final boolean hidePanels() {
        RecyclerView rvMixerBgs = (RecyclerView) _$_findCachedViewById(R.id.rvMixerBgs);
        if (rvMixerBgs.getVisibility() == View.VISIBLE) {
            RecyclerView rvMixerBgs2 = (RecyclerView) _$_findCachedViewById(R.id.rvMixerBgs);
            rvMixerBgs2.setVisibility(View.GONE);
            return true;
        }
        LinearLayout llAdjustMixer = (LinearLayout) _$_findCachedViewById(R.id.llAdjustMixer);
        if (llAdjustMixer.getVisibility() == View.VISIBLE) {
            LinearLayout llAdjustMixer2 = (LinearLayout) _$_findCachedViewById(R.id.llAdjustMixer);
            llAdjustMixer2.setVisibility(View.GONE);
            return true;
        }
        RecyclerView rvMixerPhotos = (RecyclerView) _$_findCachedViewById(R.id.rvMixerPhotos);
        if (rvMixerPhotos.getVisibility() != View.VISIBLE) {
            return false;
        }
        RecyclerView rvMixerPhotos2 = (RecyclerView) _$_findCachedViewById(R.id.rvMixerPhotos);
        rvMixerPhotos2.setVisibility(View.GONE);
        return true;
    }

    // Fits the photo's aspect ratio inside the background view's measured size
    public final void computeFitSize() {
        // The size is taken from the view's measurement; if the view is not yet measured, both
        // values stay 0 and are read again on the next call.
        if (this.bgWidth == 0 || this.bgHeight == 0) {
            ImageView ivMixerBg = (ImageView) _$_findCachedViewById(R.id.ivMixerBg);
            this.bgWidth = ivMixerBg.getMeasuredWidth();
            ImageView ivMixerBg2 = (ImageView) _$_findCachedViewById(R.id.ivMixerBg);
            this.bgHeight = ivMixerBg2.getMeasuredHeight();
        }
        try {
            int bgWidthTemp = this.bgWidth;
            int photoWidthTemp = this.photoWidth;
            int bgHeightTemp = this.bgHeight;
            int photoHeightTemp = this.photoHeight;
            // The smaller scale factor decides the bound. Example: a 1080 by 1500 background with
            // a 4000 by 3000 photo gives 0.27 against 0.5, so the width is bound: fitWidth 1080
            // and fitHeight 1080 / 4000 * 3000 = 810.
            if (((float) bgWidthTemp) / ((float) photoWidthTemp) < ((float) bgHeightTemp) / ((float) photoHeightTemp)) {
                this.fitWidth = bgWidthTemp;
                this.fitHeight = (int) (((float) this.fitWidth) / ((float) photoWidthTemp) * ((float) photoHeightTemp));
            } else {
                this.fitHeight = bgHeightTemp;
                this.fitWidth = (int) (((float) bgHeightTemp) / ((float) photoHeightTemp) * ((float) photoWidthTemp));
            }
            // When both dimensions are nonzero the result stands; otherwise the steps below
            // recompute a width-bound fit and clamp it to the background height.
            if (this.fitWidth != 0) {
                if (this.fitHeight != 0) {
                    return;
                }
            }
            this.fitWidth = bgWidthTemp;
            this.fitHeight = (int) (((float) bgWidthTemp) / ((float) photoWidthTemp) * ((float) photoHeightTemp));
            if (this.fitHeight > bgHeightTemp) {
                this.fitHeight = bgHeightTemp;
                // Example of the clamp: a fitted height above bgHeight is cut to bgHeight, and the
                // width becomes photoWidth * bgHeight / photoHeight.
                this.fitWidth = (int) (((float) photoWidthTemp) * bgHeightTemp / photoHeightTemp);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("Mix PhotoBg", "Mix PhotoBg " + exception.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean isUri = false;
        if (requestCode == this.requestSelectBg) {
            if (resultCode == RESULT_OK) {
                String photoPath = data != null ? data.getStringExtra("extra_photo_path") : null;
                if (data != null) {
                    isUri = data.getBooleanExtra("extra_photo_is_uri", false);
                }
                if (!TextUtils.isEmpty(photoPath)) {
                    // A content Uri string must be parsed before loading, while a plain string is
                    // loaded as a file path.
                    if (isUri) {
                        RequestBuilder<Drawable> requestListener = Glide.with(this).load(Uri.parse(photoPath));
                        requestListener.listener(layoutRequestListener);
                        requestListener.into((ImageView) _$_findCachedViewById(R.id.ivMixerBg));
                    } else {
                        RequestBuilder<Drawable> requestListener2 = Glide.with(this).load(photoPath);
                        requestListener2.listener(layoutRequestListener);
                        requestListener2.into((ImageView) _$_findCachedViewById(R.id.ivMixerBg));
                    }
                    this.needRefresh = true;
                    // A gallery background is not a list item, so the adapter's selection is
                    // cleared to -1 and all rows are redrawn.
                    this.selectedBg = null;
                    MixerBgAdapter mixerBgAdapter = this.bgAdapter;
                    if (mixerBgAdapter != null) {
                        mixerBgAdapter.selectedIndex = -1;
                    }
                    MixerBgAdapter mixerBgAdapter2 = this.bgAdapter;
                    if (mixerBgAdapter2 != null) {
                        mixerBgAdapter2.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == this.requestAddPhoto && resultCode == RESULT_OK) {
            String photoPath2 = data != null ? data.getStringExtra("extra_photo_path") : null;
            if (data != null) {
                isUri = data.getBooleanExtra("extra_photo_is_uri", false);
            }
            if (!TextUtils.isEmpty(photoPath2) && !TextUtils.isEmpty(photoPath2)) {
                MixerBitmapLoader mixerBitmapLoader = new MixerBitmapLoader(this, isUri, photoPath2);
                // MixerBitmapLoader runs as the observable source on an io thread, and
                // PhotoLoadObserver receives its result on the main thread together with the path
                // and the flag.
                new io.reactivex.internal.operators.observable.ObservableCreate<>(mixerBitmapLoader).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PhotoLoadObserver(this, photoPath2, isUri));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four PhotoMixerClickListener instances share one class and are told apart by the
        // index passed in, 0 through 3.
        setContentView(R.layout.activity_photo_mixer);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivMixerBack)).setOnClickListener(new PhotoMixerClickListener(0, this));
        ((TextView) _$_findCachedViewById(R.id.tvSave)).setOnClickListener(new SaveClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnMixerPhoto)).setOnClickListener(new PhotoMixerClickListener(1, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnMixerBg)).setOnClickListener(new PhotoMixerClickListener(2, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.btnMixerAdjust)).setOnClickListener(new PhotoMixerClickListener(3, this));
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbMixerFadeTrans)).setOnSeekBarChangeListener(new FadeTransSeekBarListener(this));
        AppCompatSeekBar sbMixerFadeBlur = (AppCompatSeekBar) _$_findCachedViewById(R.id.sbMixerFadeBlur);
        // Blur range scales with the screen: a 1080-pixel-wide screen gives a maximum of 540 and a
        // starting value of 270.
        sbMixerFadeBlur.setMax(AppUtils.getScreenWidth() / 2);
        AppCompatSeekBar sbMixerFadeBlur2 = (AppCompatSeekBar) _$_findCachedViewById(R.id.sbMixerFadeBlur);
        sbMixerFadeBlur2.setProgress(AppUtils.getScreenWidth() / 4);
        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbMixerFadeBlur)).setOnSeekBarChangeListener(new BlurSeekBarListener(this));
        // Placeholder entry that the photo list starts from; its empty path keeps it from being
        // removed.
        this.mixPhotos.add(new MixPhotoItem("", false));
        // Posts MixerOpenEvent on the default EventBus for any subscriber that reacts to this
        // screen opening.
        EventBus.getDefault().post(new MixerOpenEvent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the Android back key code.
        if (keyCode == 4) {
            if (hidePanels()) {
                return true;
            }
            long currentTime = System.currentTimeMillis();
            // A second press within 3000 ms of the hint skips this branch and reaches the default
            // handling, which leaves the screen.
            if (currentTime - this.lastBackTime >= 3000) {
                this.lastBackTime = currentTime;
                AppUtils.show(R.string.clickAgainExit);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.bgLoaded) {
            this.bgLoaded = true;
            // Default background loads once, through photoBgListener, so the mixing area is not
            // resized for it.
            Glide.with(this).load(Integer.valueOf(R.mipmap.mixer_bg1)).listener(photoBgListener).into((ImageView) _$_findCachedViewById(R.id.ivMixerBg));
            // BgLoadTask runs on an io thread, and BgLoadObserver handles its result on the main
            // thread.
            new io.reactivex.internal.operators.observable.ObservableCreate<>(new BgLoadTask(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BgLoadObserver(this));
            RecyclerView rvMixerBgs = (RecyclerView) _$_findCachedViewById(R.id.rvMixerBgs);
            rvMixerBgs.setVisibility(View.VISIBLE);
            this.needRefresh = true;
        }
    }

    /**
     * Looks each id up once with findViewById and keeps the result in viewCache; a null result is
     * stored but reads back as null, so that id is searched for again on the next call.
     */
    public View _$_findCachedViewById(int input) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View output = (View) this.viewCache.get(input);
        if (output == null) {
            output = findViewById(input);
            this.viewCache.put(input, output);
        }
        return output;
    }

    static {
        DEFAULT_MODE = 0;
    }
}
