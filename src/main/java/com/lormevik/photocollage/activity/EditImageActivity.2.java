package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.frame.FrameScrollLayout;
import com.lormevik.photocollage.module.glitch.GlitchAdapterLayout;
import com.lormevik.photocollage.module.glitch.view.SurfaceFitView;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawTextView;
import com.lormevik.photocollage.widget.StickerView;
import com.lormevik.photocollage.widget.gestures.views.GestureFrameLayout;
import app.ui.callback.StickerEditListener;
import app.ui.callback.FlareOverlaySubscriber;
import app.ui.callback.EditImageBitmapConsumer;
import app.ui.callback.BaseActivity;
import photo.editor.base.bean.FrameBean;
import photo.editor.base.bean.CollageItem;
import app.ui.dialog.UnlockAdsDialog;
import photo.text.ui.GradientData;
import photo.text.ui.TextData;
import photo.editor.base.module.filter.GlitchEffect;
import photo.editor.base.module.filter.EffectFactory;
import photo.editor.base.module.filter.FilterOutput;
import photo.editor.base.module.filter.FilterEngine;
import photo.editor.base.module.filter.input.BitmapInputBuilder;
import app.util.AppUtils;
import photo.editor.base.util.ClickUtils;
import photo.editor.base.widget.gestures.GestureController;
import photo.editor.base.widget.gestures.GestureSettings;
import h.d.b.a.a.k;

import i0.f;
import i0.p.c.p;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class EditImageActivity extends BaseActivity implements View.OnClickListener {

    public StickerView currentSticker;
    public boolean isStickerMenuOpen;
    public boolean isFrameMenuOpen;
    public boolean isFlarePathDrawing;
    public boolean isAppFilterNeedVip;
    public UnlockAdsDialog backDialog;
    public UnlockAdsDialog exportDialog;
    public h.d.b.a.a.e0.b backAd;
    public h.d.b.a.a.e0.b exportAd;
    /**
     * The loading flag keeps a second load from starting, and the pending flag means a dialog is
     * waiting to show the ad once it arrives.
     */
    public boolean backAdLoading;
    public boolean isBackAdPendingShow;
    public boolean exportAdLoading;
    public boolean isExportAdPendingShow;
    public GlitchEffect glitchEffect;
    public Animation glitchHandAnim1;
    public Animation glitchHandAnim2;

    public final int cutoutPadding;

    public final int footerHeight;

    public final int subFooterHeight;

    public final int requestCodeAddImage;

    public final int requestCodeFilter;

    public final int requestCodeBackground;

    public final int maxCropRatioIndex;

    /**
     * Index of the open footer sub menu, or -1 when none is open; hideSubMenu resets it to -1.
     */
    public int currentIndex;

    public final int frameMenuIndex;

    /**
     * Rebuilt each time the glitch editor opens; the old one's end-point renders are cleared
     * first.
     */
    public FilterOutput glitchPipeline;
    public final BackAdListener backAdListener;
    public final ExportAdListener exportAdListener;

    public static final class Companion { }

    /**
     * Creates a sticker sized to the editor's image area, adds it to the sticker layer and to the
     * layer list, and makes it the only sticker in edit state.
     */
    public static final void addSticker(EditImageActivity activity, Bitmap bitmap) {
        p<StickerView> stickerRef = new p<>();
        final EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        final int areaImageWidth = evPhoto.getAreaImageWidth();
        final EditorView evPhotoForHeight = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        final int areaImageHeight = evPhotoForHeight.getAreaImageHeight();
        final StickerView stickerView = new StickerView(activity, areaImageWidth, areaImageHeight);
        stickerRef.e = stickerView;
        // The layer id comes from the millisecond clock, and the layer list entry below reuses it,
        // so both can be matched by this id.
        stickerView.setLayerId(String.valueOf(System.currentTimeMillis()));
        stickerRef.e.setBitmap(bitmap);
        stickerRef.e.setOperationListener(new StickerEditListener(activity, stickerRef));
        final EditorView editorView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        final StickerView sticker = stickerRef.e;
        // the sticker container falls back to the crop area when no bounds were set yet
        if (editorView.stickerLayout.getContainerRect() == null) {
            editorView.stickerLayout.setContainerRect(editorView.cropImageView.getCropRect());
        }
        editorView.stickerLayout.addView(sticker);
        final EditorView layerEditorView = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        if (layerEditorView != null) {
            final StickerView layerSticker = stickerRef.e;
            final CollageItem item = new CollageItem();
            item.type = 1;
            item.layerId = layerSticker.getLayerId();
            item.view = layerSticker;
            layerEditorView.layerList.add(item);
        }
        // The previously active sticker leaves edit state first, so at most one sticker shows edit
        // controls at a time.
        final StickerView previousSticker = activity.currentSticker;
        if (previousSticker != null) {
            previousSticker.setInEdit(false);
        }
        final StickerView addedSticker = stickerRef.e;
        activity.currentSticker = addedSticker;
        if (addedSticker != null) {
            addedSticker.setInEdit(true);
        }
        ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).showBorder(true);
    }

    /**
     * The flare bitmap is delivered to EditImageBitmapConsumer on the main thread, so the consumer
     * may touch views directly.
     */
    public static final void changeFlareBitmap(EditImageActivity activity, int groupIndex, int flareIndex) {
        final FlareOverlaySubscriber source = new FlareOverlaySubscriber<>(activity, groupIndex, flareIndex);
        new g0.a.p.e.b.b<>(source)
                .subscribeOn(g0.a.q.a.a_4)
                .observeOn(g0.a.l.a.a.mainThread())
                .subscribe(new EditImageBitmapConsumer(activity));
    }

    public final void refreshVipBadge() {
        final boolean vipRequired = this.isVipRequired();
        final ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.ivSaveEditNeedVip);
        if (vipRequired) {
            imageView2.setVisibility(View.VISIBLE);
        } else {
            imageView2.setVisibility(View.GONE);
        }
    }

    public final void hideSubMenu() {
        final LinearLayout linearLayout = (LinearLayout) this._$_findCachedViewById(R.id.llFooterSubMenu);
        linearLayout.setVisibility(View.GONE);
        // The sticker panel is closed through its own method before it is hidden; the frame panel
        // is only hidden.
        if (this.currentIndex > -1) {
            if (this.currentIndex == 0)
                ((StickerScrollLayout) this._$_findCachedViewById(R.id.llStickers)).closeStickerPanel();
            this.getSubMenuView(this.currentIndex).setVisibility(View.GONE);
            this.currentIndex = -1;
        }
        this.isStickerMenuOpen = false;
        this.isFrameMenuOpen = false;
    }

    public final void footerItemClick(final View view) {
        // Rapid repeated taps are dropped, so one tap never opens two screens or modes.
        if (ClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.btnEditorAddImage: {
                // The picked image comes back to onActivityResult under requestCodeAddImage.
                final int requestCode = this.requestCodeAddImage;
                final Intent intent = new Intent(this, GallerySelectActivity.class);
                intent.putExtra("extra_goto", 1012);
                startActivityForResult(intent, requestCode);
                return;
            }
            case R.id.btnEditorFrame:
                this.switchSubMenu(this.frameMenuIndex);
                return;
            case R.id.btnEditorSticker:
                this.switchSubMenu(0);
                return;
            case R.id.btnEditorText:
                this.setTextEditMode(true);
                this.hideSubMenu();
                return;
            case R.id.btnEditorMosaic:
                this.setMosaicMode(true);
                return;
            case R.id.btnEditorPaint:
                this.setPaintMode(true);
                return;
            case R.id.btnEditorDoubleExposure:
                this.toggleExposurePanel(true);
                return;
            case R.id.btnEditorAdjust:
                this.toggleAdjustMode(true);
                return;
            case R.id.btnEditorCutout:
                this.setCutoutMode(true);
                return;
            case R.id.btnEditorFilter:
                this.setFilterMode(true);
                return;
            case R.id.btnEditorCrop:
                this.toggleCropMode(true);
                return;
            case R.id.btnEditorFlare:
                this.setFlareMode(true);
                return;
            case R.id.btnEditorGlitch: {
                // Both hand animations are reloaded on every tap, so the listeners below attach to
                // fresh instances.
                glitchHandAnim1 = AnimationUtils.loadAnimation(this, R.anim.glitch_hand1);
                glitchHandAnim2 = AnimationUtils.loadAnimation(this, R.anim.glitch_hand2);
                final LinearLayout linearLayout = (LinearLayout) this._$_findCachedViewById(R.id.lnHandGlitch);
                linearLayout.setAnimation(glitchHandAnim1);
                // The hand animations run in a chain: when the first ends, the second starts, and
                // when the second ends, both hand overlays are hidden.
                if (glitchHandAnim1 != null) {
                    // the second hand animation follows the first one
                    glitchHandAnim1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(final Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(final Animation animation) {
                            final LinearLayout handLayout = (LinearLayout) EditImageActivity.this._$_findCachedViewById(R.id.lnHandGlitch);
                            handLayout.setAnimation(glitchHandAnim2);
                            if (glitchHandAnim2 != null)
                                glitchHandAnim2.start();
                        }

                        @Override
                        public void onAnimationRepeat(final Animation animation) {
                        }
                    });
                }
                if (glitchHandAnim2 != null) {
                    glitchHandAnim2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(final Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(final Animation animation) {
                            // Any exception while hiding the hand overlays is ignored, so an
                            // animation end never crashes the activity.
                            try {
                                final LinearLayout handLayout = (LinearLayout) EditImageActivity.this._$_findCachedViewById(R.id.lnHandGlitch);
                                handLayout.setVisibility(View.GONE);
                                final RelativeLayout moveHandLayout = (RelativeLayout) EditImageActivity.this._$_findCachedViewById(R.id.rlGlitchMoveHand);
                                moveHandLayout.setVisibility(View.GONE);
                            } catch (final Exception ex) {
                            }
                        }

                        @Override
                        public void onAnimationRepeat(final Animation animation) {
                        }
                    });
                }
                // Render targets left over from an earlier glitch session are cleared before the
                // new pipeline is built.
                if (glitchPipeline != null)
                    glitchPipeline.clearEndPointRenders();
                // fall back to the view size when no bitmap size is known yet
                int bmpWidth = ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).getOriginBitmapWidth();
                // For example, an image with an unknown size in an editor view 1080 by 1350 gives
                // an effect built at 1080 by 1350.
                if (bmpWidth == 0)
                    bmpWidth = ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).getWidth();
                int bmpHeight = ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).getOrginBitmapHeight();
                if (bmpHeight == 0)
                    bmpHeight = ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).getHeight();
                try {
                    glitchEffect = new EffectFactory().getEffect(1, bmpWidth, bmpHeight);
                    final Bitmap originalImageBitmap = ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).getOriginalImageBitmap();
                    final FilterEngine.Builder builder = new BitmapInputBuilder(originalImageBitmap);
                    final GlitchEffect effect = glitchEffect;
                    // The contains check keeps the same effect from being added to the filter list
                    // twice, and its render config is set before it is added.
                    if (effect != null && !builder.filterList.contains(effect)) {
                        effect.renderConfig = FilterEngine.defaultRenderConfig;
                        builder.filterList.add(effect);
                    }
                    glitchPipeline = builder.into((SurfaceFitView) this._$_findCachedViewById(R.id.sfvGlitchPhoto));
                    playGlitchHandAnimation(1);
                    ((EditorView) this._$_findCachedViewById(R.id.evPhoto)).setVisibility(View.GONE);
                    this.setGlitchMode(true);
                    final GlitchAdapterLayout llGlitchListLayout = (GlitchAdapterLayout) this._$_findCachedViewById(R.id.llGlitchListLayout);
                    llGlitchListLayout.setCurrentIndex(1);
                    return;
                } catch (final Exception exc) {
                    // A failure is logged to Flurry under "errorLog" with the key "GlitchLoad"; a
                    // null message is logged as an empty string.
                    FlurryAgent.logEvent("errorLog", AppUtils.mutableMapOf(
                            new f("GlitchLoad", exc.getMessage() != null ? exc.getMessage() : ""))
                    );
                    return;
                }
            }
        }
    }

    /**
     * Turns off rotation, zoom and pan on the cutout layout, so touches no longer move its
     * content.
     */
    public final void resetCutoutController() {
        final GestureFrameLayout gestureFrameLayout = (GestureFrameLayout) this._$_findCachedViewById(R.id.gflCutoutLayout);
        final GestureController controller = gestureFrameLayout.getController();
        final GestureSettings settings = controller.settings;
        settings.rotationEnabled = false;
        settings.zoomEnabled = false;
        settings.panEnabled = false;
    }

    /**
     * Index 0 is the sticker panel and 1 the frame panel; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public final View getSubMenuView(final int n) {
        return this.findViewById(new int[]{R.id.llStickers, R.id.llBottomFrame}[n]);
    }

    /**
     * VIP users never need VIP. Other users do when any text uses a VIP style, when
     * isAppFilterNeedVip is set, or when the current frame is not a local resource and has
     * showNoDefaultBlackImg set.
     */
    public final boolean isVipRequired() {
        if (AppUtils.isVip())
            return false;
        final EditorView evPhoto = (EditorView) this._$_findCachedViewById(R.id.evPhoto);
        final Iterable list = evPhoto != null ? evPhoto.getTextViewList() : null;
        boolean isTextVipFeature = false;
        if (list != null) {
            final Collection arrayList = new ArrayList<>(AppUtils.collectionSizeOrDefault(list, 10));
            final Iterator iterator = list.iterator();
            while (true) {
                final boolean b = iterator.hasNext();
                if (!b)
                    break;
                final Object next = iterator.next();
                final DrawTextView drawTextView = (DrawTextView) next;
                final TextData textData = drawTextView.getTextData();
                // a background or a gradient border on a text is a VIP feature
                boolean hasVipStyle = true;
                // A text with a non-zero bgType always counts. With bgType 0, only a gradient
                // border of non-zero type counts, and a null border counts as none.
                if (textData.bgType == 0) {
                    final GradientData gradientData = textData.gradientBorderData;
                    hasVipStyle = gradientData != null && gradientData.type != 0;
                }
                if (hasVipStyle && !AppUtils.isVip()) {
                    isTextVipFeature = true;
                    break;
                }
                ((Collection<i0.l>) arrayList).add(i0.l.a);
            }
        }
        if ((isTextVipFeature || this.isAppFilterNeedVip)) {
            return true;
        }
        boolean isFrameVipFeature = false;
        if (!AppUtils.isVip()) {
            final FrameScrollLayout llBottomFrame = (FrameScrollLayout) this._$_findCachedViewById(R.id.llBottomFrame);
            final FrameBean currentFrameBean = llBottomFrame.getCurrentFrameBean();
            if (currentFrameBean != null) {
                // A frame counts only when both conditions hold; a null current frame never
                // requires VIP.
                if ((currentFrameBean.showNoDefaultBlackImg && !currentFrameBean.localResource)) {
                    isFrameVipFeature = true;
                }
            }
        }
        return isFrameVipFeature;
    }

    /**
     * Starts at most one export ad load at a time and keeps a loaded ad in exportAd; while
     * exportAd is set, no new load starts.
     */
    public final void loadExportAd() {
        try {
            if (exportAdLoading)
                return;
            if (exportAd != null)
                return;
            exportAdLoading = true;
            h.d.b.a.a.e0.b.load(
                    this,
                    "YOUR_EXPORT_AD_UNIT_ID",
                    new h.d.b.a.a.f(new h.d.b.a.a.f.a()),
                    new h.d.b.a.a.e0.c() {

                        @Override
                        public void onAdFailedToLoad(final k loadAdError) {
                            // The loading flag is cleared on failure as well, so a later call can
                            // try again.
                            exportAdLoading = false;
                            // Retry is offered only if the export dialog is still on screen.
                            if (exportDialog != null && exportDialog.isShowing())
                                exportDialog.showRetry();
                        }

                        @Override
                        public void onAdLoaded(final Object ad) {
                            exportAd = (h.d.b.a.a.e0.b) ad;
                            // show the ad at once if the dialog is still waiting for it
                            if (exportDialog != null && exportDialog.isShowing()) {
                                // The pending flag is cleared once the ad is shown, so a later
                                // load does not show it a second time.
                                if (isExportAdPendingShow) {
                                    if (exportAd != null)
                                        exportAd.show(EditImageActivity.this, exportAdListener);
                                    isExportAdPendingShow = false;
                                }
                            }
                            exportAdLoading = false;
                        }
                    }
            );
        } catch (final Exception ignored) { }
    }

    /**
     * Same rules as loadExportAd, applied to the back ad, its dialog and its flags.
     */
    public final void loadBackAd() {
        try {
            if (backAdLoading)
                return;
            if (backAd != null)
                return;
            backAdLoading = true;
            h.d.b.a.a.e0.b.load(
                    this,
                    "YOUR_BACK_AD_UNIT_ID",
                    new h.d.b.a.a.f(new h.d.b.a.a.f.a()),
                    new h.d.b.a.a.e0.c() {

                        @Override
                        public void onAdFailedToLoad(final k loadAdError) {
                            backAdLoading = false;
                            if (backDialog != null && backDialog.isShowing())
                                backDialog.showRetry();
                        }

                        @Override
                        public void onAdLoaded(final Object ad) {
                            backAd = (h.d.b.a.a.e0.b) ad;
                            // show the ad at once if the dialog is still waiting for it
                            if (backDialog != null && backDialog.isShowing()) {
                                if (isBackAdPendingShow) {
                                    if (backAd != null)
                                        backAd.show(EditImageActivity.this, backAdListener);
                                    isBackAdPendingShow = false;
                                }
                            }
                            backAdLoading = false;
                        }
                    }
            );
        } catch (final Exception ignored) { }

    }

    /**
     * Opens the editor with the selected photo in "extra_selected_photo"; the result comes back to
     * the caller under request code n.
     */
    public static final void start(final Activity aActivity, final String value, final int n) {
        final Intent intent = new Intent(aActivity, EditImageActivity.class);
        intent.putExtra("extra_selected_photo", value);
        aActivity.startActivityForResult(intent, n);
    }
}
