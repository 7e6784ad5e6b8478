/*
 * Runs a layered poster editor. It receives a BackgroundBean through the launch intent and passes
 * it to LayerPosterEditView.initLayer. It then opens and closes a set of bottom panels (ratio,
 * blur, color, sticker, brush, text), whose open state lives in boolean mode fields that
 * handleBackPress and hideAllPanels read. bindListeners wires every button, seek bar and layer
 * callback, and it must run again after each setContentView, which onConfigurationChanged calls
 * when it swaps layouts. Saving draws the background, the brush bitmap and each sticker or text
 * layer onto one bitmap and writes it on an io thread, unless needsVipSave finds vip content for a
 * non-vip user. Rewarded ads and purchase dialogs unlock vip stickers and refresh the save badge.
 */
package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.lormevik.photocollage.AppApplication;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.model.StickerPackageInfo;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;
import com.lormevik.photocollage.module.layer.LayerPosterBgView;
import com.lormevik.photocollage.module.layer.LayerPosterEditView;
import com.lormevik.photocollage.module.paint.BrushConfigLayout;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;
import com.lormevik.photocollage.widget.ScrollViewPager;
import com.lormevik.photocollage.widget.StickerView;

import io.reactivex.ObservableOnSubscribe;

import app.ui.adapter.TabPagerAdapter;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.QrInstallDialog;
import app.ui.dialog.SizeDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.util.FileUtils;
import app.photo.editor.helper.SoftKeyboardObserver;
import app.photo.editor.model.BackgroundBean;
import app.model.CollageItem;
import app.main.core.model.FilterBean;
import photo.collage.editor.model.FontItem;
import app.photo.editor.module.event.LayerPosterOpenEvent;
import app.filter.FilterManager;
import app.photo.editor.module.filter.adapter.FilterAdapter;
import app.photo.editor.module.layer.BlurBgConsumer;
import app.photo.editor.module.layer.BlurBgTask;
import app.photo.editor.module.layer.ColorClickListener;
import app.photo.editor.module.layer.GradientClickListener;
import app.photo.editor.module.layer.SaveBitmapTask;
import app.media.save.SaveCallback;
import app.photo.editor.module.layer.SaveResultConsumer;
import app.photo.editor.module.layer.TextChangeListener;
import photo.text.ui.ColorAdapter;
import photo.text.ui.GradientAdapter;
import photo.text.ui.GradientData;
import photo.text.ui.TextData;
import photo.text.ui.TextDataSetter;
import app.util.AppUtils;
import app.photo.editor.screen.AppBitmapTask;
import app.ui.callback.BaseActivity;
import app.photo.editor.screen.ColorPageChangeListener;
import app.photo.editor.screen.ColorSelectCallback;
import app.photo.editor.screen.FilterAdjustListener;
import app.photo.editor.screen.GalleryPhotoTask;
import app.ui.callback.BitmapUriLoader;
import app.ui.callback.LayerPosterConsumer;
import app.ui.callback.LayerPurchaseListener;
import app.ui.callback.PosterBitmapConsumer;
import app.ui.callback.LayerStickerDeleteListener;
import app.photo.editor.screen.PhotoBitmapConsumer;
import app.common.AnimationUtil;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The public mode flags form the editor's panel state machine. The toggle methods flip them and
 * the back and hide logic reads them, so any new panel needs a flag, a toggle method and entries
 * in handleBackPress and hideAllPanels.
 */
public final class LayerPosterEditActivity extends BaseActivity {
    /**
     * Current poster background, read from the "extra_layer_bg" intent extra or from a picker
     * result under "result_bg_bean". While it is null, refreshLayerUi returns at once and the
     * layer view is not initialised.
     */
    public BackgroundBean layerBg;
    /**
     * True while the ratio panel is open. In that state hideAllPanels and onStickerEdit do
     * nothing, and back restores ratioWidth and ratioHeight before closing the panel.
     */
    public boolean ratioMode;
    public boolean blurMode;
    public boolean stickerMode;
    /**
     * Lazy-setup flags for the sticker, color and filter panels. toggleOrientation clears all
     * three, so the next opening builds each panel again inside the layout that is then shown.
     */
    public boolean stickerInited;
    public boolean colorMode;
    public boolean colorInited;
    public boolean filterInited;
    public boolean brushMode;
    public boolean textMode;
    public SizeDialog progressDialog;
    /**
     * Background size copied when the ratio panel opens. handleBackPress writes it back into
     * layerBg so that leaving with back discards any ratio change.
     */
    public int ratioWidth;
    public int ratioHeight;
    /**
     * Set only by toggleOrientation, before the orientation request goes out.
     * onConfigurationChanged reads it, not the new Configuration, to choose which layout to
     * inflate.
     */
    public boolean isLandscape;
    /**
     * Time of the last back press that showed the exit hint. onKeyDown lets the activity close
     * only when the next press comes within 3000 ms of it.
     */
    public long lastBackTime;
    public VipPurchaseDialog purchaseDialog;
    public PurchaseSuccessDialog purchaseSuccessDialog;
    public UnlockAdsDialog unlockDialog;
    /**
     * Loaded rewarded ad waiting to be shown. It is set in onAdLoaded and cleared right after each
     * show call, so a held ad is shown at most once.
     */
    public com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    /**
     * adLoading stops a second load while one is running. showAdPending records that the user
     * asked for an ad before one was ready, so onAdLoaded shows it as soon as it arrives.
     */
    public boolean adLoading;
    public boolean showAdPending;
    public QrInstallDialog pendingDialog;
    /**
     * Created lazily in onDestroy and used only there, to hold the sticker layout view under its
     * id.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * Request codes for startActivityForResult. They run from 29 to 37 and must stay distinct,
     * because onActivityResult compares requestCode against each one in turn and the first match
     * wins.
     */
    public final int requestSharePhoto = 29;
    public final int requestPhotoPick = 30;
    public final int requestBgPick = 31;
    public final int requestStickerShop = 32;
    public final int requestGallery = 33;
    public final int requestVipBilling = 34;
    public final int requestFontShop = 35;
    public final int requestAppImage = 36;
    public final int requestVipRefresh = 37;
    public int screenWidth = AppUtils.getScreenWidth();

    /**
     * Runs after the user watches a rewarded ad to the end. It unlocks the sticker whose index
     * onRequestLoadAds stored in the sticker layout, closes the unlock dialog if it is showing,
     * and clears the used ad.
     */
    public final OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
            ((StickerScrollLayout) LayerPosterEditActivity.this.findViewById(R.id.lyLayerSticker)).unlockVipSticker();
            Dialog dialog = LayerPosterEditActivity.this.unlockDialog;
            if (dialog != null && dialog.isShowing()) {
                Dialog dialog1 = LayerPosterEditActivity.this.unlockDialog;
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
            }
            try {
                if (LayerPosterEditActivity.this.rewardedAd != null) {
                    LayerPosterEditActivity.this.rewardedAd = null;
                }
            } catch (Exception e) {
            } finally {
                // a rewarded ad can only be shown once
                LayerPosterEditActivity.this.rewardedAd = null;
            }
        }
    };

    /**
     * Applies a filter to the selected photo layer. The filter runs off the main thread and the
     * result is set as the sticker's filtered bitmap, with the progress bar shown meanwhile.
     */
    public FilterAdapter.OnFilterClickListener filterChangeListener = new FilterAdapter.OnFilterClickListener() {
        @Override
        public void onChange(int index, FilterBean filterBean) {
            FilterScrollLayout lyLayerFilter = (FilterScrollLayout) LayerPosterEditActivity.this.findViewById(R.id.lyLayerFilter);
            // Tapping the filter that is already selected does nothing, so the same filter is
            // never recomputed.
            if (lyLayerFilter.getCurrentSelectIndex() == index) {
                return;
            }
            FilterAdapter filterAdapter = ((FilterScrollLayout) LayerPosterEditActivity.this.findViewById(R.id.lyLayerFilter)).adapter;
            if (filterAdapter != null) {
                filterAdapter.selectIndex = index;
                filterAdapter.notifyDataSetChanged();
            }
            // The progress bar is hidden again on either path below: by doOnComplete when nothing
            // is emitted, or by the consumer when a bitmap arrives.
            ProgressBar pbLayerPoster = (ProgressBar) LayerPosterEditActivity.this.findViewById(R.id.pbLayerPoster);
            pbLayerPoster.setVisibility(View.VISIBLE);
            int filterType;
            // The strength bar appears only for adjustable filters whose type is neither 102 nor
            // 208. The seek bar and its label are seeded from the filter's stored progress, so
            // reopening a filter shows its last strength.
            if (filterBean.adjustable && (filterType = filterBean.filterType) != 102 && filterType != 208) {
                LinearLayout llFilterAdjust = (LinearLayout) LayerPosterEditActivity.this.findViewById(R.id.llFilterAdjust);
                llFilterAdjust.setVisibility(View.VISIBLE);
                AppCompatSeekBar sbFilterAdjust = (AppCompatSeekBar) LayerPosterEditActivity.this.findViewById(R.id.sbFilterAdjust);
                sbFilterAdjust.setProgress(filterBean.progress);
                TextView tvFilterProgress = (TextView) LayerPosterEditActivity.this.findViewById(R.id.tvFilterProgress);
                tvFilterProgress.setText(String.valueOf(filterBean.progress));
            } else {
                LinearLayout llFilterAdjust = (LinearLayout) LayerPosterEditActivity.this.findViewById(R.id.llFilterAdjust);
                llFilterAdjust.setVisibility(View.GONE);
            }
            // Runs on the io scheduler. The filter is always applied to the sticker's origin
            // bitmap, not to its filtered one, so choosing filter after filter starts from the
            // same picture each time.
            ObservableOnSubscribe<Bitmap> source = new ObservableOnSubscribe<Bitmap>() {
                @Override
                public final void subscribe(io.reactivex.ObservableEmitter<Bitmap> emitter) {
                    try {
                        LayerPosterEditView levPosterLayer = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                        StickerView currentStickerView = levPosterLayer.getCurrentStickerView();
                        // With no selected layer, or when filtering throws, the stream completes
                        // without an item. doOnComplete then hides the progress bar, and no error
                        // reaches the subscriber. On success the emitter never completes, which is
                        // why accept hides the bar itself.
                        if (currentStickerView == null) {
                            emitter.onComplete();
                            return;
                        }
                        Bitmap bitmap = FilterManager.changeFilter(currentStickerView.getOriginBitmap(), filterBean);
                        emitter.onNext(bitmap);
                    } catch (Throwable e) {
                        emitter.onComplete();
                    }
                }
            };
            // The stream is built, subscribed on io and observed on the Android main thread, so
            // the view updates in the consumer run on the UI thread.
            new io.reactivex.internal.operators.observable.ObservableCreate<>(source).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnComplete(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            ProgressBar progressBar = (ProgressBar) LayerPosterEditActivity.this.findViewById(R.id.pbLayerPoster);
                            progressBar.setVisibility(View.GONE);
                        }
                    })
                    .subscribe(new io.reactivex.functions.Consumer() {
                        @Override
                        public void accept(Object o) {
                            Bitmap bitmap = (Bitmap) o;
                            ProgressBar progressBar = (ProgressBar) LayerPosterEditActivity.this.findViewById(R.id.pbLayerPoster);
                            progressBar.setVisibility(View.GONE);
                            // A non-null result replaces the current sticker's filteredBitmap and
                            // records whether the filter needs vip. updateVipBadge then recomputes
                            // the lock icon on the save button.
                            if (bitmap != null) {
                                Log.d("Layer Filter", AnimationUtil.builder("Layer Filter vip filter ").append(filterBean.needVip).toString());
                                LayerPosterEditView levPosterLayer = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                                boolean isVip = filterBean.needVip;
                                StickerView stickerView = levPosterLayer.currentStickerView;
                                if (stickerView != null) {
                                    stickerView.filteredBitmap = bitmap;
                                    stickerView.invalidate();
                                    levPosterLayer.currentStickerView.setNeedVipFilter(isVip);
                                }
                                LayerPosterEditActivity.this.updateVipBadge();
                            }
                        }
                    });
        }
    };

    /**
     * Shows the vip purchase dialog and keeps it in purchaseDialog. The caller's success listener
     * is wrapped in LayerPurchaseListener together with this activity, and the from string names
     * where the purchase started.
     */
    public static final void showPurchaseDialog(LayerPosterEditActivity activity, String from, VipPurchaseDialog.PurchaseSuccessDoneListener listener) {
        (activity.purchaseDialog = new VipPurchaseDialog(activity, new LayerPurchaseListener(activity, listener), from)).show();
    }

    /**
     * Shows or hides the full-screen text editor. Showing closes every other panel, hides the
     * footer, and hides the save button in landscape or the header card in portrait. Hiding
     * restores those two. The footer comes back only in landscape or when the text settings panel
     * is closed, because in portrait toggleTextPanel keeps the footer invisible while that panel
     * is open.
     */
    public static final void showTextLayout(LayerPosterEditActivity activity, boolean show) {
        if (show) {
            DrawEditTextLayout dlLayerTextContainer = (DrawEditTextLayout) activity.findViewById(R.id.dlLayerTextContainer);
            dlLayerTextContainer.setVisibility(View.VISIBLE);
            activity.hideAllPanels();
            CardView cvLayerFooter = (CardView) activity.findViewById(R.id.cvLayerFooter);
            cvLayerFooter.setVisibility(View.INVISIBLE);
            if (activity.isLandscape) {
                LinearLayout llSaveLayer = (LinearLayout) activity.findViewById(R.id.llSaveLayer);
                llSaveLayer.setVisibility(View.INVISIBLE);
            } else {
                CardView cvHeaderLayer = (CardView) activity.findViewById(R.id.cvHeaderLayer);
                cvHeaderLayer.setVisibility(View.INVISIBLE);
            }
            ((DrawEditTextLayout) activity.findViewById(R.id.dlLayerTextContainer)).onShow(true);
        } else {
            DrawEditTextLayout dlLayerTextContainer = (DrawEditTextLayout) activity.findViewById(R.id.dlLayerTextContainer);
            dlLayerTextContainer.setVisibility(View.GONE);
            if (activity.isLandscape) {
                LinearLayout llSaveLayer = (LinearLayout) activity.findViewById(R.id.llSaveLayer);
                llSaveLayer.setVisibility(View.VISIBLE);
            } else {
                CardView cvHeaderLayer = (CardView) activity.findViewById(R.id.cvHeaderLayer);
                cvHeaderLayer.setVisibility(View.VISIBLE);
            }
            if (activity.isLandscape || !activity.textMode) {
                CardView cvLayerFooter = (CardView) activity.findViewById(R.id.cvLayerFooter);
                cvLayerFooter.setVisibility(View.VISIBLE);
            }
            ((DrawEditTextLayout) activity.findViewById(R.id.dlLayerTextContainer)).onShow(false);
        }
    }

    /**
     * Opens the editor for a result under the given request code. The background travels as a
     * Serializable under "extra_layer_bg", which onCreate reads back.
     */
    public static final void start(Activity activity, BackgroundBean bg, int requestCode) {
        Intent intent = new Intent(activity, LayerPosterEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_layer_bg", bg);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * orientation is passed straight to setRequestedOrientation. In Android's ActivityInfo
     * constants 0 is landscape and 1 is portrait, and isLandscape follows that split. The method
     * returns false and changes nothing when the screen is already in the asked orientation. For
     * example, a portrait screen asked for 0 sets isLandscape to true, requests landscape and
     * returns true.
     */
    public final boolean toggleOrientation(int orientation) {
        if (orientation == 0) {
            if (this.isLandscape) {
                return false;
            }
            this.isLandscape = true;
        } else {
            if (!this.isLandscape) {
                return false;
            }
            this.isLandscape = false;
        }
        // After the request the panel setup flags are cleared, so sticker, color and filter panels
        // set themselves up again in the layout for the new orientation.
        setRequestedOrientation(orientation);
        this.stickerInited = false;
        this.colorInited = false;
        this.filterInited = false;
        return true;
    }

    /**
     * Closes the top open panel and returns true, checking in a fixed order: ratio, blur, color,
     * text, sticker, brush. It returns false when none is open, which lets onKeyDown fall through
     * to its exit logic. toggleBlurPanel and toggleRatioPanel also call it before opening, to
     * close whatever else is open.
     */
    public final boolean handleBackPress() {
        if (this.ratioMode) {
            // Leaving the ratio panel by back undoes the change: the size copied on opening goes
            // back into layerBg, the panel closes, and the orientation is chosen from that size.
            // Example: a copied 1080x1920 gives 1080 > 1920 false, so orientation 1. If the screen
            // is already portrait, toggleOrientation returns false and initLayer redraws the
            // poster at the restored size instead.
            BackgroundBean backgroundBean = this.layerBg;
            if (backgroundBean != null) {
                backgroundBean.width = this.ratioWidth;
            }
            if (backgroundBean != null) {
                backgroundBean.height = this.ratioHeight;
            }
            toggleRatioPanel();
            if (!toggleOrientation(this.ratioWidth > this.ratioHeight ? 0 : 1)) {
                ((LayerPosterEditView) findViewById(R.id.levPosterLayer)).initLayer(this.layerBg);
            }
            return true;
        }
        if (this.blurMode) {
            toggleBlurPanel();
            return true;
        }
        if (this.colorMode) {
            toggleColorPanel();
            return true;
        }
        if (this.textMode) {
            toggleTextPanel(false);
            return true;
        }
        if (this.stickerMode) {
            toggleStickerPanel();
            return true;
        }
        if (this.brushMode) {
            toggleBrushPanel();
            return true;
        }
        return false;
    }

    /**
     * Attaches every listener in the current layout. It has to run after each setContentView,
     * because inflating a layout creates new views with no listeners. Plain buttons get a
     * LayerPosterClickListener built with a distinct action index and this activity.
     */
    public final void bindListeners() {
        ((RelativeLayout) findViewById(R.id.btnLayerBack)).setOnClickListener(new LayerPosterClickListener(9, this));
        ((LinearLayout) findViewById(R.id.llSaveLayer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Save flow. The event is logged first. If needsVipSave reports vip content,
                // landscape opens BillingVipActivity for requestVipRefresh, whose result refreshes
                // the badge, and portrait shows the purchase dialog, whose success does the same.
                // In both cases no image is written.
                FlurryAgent.logEvent("layer_poster_save");
                LayerPosterEditActivity activity = LayerPosterEditActivity.this;
                if (activity.needsVipSave()) {
                    LayerPosterEditActivity activity1 = LayerPosterEditActivity.this;
                    if (activity1.isLandscape) {
                        BillingVipActivity.start(activity1, activity1.requestVipRefresh, "poster_save_vip");
                    } else {
                        showPurchaseDialog(activity1, "poster_save_vip", new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                            @Override
                            public void onPurchaseSuccessDone() {
                                LayerPosterEditActivity.this.updateVipBadge();
                            }
                        });
                    }
                    FlurryAgent.logEvent("layer_poster_save_vip");
                    return;
                }
                // The progress bar stays visible until the SaveCallback below reports success or
                // failure.
                ProgressBar pbLayerPoster = (ProgressBar) LayerPosterEditActivity.this.findViewById(R.id.pbLayerPoster);
                pbLayerPoster.setVisibility(View.VISIBLE);
                LayerPosterEditView layerPosterEditView = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                SaveCallback saveCallback = new SaveCallback() {
                    @Override
                    public void onSaveFail(int code, String msg) {
                        ProgressBar progressBar = (ProgressBar) LayerPosterEditActivity.this.findViewById(R.id.pbLayerPoster);
                        progressBar.setVisibility(View.GONE);
                        AppUtils.show("Save fail, please try again!");
                        FlurryAgent.logEvent("layer_poster_save_fail");
                    }

                    @Override
                    public void onSaveSuccess(String filePath, boolean isUri) {
                        ProgressBar progressBar = (ProgressBar) LayerPosterEditActivity.this.findViewById(R.id.pbLayerPoster);
                        progressBar.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(filePath)) {
                            String str2 = "";
                            if (isUri) {
                                SharePhotoActivity.startUri(LayerPosterEditActivity.this, filePath == null ? "" : filePath);
                            } else {
                                LayerPosterEditActivity layerPosterEditActivity = LayerPosterEditActivity.this;
                                SharePhotoActivity.start(layerPosterEditActivity, filePath != null ? filePath : str2, layerPosterEditActivity.requestSharePhoto, true);
                                AppUtils.scanFile(filePath);
                            }
                            LayerPosterEditActivity.this.setResult(Activity.RESULT_OK);
                            FlurryAgent.logEvent("layer_poster_save_success");
                        } else {
                            AppUtils.show("Save fail, please try again!");
                            FlurryAgent.logEvent("layer_poster_save_fail");
                        }
                    }
                };
                // render the background at its on-screen size
                LayerPosterBgView bgView = layerPosterEditView.layerPosterBgView;
                // The first pass draws the background exactly as the view shows it, at the view's
                // pixel size and with its offset and clip path applied. The second pass below
                // rescales that picture.
                Bitmap bitmap = Bitmap.createBitmap(bgView.getWidth(), bgView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // restoreToCount below undoes the translate and clip in one step.
                int saveLayer = canvas.saveLayer(0.0F, 0.0F, bgView.getWidth(), bgView.getHeight(), null, Canvas.ALL_SAVE_FLAG);
                // The view's draw filter, offset and clip path are copied so that only the
                // poster's clipped area, placed where the view shows it, ends up in the bitmap.
                canvas.setDrawFilter(bgView.drawFilter);
                canvas.translate(bgView.offsetX, bgView.offsetY);
                canvas.clipPath(bgView.clipPath);
                BackgroundBean backgroundBean = bgView.backgroundBean;
                // For type 3 backgrounds, the ones that carry gradientData, the gradient shader is
                // rebuilt for the current bgRect before bgRect is filled, so the gradient spans
                // exactly the poster rectangle.
                if (backgroundBean != null && backgroundBean.type == 3) {
                    GradientData gradientData = backgroundBean.gradientData;
                    if (gradientData != null) {
                        RectF rect = bgView.bgRect;
                        gradientData.setRectDrawInfo(rect.left, rect.top, (int) rect.width(), (int) bgView.bgRect.height());
                        Shader gradientShader = gradientData.getDrawGradientShader();
                        bgView.bgPaint.setShader(gradientShader);
                    }
                }
                canvas.drawRect(bgView.bgRect, bgView.bgPaint);
                BackgroundBean backgroundBean1 = bgView.backgroundBean;
                // A type 1 background that is not in fill mode is also drawn as a bitmap. The view
                // offset is undone first and the bitmap's own offset applied, so bgMatrix places
                // the image in view coordinates, as on screen.
                if (backgroundBean1 != null && backgroundBean1.type == 1 && bgView.bgBitmap != null && !backgroundBean1.isFillBg) {
                    canvas.translate(-bgView.offsetX, -bgView.offsetY);
                    canvas.translate(bgView.bitmapOffsetX, bgView.bitmapOffsetY);
                    Paint paint = new Paint(1);
                    paint.setAntiAlias(true);
                    paint.setFilterBitmap(true);
                    canvas.drawBitmap(bgView.bgBitmap, bgView.bgMatrix, paint);
                }
                canvas.restoreToCount(saveLayer);
                // scale the background to the output size
                Bitmap bgBitmap = Bitmap.createBitmap(bgView.outputWidth, bgView.outputHeight, Bitmap.Config.ARGB_8888);
                Canvas bgCanvas = new Canvas(bgBitmap);
                bgCanvas.setDrawFilter(bgView.drawFilter);
                int bgSaveLayer = bgCanvas.saveLayer(0.0F, 0.0F, bgView.outputWidth, bgView.outputHeight, null, Canvas.ALL_SAVE_FLAG);
                // Scales from the on-screen size to the output size on each axis. Example:
                // showWidth 720 and outputWidth 1080 give scaleX 1.5. The translate by minus
                // offset times scale removes the margin the first pass left, so the poster's
                // top-left lands at 0,0. An offsetX of 20 becomes a shift of -30.
                float scaleX = (float) bgView.outputWidth / bgView.showWidth;
                float scaleY = (float) bgView.outputHeight / bgView.showHeight;
                bgCanvas.translate(-(bgView.offsetX * scaleX), -(bgView.offsetY * scaleY));
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);
                Paint paint = new Paint(1);
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                bgCanvas.drawBitmap(bitmap, matrix, paint);
                bgCanvas.restoreToCount(bgSaveLayer);
                // The view-sized picture is recycled once it has been drawn into bgBitmap, so it
                // is not used after this line.
                bitmap.recycle();
                // compose background, brush strokes and layers
                int bgWidth = layerPosterEditView.layerPosterBgView.getBgWidth();
                int bgHeight = layerPosterEditView.layerPosterBgView.getBgHeight();
                // The final bitmap takes the background view's bg size. The background goes first,
                // then the brush layer, drawn only when there is at least one stroke path, so the
                // brush sits above the background and below every layer.
                Bitmap resultBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
                Canvas resultCanvas = new Canvas(resultBitmap);
                Paint bitmapPaint = AnimationUtil.filterPaint(true, true);
                if (bgBitmap != null) {
                    resultCanvas.drawBitmap(bgBitmap, 0.0F, 0.0F, bitmapPaint);
                }
                if (!layerPosterEditView.brushView.drawPaths.isEmpty()) {
                    resultCanvas.drawBitmap(layerPosterEditView.brushView.getDrawBitmap(), 0.0F, 0.0F, AnimationUtil.filterPaint(true, true));
                }
                float widthF = bgWidth;
                float heightF = bgHeight;
                // Opens one offscreen layer from -width,-height to width,height for the layer
                // items. Restoring to resultSaveLayer, after a sticker and again at the end, pops
                // back to the state before this call and composes the layer's contents onto
                // resultBitmap.
                int resultSaveLayer = resultCanvas.saveLayer(-bgWidth, -bgHeight, widthF, heightF, null, Canvas.ALL_SAVE_FLAG);
                int showBgWidth = layerPosterEditView.layerPosterBgView.getShowBgWidth();
                int showBgHeight = layerPosterEditView.layerPosterBgView.getShowBgHeight();
                // Factors that map on-screen layer coordinates to output pixels. Example: a
                // 540-pixel-wide shown background and a 1080-pixel output give scale 2.
                // layerMatrix scales x by that and y by the separate height ratio.
                float scale = widthF / showBgWidth;
                Matrix layerMatrix = new Matrix();
                layerMatrix.reset();
                layerMatrix.preScale(scale, heightF / showBgHeight);
                List<CollageItem> layerList = layerPosterEditView.layerList;
                if (layerList != null && layerList.size() > 0) {
                    Matrix textMatrix = new Matrix();
                    // Layers are drawn in list order, so later items cover earlier ones. Type 1
                    // items are stickers and type 2 items are text; any other type, and an item
                    // with no sticker or text data, is skipped.
                    for (CollageItem item : layerPosterEditView.layerList) {
                        int type = item.type;
                        if (type == 1) {
                            StickerView stickerView = item.sticker;
                            if (stickerView == null) {
                                continue;
                            }
                            // setMatrix replaces the whole canvas matrix, so each layer gets an
                            // absolute transform instead of piling onto the previous one. The
                            // sticker's own bitmap matrix, in view space, is then applied under
                            // the output scale.
                            resultCanvas.setMatrix(layerMatrix);
                            resultCanvas.drawBitmap(stickerView.getmBitmap(), stickerView.getBitmapMatrix(), stickerView.getDrawPaint());
                            resultCanvas.restoreToCount(resultSaveLayer);
                        } else if (type == 2) {
                            TextData textData = item.textData;
                            if (textData == null) {
                                continue;
                            }
                            // Text uses its own matrix post-scaled by the single x ratio on both
                            // axes, so glyphs keep their shape even if the width and height ratios
                            // differ.
                            textMatrix.reset();
                            textMatrix.set(textData.matrix);
                            textMatrix.postScale(scale, scale);
                            resultCanvas.setMatrix(textMatrix);
                            // Background box around the text in the text's own coordinates.
                            // Example: x 100, y 200, horizontal padding 20, vertical padding 15
                            // and text bounds height 40 give left 90, top 155 and bottom 205. The
                            // right edge comes from AnimationUtil.computeRight.
                            float left = textData.x - textData.bgHorizontalPadding + 10.0F;
                            float top = textData.y - textData.getTextBoundText().height() - textData.bgVerticalPadding + 10.0F;
                            float textRight = textData.x + textData.getTextBoundText().width();
                            float right = AnimationUtil.computeRight(textData.bgHorizontalPadding, 1.1F, textRight, 10.0F);
                            float bottom = textData.y + textData.bgVerticalPadding - 10.0F;
                            Paint bgPaint = null;
                            // A non-zero bgColor gives a solid fill paint. A background gradient
                            // with a non-zero type replaces that paint and is sized to the box, so
                            // the gradient wins when both are set. With neither, no background box
                            // is drawn.
                            if (textData.bgColor != 0) {
                                bgPaint = new Paint();
                                bgPaint.setColor(textData.bgColor);
                                bgPaint.setAntiAlias(true);
                            }
                            GradientData bgGradient = textData.bgGradient;
                            if (bgGradient != null && bgGradient.type != 0) {
                                bgPaint = AnimationUtil.newPaint(true);
                                textData.bgGradient.setRectDrawInfo(left, top, (int) (right - left), (int) (bottom - top));
                                bgPaint.setShader(textData.bgGradient.getDrawGradientShader());
                            }
                            // rectRight ends up equal to right on every branch. It is the right
                            // edge that both border passes below use.
                            float rectRight;
                            if (bgPaint != null) {
                                if (textData.bgCorner == 0.0F) {
                                    resultCanvas.drawRect(left, top, right, bottom, bgPaint);
                                    rectRight = right;
                                } else {
                                    RectF rect = new RectF(left, top, rectRight = right, bottom);
                                    float corner = textData.bgCorner;
                                    resultCanvas.drawRoundRect(rect, corner, corner, bgPaint);
                                }
                            } else {
                                rectRight = right;
                            }
                            // The solid border is drawn when borderColor is non-zero, then a
                            // gradient border when its type is non-zero, both with the same stroke
                            // paint. The text panel clears one whenever it sets the other, so
                            // normally only one pass draws. A zero bgCorner gives sharp corners;
                            // any other value is used as the corner radius.
                            int borderColor = textData.borderColor;
                            Paint borderPaint = AnimationUtil.newPaint(true);
                            borderPaint.setStyle(Paint.Style.STROKE);
                            if (borderColor != 0) {
                                borderPaint.setColor(borderColor);
                                borderPaint.setStrokeWidth(textData.borderSize);
                                if (textData.bgCorner == 0.0F) {
                                    resultCanvas.drawRect(left, top, rectRight, bottom, borderPaint);
                                } else {
                                    RectF rect = new RectF(left, top, rectRight, bottom);
                                    float corner = textData.bgCorner;
                                    resultCanvas.drawRoundRect(rect, corner, corner, borderPaint);
                                }
                            }
                            GradientData borderGradient = textData.gradientBorderData;
                            if (borderGradient != null && borderGradient.type != 0) {
                                borderGradient.setRectDrawInfo(left, top, (int) (rectRight - left), (int) (bottom - top));
                                borderPaint.setShader(textData.gradientBorderData.getDrawGradientShader());
                                borderPaint.setStrokeWidth(textData.borderSize);
                                if (textData.bgCorner == 0.0F) {
                                    resultCanvas.drawRect(left, top, rectRight, bottom, borderPaint);
                                } else {
                                    RectF rect = new RectF(left, top, rectRight, bottom);
                                    float corner = textData.bgCorner;
                                    resultCanvas.drawRoundRect(rect, corner, corner, borderPaint);
                                }
                            }
                            // A non-zero strokeColor draws an outline pass under the fill. The
                            // paint copies size, typeface, flags and alpha from the text paint and
                            // uses FILL_AND_STROKE with round joins. Only one of skew, underline
                            // or strike-through is carried over, checked in that order. Alpha is
                            // then set from textAlpha.
                            if (textData.strokeColor != 0) {
                                Paint strokePaint = new Paint();
                                strokePaint.setTextSize(textData.paint.getTextSize());
                                strokePaint.setTypeface(textData.paint.getTypeface());
                                strokePaint.setFlags(textData.paint.getFlags());
                                strokePaint.setAlpha(textData.paint.getAlpha());
                                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                AnimationUtil.applyOutline(strokePaint, textData.strokeColor, true, true);
                                strokePaint.setStrokeJoin(Paint.Join.ROUND);
                                if (textData.paint.getTextSkewX() != 0.0F) {
                                    strokePaint.setTextSkewX(textData.paint.getTextSkewX());
                                } else if (textData.paint.isUnderlineText()) {
                                    strokePaint.setUnderlineText(true);
                                } else if (textData.paint.isStrikeThruText()) {
                                    strokePaint.setStrikeThruText(true);
                                }
                                strokePaint.setAlpha(textData.textAlpha);
                                // The outline width is the text paint's stroke width plus
                                // strokeSize. Fake-bold text gets one more dp, which keeps the
                                // outline visible around the thicker glyphs.
                                if (textData.paint.isFakeBoldText()) {
                                    strokePaint.setStrokeWidth(textData.paint.getStrokeWidth() + textData.strokeSize + AppUtils.dpToPx(1));
                                } else {
                                    strokePaint.setStrokeWidth(textData.paint.getStrokeWidth() + textData.strokeSize);
                                }
                                resultCanvas.drawText(textData.text, textData.x, textData.y, strokePaint);
                            }
                            // The text fill is drawn last, on top of its own box, border and
                            // outline.
                            resultCanvas.drawText(textData.text, textData.x, textData.y, textData.paint);
                        }
                    }
                }
                // Ends the offscreen layer opened above and merges it onto resultBitmap before the
                // bitmap is handed on for writing.
                resultCanvas.restoreToCount(resultSaveLayer);
                if (resultBitmap == null) {
                    // Failure code 501 goes through the same callback as a failed write, so the
                    // progress bar is hidden and the failure message shown.
                    saveCallback.onSaveFail(501, "");
                } else {
                    // SaveBitmapTask writes on an io thread, and SaveResultConsumer reports to
                    // saveCallback on the main thread, where the progress bar and share screen are
                    // handled.
                    SaveBitmapTask saveTask = new SaveBitmapTask(layerPosterEditView, resultBitmap);
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(saveTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new SaveResultConsumer(layerPosterEditView, saveCallback));
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.btnLayerBackground)).setOnClickListener(new LayerPosterClickListener(17, this));
        ((RelativeLayout) findViewById(R.id.btnLayerColor)).setOnClickListener(new LayerPosterClickListener(18, this));
        ((RelativeLayout) findViewById(R.id.btnLayerRatio)).setOnClickListener(new LayerPosterClickListener(19, this));
        ((LinearLayout) findViewById(R.id.btnRatioCustom)).setOnClickListener(new LayerPosterClickListener(20, this));
        ((LinearLayout) findViewById(R.id.btnRatio1x1)).setOnClickListener(new LayerPosterClickListener(21, this));
        ((LinearLayout) findViewById(R.id.btnRatio4x5)).setOnClickListener(new LayerPosterClickListener(22, this));
        ((LinearLayout) findViewById(R.id.btnRatio2x1)).setOnClickListener(new LayerPosterClickListener(23, this));
        ((LinearLayout) findViewById(R.id.btnRatio9x16)).setOnClickListener(new LayerPosterClickListener(0, this));
        ((LinearLayout) findViewById(R.id.btnRatio16x9)).setOnClickListener(new LayerPosterClickListener(1, this));
        ((LinearLayout) findViewById(R.id.btnRatio3x4)).setOnClickListener(new LayerPosterClickListener(2, this));
        ((LinearLayout) findViewById(R.id.btnRatio4x3)).setOnClickListener(new LayerPosterClickListener(3, this));
        ((LinearLayout) findViewById(R.id.btnRatio2x3)).setOnClickListener(new LayerPosterClickListener(4, this));
        ((TextView) findViewById(R.id.tvCancelRatio)).setOnClickListener(new LayerPosterClickListener(5, this));
        ((TextView) findViewById(R.id.tvApplyRatio)).setOnClickListener(new LayerPosterClickListener(6, this));
        ((RelativeLayout) findViewById(R.id.btnLayerBlur)).setOnClickListener(new LayerPosterClickListener(7, this));
        ((RelativeLayout) findViewById(R.id.btnLayerSticker)).setOnClickListener(new LayerPosterClickListener(8, this));
        ((AppCompatSeekBar) findViewById(R.id.sbStickerAlpha)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sets the selected sticker's alpha straight from the seek bar and mirrors the
                // value in the opacity label. With no selection only the label changes.
                StickerView stickerView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).currentStickerView;
                if (stickerView != null) {
                    stickerView.changeAlpha(progress);
                }
                TextView tvStickerOpacity = (TextView) LayerPosterEditActivity.this.findViewById(R.id.tvStickerOpacity);
                tvStickerOpacity.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ((RelativeLayout) findViewById(R.id.btnLayerImage)).setOnClickListener(new LayerPosterClickListener(10, this));
        ((LayerPosterEditView) findViewById(R.id.levPosterLayer)).setOnLayerEditListener(new LayerPosterEditView.OnLayerEditListener() {
            @Override
            public void onDoubleTapTextView(TextData textData, DrawTextView textView) {
                DrawEditTextLayout layout = (DrawEditTextLayout) LayerPosterEditActivity.this.findViewById(R.id.dlLayerTextContainer);
                layout.editText.setText(textData.text);
                layout.isEditing = true;
                layout.editingTextData = textData;
                layout.editingTextView = textView;
                showTextLayout(LayerPosterEditActivity.this, true);
            }

            @Override
            public void onHavePaintRedo(boolean canRedo) {
                ((BrushConfigLayout) LayerPosterEditActivity.this.findViewById(R.id.lyLayerBrushConfig)).onHaveRedo(canRedo);
            }

            @Override
            public void onHavePaintUndo(boolean canUndo) {
                ((BrushConfigLayout) LayerPosterEditActivity.this.findViewById(R.id.lyLayerBrushConfig)).onHaveUndo(canUndo);
            }

            @Override
            public void onImageBgLoaded(int imageWidth, int imageHeight) {
                int orientation = imageWidth > imageHeight ? 0 : 1;
                LayerPosterEditActivity.this.toggleOrientation(orientation);
            }

            @Override
            public void onPaintTouchUp() {
                ((BrushConfigLayout) LayerPosterEditActivity.this.findViewById(R.id.lyLayerBrushConfig)).onPaintTouchUp();
            }

            @Override
            public void onRemoveTextView() {
                LayerPosterEditActivity.this.updateVipBadge();
                LayerPosterEditActivity.this.toggleTextPanel(false);
            }

            @Override
            public void onStickerDelete() {
                RelativeLayout rlAdjustSticker = (RelativeLayout) LayerPosterEditActivity.this.findViewById(R.id.rlAdjustSticker);
                if (rlAdjustSticker.getVisibility() == View.VISIBLE) {
                    RelativeLayout rlAdjustSticker2 = (RelativeLayout) LayerPosterEditActivity.this.findViewById(R.id.rlAdjustSticker);
                    rlAdjustSticker2.setVisibility(View.GONE);
                }
                CardView cvLayerFooter = (CardView) LayerPosterEditActivity.this.findViewById(R.id.cvLayerFooter);
                if (cvLayerFooter.getVisibility() != View.VISIBLE) {
                    CardView cvLayerFooter2 = (CardView) LayerPosterEditActivity.this.findViewById(R.id.cvLayerFooter);
                    cvLayerFooter2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStickerEdit(int stickerType) {
                LayerPosterEditActivity activity = LayerPosterEditActivity.this;
                if (activity.ratioMode) {
                    return;
                }
                activity.hideAllPanels();
                if (stickerType == 1) {
                    LinearLayout llPhotoAdjust = (LinearLayout) LayerPosterEditActivity.this.findViewById(R.id.llPhotoAdjust);
                    llPhotoAdjust.setVisibility(View.VISIBLE);
                    LayerPosterEditActivity activity1 = LayerPosterEditActivity.this;
                    if (!activity1.isLandscape) {
                        CardView cvLayerFooter = (CardView) activity1.findViewById(R.id.cvLayerFooter);
                        cvLayerFooter.setVisibility(View.INVISIBLE);
                    }
                    RelativeLayout rlAdjustSticker = (RelativeLayout) LayerPosterEditActivity.this.findViewById(R.id.rlAdjustSticker);
                    rlAdjustSticker.setVisibility(View.GONE);
                    LayerPosterEditActivity activity2 = LayerPosterEditActivity.this;
                    if (!activity2.filterInited) {
                        activity2.filterInited = true;
                        FilterScrollLayout filterLayout = (FilterScrollLayout) activity2.findViewById(R.id.lyLayerFilter);
                        FilterAdapter.OnFilterClickListener listener = activity2.filterChangeListener;
                        // The filter list scrolls horizontally and gets filterChangeListener. The
                        // strength seek bar gets a FilterAdjustListener built with this activity.
                        // filterInited keeps this from running again until the orientation
                        // changes.
                        LinearLayoutManager manager = new LinearLayoutManager(filterLayout.getContext());
                        manager.setOrientation(RecyclerView.HORIZONTAL);
                        filterLayout.setLayoutManager(manager);
                        filterLayout.initFilters(listener);
                        filterLayout.initialized = true;
                        ((AppCompatSeekBar) activity2.findViewById(R.id.sbFilterAdjust))
                                .setOnSeekBarChangeListener(new FilterAdjustListener(activity2));
                    }
                } else {
                    RelativeLayout rlAdjustSticker = (RelativeLayout) LayerPosterEditActivity.this.findViewById(R.id.rlAdjustSticker);
                    rlAdjustSticker.setVisibility(View.VISIBLE);
                    LayerPosterEditActivity activity1 = LayerPosterEditActivity.this;
                    if (!activity1.isLandscape) {
                        CardView cvLayerFooter = (CardView) activity1.findViewById(R.id.cvLayerFooter);
                        cvLayerFooter.setVisibility(View.INVISIBLE);
                    }
                    LinearLayout llPhotoAdjust = (LinearLayout) LayerPosterEditActivity.this.findViewById(R.id.llPhotoAdjust);
                    llPhotoAdjust.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextViewTap() {
                LayerPosterEditActivity activity = LayerPosterEditActivity.this;
                if (!activity.textMode) {
                    activity.toggleTextPanel(true);
                }
                LayerPosterEditView layerPosterEditView = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                if (layerPosterEditView.getCurrentStickerView() != null) {
                    LayerPosterEditView layerPosterEditView2 = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                    StickerView stickerView = layerPosterEditView2.getCurrentStickerView();
                    if (stickerView.getIsInEdit()) {
                        LayerPosterEditView layerPosterEditView3 = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                        layerPosterEditView3.getCurrentStickerView().setInEdit(false);
                    }
                }
            }

            @Override
            public void onTouchDown() {
                LayerPosterEditActivity.this.hideAllPanels();
            }
        });
        ((StickerScrollLayout) findViewById(R.id.lyLayerSticker)).setListener(new StickerScrollLayout.StickerListener() {
            @Override
            public void onAddSticker(Bitmap source) {
                ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).addSticker(source, 0);
                LayerPosterEditActivity.this.toggleStickerPanel();
            }

            @Override
            public void onClickAddStickerResource() {
                LayerPosterEditActivity activity = LayerPosterEditActivity.this;
                ShopActivity.startTypeResult(activity, 601, activity.requestStickerShop);
            }

            @Override
            public void onDeleteSticker(String path) {
                LayerPosterEditActivity activity = LayerPosterEditActivity.this;
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
                builder.context = activity;
                builder.callback = new LayerStickerDeleteListener(activity, path);
                builder.buildDeleteDialog();
                builder.show();
            }

            @Override
            public void onGotoVip(StickerPackageInfo bean) {
                String event = bean != null ? AnimationUtil.builder("Layer_Sticker_Goto_Vip_").append(bean.getName()).toString()
                        : "Layer_Sticker_Goto_Vip_";
                showPurchaseDialog(LayerPosterEditActivity.this, event, new LayerPosterPurchaseSuccessListener());
            }

            @Override
            public void onSelectPhoto() {
                LayerPosterEditActivity activity = LayerPosterEditActivity.this;
                GallerySelectActivity.start(activity, 1007, activity.requestGallery);
                LayerPosterEditActivity.this.toggleStickerPanel();
            }

            @Override
            public void onVipUnlockClick(int index, String path) {
                LayerPosterEditActivity.this.loadRewardAd();
                String title = LayerPosterEditActivity.this.getString(R.string.watchAdUnlock)
                        + "("
                        + LayerPosterEditActivity.this.getString(R.string.freeInOneDay)
                        + ")";
                LayerPosterEditActivity.this.unlockDialog = new UnlockAdsDialog(LayerPosterEditActivity.this, title, path,
                        LayerPosterEditActivity.this.getString(R.string.unlockAdLoading),
                        LayerPosterEditActivity.this.getString(R.string.retryUnlockAd),
                        new UnlockAdsDialog.UnlockAdsListener() {
                            @Override
                            public void onRequestLoadAds() {
                                ((StickerScrollLayout) LayerPosterEditActivity.this.findViewById(R.id.lyLayerSticker)).setCurrentUnlockIndex(index);
                                LayerPosterEditActivity activity2 = LayerPosterEditActivity.this;
                                activity2.showAdPending = true;
                                com.google.android.gms.ads.rewarded.RewardedAd ad = activity2.rewardedAd;
                                if (ad != null) {
                                    ad.show(activity2, activity2.rewardListener);
                                    activity2.rewardedAd = null;
                                    activity2.showAdPending = false;
                                } else if (!activity2.adLoading) {
                                    activity2.loadRewardAd();
                                }
                            }

                            @Override
                            public void onVipClick() {
                                String name = String.valueOf(index);
                                try {
                                    name = FileUtils.INSTANCE.getFileParentDirName(path);
                                } catch (Exception e) {
                                }
                                LayerPosterEditActivity activity2 = LayerPosterEditActivity.this;
                                BillingVipActivity.start(activity2, activity2.requestVipBilling, "Poster_Sticker_" + name);
                            }
                        });
                Dialog dialog = LayerPosterEditActivity.this.unlockDialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.btnLayerPhotoFilter)).setOnClickListener(new LayerPosterClickListener(11, this));
        ((RelativeLayout) findViewById(R.id.btnLayerPhotoAlpha)).setOnClickListener(new LayerPosterClickListener(12, this));
        ((AppCompatSeekBar) findViewById(R.id.sbPhotoAlpha)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                StickerView stickerView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).currentStickerView;
                if (stickerView != null) {
                    stickerView.changeAlpha(progress);
                }
                TextView tvPhotoOpacity = (TextView) LayerPosterEditActivity.this.findViewById(R.id.tvPhotoOpacity);
                tvPhotoOpacity.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ((RelativeLayout) findViewById(R.id.btnLayerBrush)).setOnClickListener(new LayerPosterClickListener(13, this));
        ((RelativeLayout) findViewById(R.id.btnLayerText)).setOnClickListener(new LayerPosterClickListener(14, this));
        DrawEditTextLayout drawEditTextLayout = (DrawEditTextLayout) findViewById(R.id.dlLayerTextContainer);
        drawEditTextLayout.listener = new DrawEditTextLayout.OnTextEditListener() {
            @Override
            public void onAddTextData(TextData textData) {
                LayerPosterEditView layerPosterEditView = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                // The new text view is sized to the shown background. A millisecond timestamp
                // becomes the layer id for both the view and its CollageItem, which ties the
                // on-screen view to the list entry that save and the vip check walk.
                DrawTextView textView = new DrawTextView(layerPosterEditView.getContext(), textData,
                        layerPosterEditView.layerPosterBgView.getShowBgWidth(),
                        layerPosterEditView.layerPosterBgView.getShowBgHeight());
                String layerId = "" + System.currentTimeMillis();
                textView.setLayerId(layerId);
                textView.setOnDrawTextChangeListener(new TextChangeListener(layerPosterEditView, textData));
                textView.setEditSelected(true);
                layerPosterEditView.setCurrentTextView(textView);
                CollageItem item = new CollageItem();
                item.layerId = layerId;
                item.type = 2;
                item.view = textView;
                item.textData = textData;
                // Appending to layerList puts the new text above all existing layers in the saved
                // image, and adding the view to layerContainer does the same on screen.
                layerPosterEditView.layerList.add(item);
                layerPosterEditView.layerContainer.addView(textView);
                LayerPosterEditActivity.this.toggleTextPanel(true);
            }

            @Override
            public void onHidden() {
                showTextLayout(LayerPosterEditActivity.this, false);
            }

            @Override
            public void onUpdateTextData(TextData textData, DrawTextView drawTextView) {
                if (drawTextView != null) {
                    drawTextView.setEditSelected(true);
                }
                if (drawTextView != null) {
                    drawTextView.postInvalidate();
                }
                ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).setCurrentTextView(drawTextView);
                LayerPosterEditActivity.this.toggleTextPanel(true);
            }
        };
        // The keyboard observer's listener is a TextDataSetter on the text editor, so keyboard
        // show and hide events reach that layout.
        new SoftKeyboardObserver(this).listener = new TextDataSetter(drawEditTextLayout);
        ((TextSettingHorizontalLayout) findViewById(R.id.llBottomTextSetting)).setOnTextSettingListener(new TextSettingHorizontalLayout.TextSettingListener() {
            @Override
            public void onAddTextFont() {
                // Opens the shop with type 603 for requestFontShop. On return the font list is
                // loaded again.
                LayerPosterEditActivity layerPosterEditActivity = LayerPosterEditActivity.this;
                ShopActivity.startTypeResult(layerPosterEditActivity, 603, layerPosterEditActivity.requestFontShop);
            }

            @Override
            public void onChangeBgColor(int color) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.bgColor = color;
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeBgCorner(float corner) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.bgCorner = corner;
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeBgGradient(GradientData gradientData) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.bgColor = 0;
                    textData.bgGradient = gradientData;
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeBgHorizontalPadding(float padding) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.bgHorizontalPadding = padding;
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeBgVerticalPadding(float padding) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.bgVerticalPadding = padding;
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeBorderColor(int color) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.borderColor = color;
                    textData.gradientBorderData = null;
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
                LayerPosterEditActivity.this.updateVipBadge();
            }

            @Override
            public void onChangeBorderGradient(GradientData gradiantBean) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.borderColor = 0;
                    textData.gradientBorderData = gradiantBean;
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
                LayerPosterEditActivity.this.updateVipBadge();
            }

            @Override
            public void onChangeBorderSize(float size) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.borderSize = size;
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeColor(int color) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.paint.setColor(color);
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeFont(FontItem fontBean) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.setTextFont(fontBean);
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeGradient(GradientData gradiantBean) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.gradient = gradiantBean;
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangePaintBitmap(Bitmap paintBitmap) {
                LayerPosterEditView layerPosterEditView = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                DrawTextView drawTextView;
                if (layerPosterEditView != null) {
                    drawTextView = layerPosterEditView.getCurrentTextView();
                } else {
                    drawTextView = null;
                }
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.setTextBitmap(paintBitmap);
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeShadowColor(int color) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.shadowColor = color;
                    textData.paint.setShadowLayer(textData.shadowRadius, 0.0F, 0.0F, color);
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeShadowRadius(float radius) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.shadowRadius = radius;
                    textData.paint.setShadowLayer(radius, 0.0F, 0.0F, textData.shadowColor);
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeStrokeColor(int color) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.strokeColor = color;
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeStrokeSize(float size) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.strokeSize = size;
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeTextAlpha(int alpha) {
                DrawTextView drawTextView = ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).getCurrentTextView();
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.textAlpha = alpha;
                    Paint paint = textData.paint;
                    if (paint != null) {
                        paint.setAlpha(alpha);
                    }
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onChangeTextSize(int size) {
                LayerPosterEditView layerPosterEditView = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                DrawTextView drawTextView;
                if (layerPosterEditView != null) {
                    drawTextView = layerPosterEditView.getCurrentTextView();
                } else {
                    drawTextView = null;
                }
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.setTextSize(size);
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatBold() {
                LayerPosterEditView layerPosterEditView = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                DrawTextView drawTextView;
                if (layerPosterEditView != null) {
                    drawTextView = layerPosterEditView.getCurrentTextView();
                } else {
                    drawTextView = null;
                }
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.setFormatBold();
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatDeleteLine() {
                LayerPosterEditView layerPosterEditView = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                DrawTextView drawTextView;
                if (layerPosterEditView != null) {
                    drawTextView = layerPosterEditView.getCurrentTextView();
                } else {
                    drawTextView = null;
                }
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.setFormatDeleteline();
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatItalic() {
                LayerPosterEditView layerPosterEditView = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                DrawTextView drawTextView;
                if (layerPosterEditView != null) {
                    drawTextView = layerPosterEditView.getCurrentTextView();
                } else {
                    drawTextView = null;
                }
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.setFormatItalic();
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatRegular() {
                LayerPosterEditView layerPosterEditView = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                DrawTextView drawTextView;
                if (layerPosterEditView != null) {
                    drawTextView = layerPosterEditView.getCurrentTextView();
                } else {
                    drawTextView = null;
                }
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.setFormatRegular();
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }

            @Override
            public void onTextFormatUnderline() {
                LayerPosterEditView layerPosterEditView = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                DrawTextView drawTextView;
                if (layerPosterEditView != null) {
                    drawTextView = layerPosterEditView.getCurrentTextView();
                } else {
                    drawTextView = null;
                }
                if (drawTextView != null) {
                    TextData textData = drawTextView.getTextData();
                    textData.setFormatUnderline();
                    drawTextView.setTextData(textData);
                    drawTextView.postInvalidate();
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.btnLayerWrite)).setOnClickListener(new LayerPosterClickListener(15, this));
        ((RelativeLayout) findViewById(R.id.btnLayerQr)).setOnClickListener(new LayerPosterClickListener(16, this));
    }

    /**
     * Returns false at once for vip users. Otherwise it returns true when the background is
     * flagged vip or is type 3, when any text has a solid border or a gradient border of non-zero
     * type, or when any type 1 layer's sticker is marked needVip. An exception during either scan
     * counts as no vip content for that scan.
     */
    public final boolean needsVipSave() {
        if (AppUtils.isVip()) {
            return false;
        }
        BackgroundBean backgroundBean = this.layerBg;
        if (backgroundBean != null) {
            if (backgroundBean.isVip) {
                return true;
            }
            if (backgroundBean.type == 3) {
                return true;
            }
        }
        // any text with a border color or border gradient needs vip
        boolean hasVipText;
        // Labeled block. Finding a bordered text breaks out with hasVipText true; running off the
        // end sets it false. Example: borderColor 0 and a gradient border of type 0 counts as
        // plain text.
        textCheck:
        {
            try {
                LayerPosterEditView layerPosterEditView = (LayerPosterEditView) findViewById(R.id.levPosterLayer);
                Iterable textViewList = layerPosterEditView.getTextViewList();
                if (textViewList != null) {
                    ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(textViewList, 10));
                    for (DrawTextView item : (Iterable<DrawTextView>) textViewList) {
                        TextData textData = item.getTextData();
                        if (textData.borderColor == 0) {
                            GradientData gradientData = textData.gradientBorderData;
                            if (gradientData == null) {
                                list.add(Unit.INSTANCE);
                                continue;
                            }
                            if (gradientData.type == 0) {
                                list.add(Unit.INSTANCE);
                                continue;
                            }
                        }
                        hasVipText = true;
                        break textCheck;
                    }
                }
            } catch (Exception e) {
            }
            hasVipText = false;
        }
        if (hasVipText) {
            return true;
        }
        LayerPosterEditView layerPosterEditView = (LayerPosterEditView) findViewById(R.id.levPosterLayer);
        boolean hasVipSticker;
        // Same pattern for stickers: the first needVip sticker breaks out with true, and an empty
        // list, a null list or an exception leads to false.
        stickerCheck:
        {
            try {
                List<CollageItem> layerList = layerPosterEditView.layerList;
                if (layerList != null && layerList.size() != 0) {
                    for (CollageItem item : layerPosterEditView.layerList) {
                        if (item.type == 1) {
                            StickerView stickerView = item.sticker;
                            if (stickerView == null || !stickerView.needVip) {
                                continue;
                            }
                            hasVipSticker = true;
                            break stickerCheck;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            hasVipSticker = false;
        }
        return hasVipSticker;
    }

    /**
     * Redraws the poster from layerBg and shows only the tools that fit it. Ratio shows for
     * fill-mode type 1, type 2 and type 3. Blur shows only for fill-mode type 1. Color shows for
     * types 2 and 3. A non-fill type 1 background hides all three. The badge is refreshed last.
     */
    public final void refreshLayerUi() {
        if (this.layerBg == null) {
            return;
        }
        ((LayerPosterEditView) findViewById(R.id.levPosterLayer)).initLayer(this.layerBg);
        BackgroundBean backgroundBean = this.layerBg;
        if (backgroundBean != null && backgroundBean.type == 1 && (backgroundBean != null ? backgroundBean.isFillBg : false)
                || backgroundBean != null && backgroundBean.type == 2 || backgroundBean != null && backgroundBean.type == 3) {
            RelativeLayout btnLayerRatio = (RelativeLayout) findViewById(R.id.btnLayerRatio);
            btnLayerRatio.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout btnLayerRatio = (RelativeLayout) findViewById(R.id.btnLayerRatio);
            btnLayerRatio.setVisibility(View.GONE);
        }
        BackgroundBean backgroundBean2 = this.layerBg;
        if (backgroundBean2 != null && backgroundBean2.type == 1 && (backgroundBean2 != null ? backgroundBean2.isFillBg : false)) {
            RelativeLayout btnLayerBlur = (RelativeLayout) findViewById(R.id.btnLayerBlur);
            btnLayerBlur.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout btnLayerBlur = (RelativeLayout) findViewById(R.id.btnLayerBlur);
            btnLayerBlur.setVisibility(View.GONE);
        }
        BackgroundBean backgroundBean3 = this.layerBg;
        if (backgroundBean3 != null && backgroundBean3.type == 2 || backgroundBean3 != null && backgroundBean3.type == 3) {
            RelativeLayout btnLayerColor = (RelativeLayout) findViewById(R.id.btnLayerColor);
            btnLayerColor.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout btnLayerColor = (RelativeLayout) findViewById(R.id.btnLayerColor);
            btnLayerColor.setVisibility(View.GONE);
        }
        updateVipBadge();
    }

    /**
     * Starts at most one load, and none while an ad is already held. On failure the flag clears
     * and a showing unlock dialog offers retry. On success the ad is stored, and if the dialog is
     * showing with a show pending it is shown and cleared. Otherwise it waits for the next
     * onRequestLoadAds.
     */
    public final void loadRewardAd() {
        if (this.adLoading) {
            return;
        }
        if (this.rewardedAd != null) {
            return;
        }
        this.adLoading = true;
        com.google.android.gms.ads.AdRequest.Builder request = new com.google.android.gms.ads.AdRequest.Builder();
        com.google.android.gms.ads.rewarded.RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new com.google.android.gms.ads.AdRequest(request), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                LayerPosterEditActivity activity = LayerPosterEditActivity.this;
                activity.adLoading = false;
                Dialog dialog = activity.unlockDialog;
                if (dialog != null && dialog.isShowing()) {
                    UnlockAdsDialog unlockAdsDialog = LayerPosterEditActivity.this.unlockDialog;
                    if (unlockAdsDialog != null) {
                        unlockAdsDialog.showRetry();
                    }
                }
            }

            @Override
            public void onAdLoaded(Object obj) {
                com.google.android.gms.ads.rewarded.RewardedAd ad = (com.google.android.gms.ads.rewarded.RewardedAd) obj;
                LayerPosterEditActivity activity = LayerPosterEditActivity.this;
                activity.rewardedAd = ad;
                Dialog dialog = activity.unlockDialog;
                if (dialog != null && dialog.isShowing()) {
                    LayerPosterEditActivity activity1 = LayerPosterEditActivity.this;
                    if (activity1.showAdPending) {
                        com.google.android.gms.ads.rewarded.RewardedAd loadedAd = activity1.rewardedAd;
                        if (loadedAd != null) {
                            loadedAd.show(activity1, activity1.rewardListener);
                            activity1.rewardedAd = null;
                        }
                        LayerPosterEditActivity.this.showAdPending = false;
                    }
                }
                LayerPosterEditActivity.this.adLoading = false;
            }
        });
    }

    /**
     * Opening sets textMode, hides the footer in portrait and slides the settings panel up from
     * one own height below over 500 ms (relative-to-self values 1.0 to 0). Closing hides the
     * panel, restores the footer in portrait and resets its menu to 0. At the end the current text
     * view's selection follows show.
     */
    public final void toggleTextPanel(boolean show) {
        if (show) {
            this.textMode = true;
            if (!this.isLandscape) {
                CardView cvLayerFooter = (CardView) findViewById(R.id.cvLayerFooter);
                cvLayerFooter.setVisibility(View.INVISIBLE);
            }
            TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
            animation.setDuration(500L);
            TextSettingHorizontalLayout llBottomTextSetting = (TextSettingHorizontalLayout) findViewById(R.id.llBottomTextSetting);
            llBottomTextSetting.setVisibility(View.VISIBLE);
            ((TextSettingHorizontalLayout) findViewById(R.id.llBottomTextSetting)).startAnimation(animation);
            ((TextSettingHorizontalLayout) findViewById(R.id.llBottomTextSetting)).setVip(AppUtils.isVip());
        } else {
            this.textMode = false;
            TextSettingHorizontalLayout llBottomTextSetting = (TextSettingHorizontalLayout) findViewById(R.id.llBottomTextSetting);
            llBottomTextSetting.setVisibility(View.GONE);
            if (!this.isLandscape) {
                CardView cvLayerFooter = (CardView) findViewById(R.id.cvLayerFooter);
                cvLayerFooter.setVisibility(View.VISIBLE);
            }
            TextSettingHorizontalLayout layout = (TextSettingHorizontalLayout) findViewById(R.id.llBottomTextSetting);
            layout.menuDetailLayout.setVisibility(View.GONE);
            layout.hideCurrentMenu();
            layout.currentMenu = 0;
        }
        LayerPosterEditView levPosterLayer = (LayerPosterEditView) findViewById(R.id.levPosterLayer);
        if (levPosterLayer.getCurrentTextView() != null) {
            LayerPosterEditView levPosterLayer2 = (LayerPosterEditView) findViewById(R.id.levPosterLayer);
            levPosterLayer2.getCurrentTextView().setEditSelected(show);
        }
    }

    /**
     * Shows the lock icon on the save button exactly when needsVipSave is true, so it has to be
     * called after any change that adds or removes vip content.
     */
    public final void updateVipBadge() {
        if (needsVipSave()) {
            ImageView ivSaveLayerNeedVip = (ImageView) findViewById(R.id.ivSaveLayerNeedVip);
            ivSaveLayerNeedVip.setVisibility(View.VISIBLE);
        } else {
            ImageView ivSaveLayerNeedVip = (ImageView) findViewById(R.id.ivSaveLayerNeedVip);
            ivSaveLayerNeedVip.setVisibility(View.GONE);
        }
    }

    /**
     * Closing just hides the bar. Opening first calls handleBackPress to close any other open
     * panel, then shows the bar and attaches a fresh seek bar listener. The blur is applied only
     * when the user lifts the finger, not on every progress step.
     */
    public final void toggleBlurPanel() {
        if (this.blurMode) {
            LinearLayout llFooterBur = (LinearLayout) findViewById(R.id.llFooterBur);
            llFooterBur.setVisibility(View.GONE);
            this.blurMode = false;
        } else {
            handleBackPress();
            LinearLayout llFooterBur = (LinearLayout) findViewById(R.id.llFooterBur);
            llFooterBur.setVisibility(View.VISIBLE);
            ((AppCompatSeekBar) findViewById(R.id.sbBlur)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    AppCompatSeekBar sbBlur = (AppCompatSeekBar) LayerPosterEditActivity.this.findViewById(R.id.sbBlur);
                    // The radius is progress divided by 4, clamped to 0 through 25 and then
                    // truncated. Example: progress 70 gives 17.5, used as 17; progress 120 gives
                    // 30, capped at 25. The blur runs only for fill-mode type 1 backgrounds, on an
                    // io thread, and BlurBgConsumer applies the result on the main thread.
                    float radius = sbBlur.getProgress() / 4.0F;
                    if (radius > 25.0F) {
                        radius = 25.0F;
                    }
                    float clampedRadius = radius < 0.0F ? 0.0F : radius;
                    LayerPosterEditView layerPosterEditView = (LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer);
                    int blurRadius = (int) clampedRadius;
                    LayerPosterBgView bgView = layerPosterEditView.layerPosterBgView;
                    BackgroundBean backgroundBean = bgView.backgroundBean;
                    if (backgroundBean != null && backgroundBean.type == 1 && backgroundBean.isFillBg) {
                        BlurBgTask blurTask = new BlurBgTask(bgView, blurRadius);
                        new io.reactivex.internal.operators.observable.ObservableCreate<>(blurTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new BlurBgConsumer(bgView));
                    }
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
            });
            this.blurMode = true;
        }
    }

    /**
     * Opening shows the paint panel, gives it the poster's shown height, syncs the brush size into
     * the layer view, attaches the config listener and hides the footer in portrait. Closing hides
     * the panel and restores the footer. Apply and cancel both just toggle the panel; strokes are
     * undone only through undo.
     */
    public final void toggleBrushPanel() {
        if (!this.brushMode) {
            ((BrushConfigLayout) findViewById(R.id.lyLayerBrushConfig)).showPaintPanel();
            BrushConfigLayout brushConfigLayout = (BrushConfigLayout) findViewById(R.id.lyLayerBrushConfig);
            LayerPosterEditView levPosterLayer = (LayerPosterEditView) findViewById(R.id.levPosterLayer);
            brushConfigLayout.setBitmapHeight(levPosterLayer.getLayerShowHeight());
            LayerPosterEditView levPosterLayer2 = (LayerPosterEditView) findViewById(R.id.levPosterLayer);
            BrushConfigLayout lyLayerBrushConfig = (BrushConfigLayout) findViewById(R.id.lyLayerBrushConfig);
            levPosterLayer2.setPaintSize(lyLayerBrushConfig.getCurrentBrushSize());
            ((BrushConfigLayout) findViewById(R.id.lyLayerBrushConfig)).setOnBrushConfigChangeListener(new BrushConfigLayout.OnBrushConfigChangeListener() {
                @Override
                public void onApplyPaint() {
                    LayerPosterEditActivity.this.toggleBrushPanel();
                }

                @Override
                public void onCancelPaint() {
                    LayerPosterEditActivity.this.toggleBrushPanel();
                }

                @Override
                public void onChangeBrushType(int brushType) {
                    ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).setBrushType(brushType);
                }

                @Override
                public void onChangeImageType(int imageType) {
                    ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).setImageType(imageType);
                }

                @Override
                public void onChangeLineType(int lineType) {
                    ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).setLineType(lineType);
                }

                @Override
                public void onColorChanged(int color) {
                    ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).setPaintColor(color);
                }

                @Override
                public void onEndChange() {
                    RelativeLayout rlLayerBrushSizeShow = (RelativeLayout) LayerPosterEditActivity.this.findViewById(R.id.rlLayerBrushSizeShow);
                    rlLayerBrushSizeShow.setVisibility(View.GONE);
                }

                @Override
                public void onRedo() {
                    ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).brushView.redo();
                }

                @Override
                public void onSizeChanged(int size) {
                    ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).setPaintSize(size);
                    // The size preview is the brush size plus 10 pixels square, centred in its
                    // parent (rule 13 is center in parent). Example: size 30 gives a 40 by 40
                    // view.
                    int previewSize = size + 10;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(previewSize, previewSize);
                    lp.addRule(13);
                    View viewLayerBrushSize = LayerPosterEditActivity.this.findViewById(R.id.viewLayerBrushSize);
                    viewLayerBrushSize.setLayoutParams(lp);
                }

                @Override
                public void onStartChange() {
                    RelativeLayout rlLayerBrushSizeShow = (RelativeLayout) LayerPosterEditActivity.this.findViewById(R.id.rlLayerBrushSizeShow);
                    rlLayerBrushSizeShow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onUndo() {
                    ((LayerPosterEditView) LayerPosterEditActivity.this.findViewById(R.id.levPosterLayer)).brushView.undo();
                }

                @Override
                public void onVipItemClick(String key) {
                    showPurchaseDialog(LayerPosterEditActivity.this, AnimationUtil.concat("poster_draw_", key),
                            new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                                @Override
                                public void onPurchaseSuccessDone() {
                                    ((BrushConfigLayout) LayerPosterEditActivity.this.findViewById(R.id.lyLayerBrushConfig)).showVipUi();
                                }
                            });
                }
            });
            BrushConfigLayout lyLayerBrushConfig2 = (BrushConfigLayout) findViewById(R.id.lyLayerBrushConfig);
            lyLayerBrushConfig2.setVisibility(View.VISIBLE);
            if (!this.isLandscape) {
                CardView cvLayerFooter = (CardView) findViewById(R.id.cvLayerFooter);
                cvLayerFooter.setVisibility(View.INVISIBLE);
            }
        } else {
            BrushConfigLayout lyLayerBrushConfig3 = (BrushConfigLayout) findViewById(R.id.lyLayerBrushConfig);
            lyLayerBrushConfig3.setVisibility(View.GONE);
            if (!this.isLandscape) {
                CardView cvLayerFooter2 = (CardView) findViewById(R.id.cvLayerFooter);
                cvLayerFooter2.setVisibility(View.VISIBLE);
            }
        }
        // The flag flips after the panel work, so the block below sees the new state.
        this.brushMode = !this.brushMode;
        LayerPosterEditView levPosterLayer3 = (LayerPosterEditView) findViewById(R.id.levPosterLayer);
        if (this.brushMode) {
            // While drawing, the layer container is hidden, so touches go to the brush and not to
            // stickers or text. The brush covers the background clip rect through the poster-sized
            // picture initLayer gives it.
            levPosterLayer3.brushView.setVisibility(View.VISIBLE);
            levPosterLayer3.layerContainer.setVisibility(View.GONE);
            levPosterLayer3.brushView.paintEnabled = true;
        } else {
            // On close, the brush view stays visible only when it has strokes, so drawings remain
            // on screen while the layer container takes touches again.
            if (levPosterLayer3.brushView.drawPaths.isEmpty()) {
                levPosterLayer3.brushView.setVisibility(View.GONE);
            }
            levPosterLayer3.layerContainer.setVisibility(View.VISIBLE);
            levPosterLayer3.brushView.paintEnabled = false;
        }
    }

    /**
     * Sorts results by request code. A photo pick loads the bitmap through BitmapUriLoader and
     * PhotoBitmapConsumer. A background pick replaces layerBg, redraws, and opens the color panel
     * for type 2. Sticker and font shops reload their lists. A gallery pick goes through
     * GalleryPhotoTask. Billing closes the unlock dialog and updates sticker locks. An app image
     * comes through AppApplication.transferBitmap. The vip refresh updates the badge. Only
     * RESULT_OK results change anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        Bundle extras = null;
        boolean isUri = false;
        if (requestCode == this.requestPhotoPick) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    path = data.getStringExtra("extra_photo_path");
                }
                if (data != null) {
                    isUri = data.getBooleanExtra("extra_photo_is_uri", false);
                }
                // The photo is loaded only when a non-empty path came back. isUri tells the loader
                // whether the string is a content uri or a file path.
                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(path)) {
                    BitmapUriLoader photoTask = new BitmapUriLoader(isUri, path);
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(photoTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new PhotoBitmapConsumer(this));
                }
            }
        } else if (requestCode == this.requestBgPick) {
            if (resultCode != RESULT_OK) {
                return;
            }
            if (data != null) {
                extras = data.getExtras();
            }
            if (extras != null) {
                Object serializable = extras.get("result_bg_bean");
                if (serializable != null) {
                    this.layerBg = (BackgroundBean) serializable;
                    refreshLayerUi();
                    BackgroundBean backgroundBean = this.layerBg;
                    if (backgroundBean != null && backgroundBean.type == 2) {
                        toggleColorPanel();
                    }
                }
            }
        } else if (requestCode == this.requestStickerShop) {
            if (resultCode == RESULT_OK) {
                ((StickerScrollLayout) findViewById(R.id.lyLayerSticker)).refreshStickers();
            }
        } else if (requestCode == this.requestGallery) {
            if (resultCode == RESULT_OK) {
                String photoPath;
                if (data != null) {
                    photoPath = data.getStringExtra("extra_photo_path");
                } else {
                    photoPath = null;
                }
                if (data != null) {
                    isUri = data.getBooleanExtra("extra_photo_is_uri", false);
                }
                if (!TextUtils.isEmpty(photoPath)) {
                    GalleryPhotoTask galleryTask = new GalleryPhotoTask(this, photoPath, isUri);
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(galleryTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new LayerPosterConsumer(this));
                }
            }
        } else if (requestCode == this.requestVipBilling) {
            if (resultCode == RESULT_OK) {
                Dialog dialog = this.unlockDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (AppUtils.isVip()) {
                    ((StickerScrollLayout) findViewById(R.id.lyLayerSticker)).updateStickerStatus();
                }
            }
        } else if (requestCode == this.requestFontShop) {
            if (resultCode == RESULT_OK) {
                // fontInitialized is cleared before the font list is reloaded after returning from
                // the font shop.
                TextSettingHorizontalLayout llBottomTextSetting = (TextSettingHorizontalLayout) findViewById(R.id.llBottomTextSetting);
                llBottomTextSetting.fontInitialized = false;
                llBottomTextSetting.loadFonts();
            }
        } else if (requestCode == this.requestAppImage) {
            if (resultCode == RESULT_OK) {
                Bitmap bitmap = AppApplication.transferBitmap;
                // The bitmap handed over through AppApplication.transferBitmap is used only if it
                // is present and not recycled.
                if (bitmap != null && !bitmap.isRecycled()) {
                    AppBitmapTask bitmapTask = AppBitmapTask.INSTANCE;
                    new io.reactivex.internal.operators.observable.ObservableCreate<>(bitmapTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new PosterBitmapConsumer(this));
                }
            }
        } else if (requestCode == this.requestVipRefresh && resultCode == RESULT_OK) {
            updateVipBadge();
        }
    }

    /**
     * Inflates the layout chosen by isLandscape, which toggleOrientation set before the change. An
     * open ratio panel is shown again, with the footer visible in landscape and invisible in
     * portrait. The new views then need bindListeners, and refreshLayerUi redraws the poster from
     * layerBg.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.isLandscape) {
            setContentView(R.layout.activity_layer_poster_land);
            if (this.ratioMode) {
                LinearLayout llBottomRatio = (LinearLayout) findViewById(R.id.llBottomRatio);
                llBottomRatio.setVisibility(View.VISIBLE);
                CardView cvLayerFooter = (CardView) findViewById(R.id.cvLayerFooter);
                cvLayerFooter.setVisibility(View.VISIBLE);
            }
        } else {
            setContentView(R.layout.activity_layer_poster);
            if (this.ratioMode) {
                LinearLayout llBottomRatio2 = (LinearLayout) findViewById(R.id.llBottomRatio);
                llBottomRatio2.setVisibility(View.VISIBLE);
                CardView cvLayerFooter2 = (CardView) findViewById(R.id.cvLayerFooter);
                cvLayerFooter2.setVisibility(View.INVISIBLE);
            }
        }
        bindListeners();
        refreshLayerUi();
    }

    /**
     * Starts with the portrait layout and binds the listeners before reading the background, so
     * the views exist when refreshLayerUi runs. A type 2 background opens the color panel at once.
     * An open event is posted on the EventBus default bus.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layer_poster);
        bindListeners();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object bean = bundle.get("extra_layer_bg");
            if (bean != null) {
                this.layerBg = (BackgroundBean) bean;
            }
        }
        refreshLayerUi();
        BackgroundBean backgroundBean = this.layerBg;
        if (backgroundBean != null && backgroundBean.type == 2) {
            toggleColorPanel();
        }
        FlurryAgent.logEvent("layer_poster_in");
        org.greenrobot.eventbus.EventBus.getDefault().post(new LayerPosterOpenEvent());
    }

    /**
     * Closes the progress and pending dialogs if they are showing and marks the sticker layout
     * destroyed, reaching it through viewCache. Any exception is ignored so teardown does not
     * throw.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Dialog dialog = this.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                Dialog dialog1 = this.progressDialog;
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                this.progressDialog = null;
            }
            Dialog dialog2 = this.pendingDialog;
            if (dialog2 != null && dialog2.isShowing()) {
                Dialog dialog3 = this.pendingDialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                }
                this.pendingDialog = null;
            }
            if (this.viewCache == null) {
                this.viewCache = new HashMap<>();
            }
            View view = this.viewCache.get(R.id.lyLayerSticker);
            if (view == null) {
                view = findViewById(R.id.lyLayerSticker);
                this.viewCache.put(R.id.lyLayerSticker, view);
            }
            ((StickerScrollLayout) view).destroyed = true;
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Android back key. Back first closes an open panel. Otherwise a press
        // 3000 ms or more after the last hint shows the hint again and is consumed, and a press
        // sooner falls through to the default handling. Example: presses at 0 and 2000 ms exit,
        // while a second press at 3500 ms only shows the hint again.
        if (keyCode == 4) {
            if (handleBackPress()) {
                return true;
            }
            long currentTime = System.currentTimeMillis();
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
    }

    /**
     * Closing hides the picker and shows the footer in both orientations. The first opening per
     * orientation builds two pager pages, both reporting to one ColorSelectCallback: a fixed color
     * grid and a gradient grid. The gradient lock icon shows only for non-vip users. In portrait
     * the footer is hidden while the picker is open.
     */
    public final void toggleColorPanel() {
        int gradientColumns = 8;
        if (this.colorMode) {
            LinearLayout lyLayerColorSelect = (LinearLayout) findViewById(R.id.lyLayerColorSelect);
            lyLayerColorSelect.setVisibility(View.GONE);
            CardView cvLayerFooter = (CardView) findViewById(R.id.cvLayerFooter);
            cvLayerFooter.setVisibility(View.VISIBLE);
            this.colorMode = false;
        } else {
            LinearLayout lyLayerColorSelect = (LinearLayout) findViewById(R.id.lyLayerColorSelect);
            lyLayerColorSelect.setVisibility(View.VISIBLE);
            if (!this.colorInited) {
                if (AppUtils.isVip()) {
                    ImageView ivGradientVip = (ImageView) findViewById(R.id.ivGradientVip);
                    ivGradientVip.setVisibility(View.GONE);
                } else {
                    ImageView ivGradientVip = (ImageView) findViewById(R.id.ivGradientVip);
                    ivGradientVip.setVisibility(View.VISIBLE);
                }
                boolean landscape = this.isLandscape;
                ColorSelectCallback callback = new ColorSelectCallback(this);
                // The color grid has 14 columns in landscape and 9 in portrait. The gradient grid
                // has 8 in landscape and 6 in portrait, with a width of the screen minus 120 dp in
                // landscape or the full screen in portrait.
                int column = landscape ? 14 : 9;
                RecyclerView colorRv = new RecyclerView(this, null);
                LinearLayoutManager manager = new GridLayoutManager(this, column);
                manager.setOrientation(RecyclerView.VERTICAL);
                colorRv.setLayoutManager(manager);
                String[] colors = {"#FFFFFF", "#000000", "#BBBBBB", "#4E4E4E", "#212121", "#F8D8CF", "#EEAEA0", "#DB6564",
                        "#EA3223", "#BB4047", "#FDF2CE", "#F9E483", "#E9B168", "#EC854D", "#DB4D29", "#FCF1F1",
                        "#FAE2E4", "#F2A8B9", "#ED719E", "#E74478", "#E4D6E6", "#AF6BAB", "#99448A", "#5D2987",
                        "#A5D1F5", "#8AADE5", "#3761A4", "#163084", "#161E7D", "#B3E5F4", "#95E1FB", "#4EAECC",
                        "#3C8ABB", "#1C447A", "#E1EDE9", "#B8CFC5", "#67AD9D", "#43867C", "#2E644F", "#D6E4AC",
                        "#B1CC8E", "#A5AE4D", "#718139", "#718039", "#405F36", "#E2D9C3", "#CDC5C2", "#D3C398",
                        "#6C4833", "#3C312A", "#A7A7A7", "#905754", "#DFD6D7", "#CAC0D2", "#A07E80", "#D4D3CF",
                        "#787283", "#695155", "#666563", "#EEE5F9", "#E9D1D5", "#DDCDD1", "#C4C9DD", "#929493",
                        "#7F7D60", "#E2E4E1", "#8896A3", "#ECECEC", "#99A38E", "#BEC0BF", "#B9C4B4", "#A1A7B8",
                        "#FEFAF7", "#7F8872", "#EE7869", "#EB4875", "#F2A566", "#5AA1D2", "#7587EA", "#6FD785",
                        "#EBC6CD", "#4599E8", "#3377A2", "#9E86ED", "#79E0D2", "#ECC251", "#E3562B", "#5FCE93",
                        "#E75650", "#44497E", "#691564", "#7B9B47", "#CBE185", "#102C3A", "#F6C443", "#841E3F",
                        "#EC6342"};
                ColorClickListener colorClick = new ColorClickListener(callback);
                RecyclerView.Adapter colorAdapter = new ColorAdapter(this, colors, colorClick);
                colorRv.setAdapter(colorAdapter);
                colorAdapter.notifyDataSetChanged();
                int itemWidth = AppUtils.getScreenWidth();
                if (landscape) {
                    itemWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(120);
                } else {
                    gradientColumns = 6;
                }
                RecyclerView gradientRv = new RecyclerView(this, null);
                LinearLayoutManager manager2 = new GridLayoutManager(this, gradientColumns);
                manager2.setOrientation(1);
                gradientRv.setLayoutManager(manager2);
                GradientClickListener gradientClick = new GradientClickListener(callback);
                RecyclerView.Adapter gradientAdapter = new GradientAdapter(this, gradientClick, gradientColumns, itemWidth);
                gradientRv.setAdapter(gradientAdapter);
                gradientAdapter.notifyDataSetChanged();
                ArrayList<View> pages = new ArrayList<>();
                pages.add(colorRv);
                pages.add(gradientRv);
                TabPagerAdapter pagerAdapter = new TabPagerAdapter(pages);
                ((ScrollViewPager) findViewById(R.id.vpLayerColor)).setCanScrool(true);
                ScrollViewPager vpLayerColor = (ScrollViewPager) findViewById(R.id.vpLayerColor);
                vpLayerColor.setAdapter(pagerAdapter);
                ((ScrollViewPager) findViewById(R.id.vpLayerColor)).addOnPageChangeListener(new ColorPageChangeListener(this));
                this.colorInited = true;
            }
            if (!this.isLandscape) {
                CardView cvLayerFooter2 = (CardView) findViewById(R.id.cvLayerFooter);
                cvLayerFooter2.setVisibility(View.INVISIBLE);
            }
            this.colorMode = true;
        }
    }

    /**
     * Closing hides the ratio bar and shows the footer. Opening first closes any other panel
     * through handleBackPress, shows the bar, hides the footer in portrait and records the
     * background size that back restores.
     */
    public final void toggleRatioPanel() {
        if (this.ratioMode) {
            LinearLayout llBottomRatio = (LinearLayout) findViewById(R.id.llBottomRatio);
            llBottomRatio.setVisibility(View.GONE);
            CardView cvLayerFooter = (CardView) findViewById(R.id.cvLayerFooter);
            cvLayerFooter.setVisibility(View.VISIBLE);
            this.ratioMode = false;
            return;
        }
        handleBackPress();
        LinearLayout llBottomRatio2 = (LinearLayout) findViewById(R.id.llBottomRatio);
        llBottomRatio2.setVisibility(View.VISIBLE);
        if (!this.isLandscape) {
            CardView cvLayerFooter2 = (CardView) findViewById(R.id.cvLayerFooter);
            cvLayerFooter2.setVisibility(View.INVISIBLE);
        }
        BackgroundBean backgroundBean = this.layerBg;
        this.ratioWidth = backgroundBean != null ? backgroundBean.width : 0;
        this.ratioHeight = backgroundBean != null ? backgroundBean.height : 0;
        this.ratioMode = true;
    }

    /**
     * Closing tells the sticker layout to close and hides it. The first opening per orientation
     * sets up the stickers. In landscape it first narrows the pages to the screen width minus 112
     * dp with 8 columns and pins the layout bottom-centred at wrap-content height.
     */
    public final void toggleStickerPanel() {
        if (this.stickerMode) {
            ((StickerScrollLayout) findViewById(R.id.lyLayerSticker)).closeStickerPanel();
            StickerScrollLayout lyLayerSticker = (StickerScrollLayout) findViewById(R.id.lyLayerSticker);
            lyLayerSticker.setVisibility(View.GONE);
            this.stickerMode = false;
            return;
        }
        StickerScrollLayout lyLayerSticker2 = (StickerScrollLayout) findViewById(R.id.lyLayerSticker);
        lyLayerSticker2.setVisibility(View.VISIBLE);
        if (!this.stickerInited) {
            if (this.isLandscape) {
                StickerScrollLayout stickerLayout = (StickerScrollLayout) findViewById(R.id.lyLayerSticker);
                stickerLayout.pageWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(112);
                stickerLayout.columnCount = 8;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth() - AppUtils.dpToPx(112), -2);
                lp.addRule(14);
                lp.addRule(12);
                StickerScrollLayout lyLayerSticker3 = (StickerScrollLayout) findViewById(R.id.lyLayerSticker);
                lyLayerSticker3.setLayoutParams(lp);
            }
            ((StickerScrollLayout) findViewById(R.id.lyLayerSticker)).initStickers();
            this.stickerInited = true;
        }
        this.stickerMode = true;
    }

    /**
     * Does nothing while the ratio panel is open, so a touch cannot drop a pending ratio choice.
     * Otherwise it closes the blur, sticker, color and text panels, hides both adjust bars and
     * shows the footer. The brush panel is left as it is.
     */
    public final void hideAllPanels() {
        if (this.ratioMode) {
            return;
        }
        if (this.blurMode) {
            toggleBlurPanel();
        }
        if (this.stickerMode) {
            toggleStickerPanel();
        }
        if (this.colorMode) {
            toggleColorPanel();
        }
        if (this.textMode) {
            toggleTextPanel(false);
        }
        LinearLayout llPhotoAdjust = (LinearLayout) findViewById(R.id.llPhotoAdjust);
        if (llPhotoAdjust.getVisibility() == View.VISIBLE) {
            LinearLayout llPhotoAdjust2 = (LinearLayout) findViewById(R.id.llPhotoAdjust);
            llPhotoAdjust2.setVisibility(View.GONE);
        }
        RelativeLayout rlAdjustSticker = (RelativeLayout) findViewById(R.id.rlAdjustSticker);
        if (rlAdjustSticker.getVisibility() == View.VISIBLE) {
            RelativeLayout rlAdjustSticker2 = (RelativeLayout) findViewById(R.id.rlAdjustSticker);
            rlAdjustSticker2.setVisibility(View.GONE);
        }
        CardView cvLayerFooter = (CardView) findViewById(R.id.cvLayerFooter);
        if (cvLayerFooter.getVisibility() != View.VISIBLE) {
            CardView cvLayerFooter2 = (CardView) findViewById(R.id.cvLayerFooter);
            cvLayerFooter2.setVisibility(View.VISIBLE);
        }
    }
}
