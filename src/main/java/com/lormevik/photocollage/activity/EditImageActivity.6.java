package com.lormevik.photocollage.activity;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatSeekBar;
import app.util.ResourceUtils;
import app.photo.editor.module.gpu.base.ClearFilter;
import app.photo.editor.module.gpu.preset.NormalFilter;
import app.util.AppUtils;
import app.ui.callback.BaseActivity;
import app.photo.editor.ui.FilterAdjustListener;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.editor.mosaic.MosaicView;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;
import com.lormevik.photocollage.module.flare.FlareScrollLayout;
import com.lormevik.photocollage.module.glitch.GlitchAdapterLayout;
import com.lormevik.photocollage.module.glitch.view.SurfaceFitView;
import com.lormevik.photocollage.module.gpuimage.GPUImageView;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import kotlin.jvm.internal.Intrinsics;

/**
 * Editor screen hosting the filter, flare, glitch and mosaic modes. Each set*Mode method swaps the
 * main footer and header for that mode's panel and records the result in the matching *Shown flag.
 */
public final class EditImageActivity extends BaseActivity implements View.OnClickListener {

    public Uri imageUri;
    public ImageView ivFlare;
    /**
     * The *Shown flags are kept by the set*Mode methods: true after the mode is enabled, false
     * after it is disabled.
     */
    public boolean filterShown = false;
    public boolean flareShown = false;
    public boolean glitchShown = false;
    public boolean mosaicShown = false;
    public boolean cutoutShown = false;
    /**
     * Set once the filter adjust seek bar has its listener.
     */
    public boolean colorChanged = false;

    public FlareData flareData;
    public FilterData filterData;

    public Animation glitchHandAnim1, glitchHandAnim2;
    public final int footerHeightA;
    public final int footerHeight;

    public static final class Companion {}

    /**
     * Switches between the editor view and the GPU filter preview. Enabling feeds the original
     * image to givFilter and opens the filter panel. Disabling destroys the active GPU filter,
     * installs ClearFilter and restores the editor view, header and footer.
     */
    public final void setFilterMode(boolean active) {
        if (active) {
            EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            Intrinsics.checkExpressionValueIsNotNull(evPhoto, "evPhoto");
            evPhoto.setVisibility(View.GONE);
            final RelativeLayout rlGpuFilterView = (RelativeLayout) _$_findCachedViewById(R.id.rlGpuFilterView);
            Intrinsics.checkExpressionValueIsNotNull(rlGpuFilterView, "rlGpuFilterView");
            rlGpuFilterView.setVisibility(View.VISIBLE);

            EditorView evPhoto2 = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            Intrinsics.checkExpressionValueIsNotNull(evPhoto2, "evPhoto");
            Bitmap originalImageBitmap = evPhoto2.getOriginalImageBitmap();
            Bitmap img = originalImageBitmap;
            // Prefer the bitmap the editor already holds. Otherwise the image is decoded from
            // imageUri.
            if (img != null) {
                GPUImageView givFilter = (GPUImageView) _$_findCachedViewById(R.id.givFilter);
                EditorView evPhoto3 = (EditorView) _$_findCachedViewById(R.id.evPhoto);
                Intrinsics.checkExpressionValueIsNotNull(evPhoto3, "evPhoto");
                givFilter.setImage(evPhoto3.getOriginalImageBitmap(), true);
            }
            else try {
                // No bitmap in the editor yet: decode it from the source uri off the main thread
                new ObservableCreate<>(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public final void subscribe(ObservableEmitter<Bitmap> it) {
                        if (it == null) {
                            Intrinsics.throwParameterIsNullException("it");
                        }
                        // Resolve and decode on the subscribeOn scheduler. The result is delivered
                        // to givFilter on the main thread.
                        String filePath = AppUtils.getFilePathByUri(imageUri);
                        Bitmap decodeBitmapFromFile = AppUtils.decodeBitmapFromFile(filePath);
                        it.onNext(decodeBitmapFromFile);
                    }
                }).subscribeOn(g0.a.q.a.a_4).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        Bitmap it = (Bitmap) obj;
                        // A null result leaves givFilter without a new image.
                        if (it != null) {
                            ((GPUImageView) _$_findCachedViewById(R.id.givFilter)).setImage(it);
                        }

                    }
                });
            } catch (Exception exception) {
            }
            // colorChanged stays true once set, so the seek bar listener is attached only on the
            // first entry into filter mode and reused afterwards.
            if (!this.colorChanged) {
                AppCompatSeekBar sbFilterAdjust = (AppCompatSeekBar) _$_findCachedViewById(R.id.sbFilterAdjust);
                FilterAdjustListener filterAdjustListener = new FilterAdjustListener(this);
                sbFilterAdjust.setOnSeekBarChangeListener(filterAdjustListener);
                colorChanged = true;
            }

            FilterScrollLayout footerEditFilter = (FilterScrollLayout) _$_findCachedViewById(R.id.footerEditFilter);
            // Each entry into filter mode resets the selection to the first item and the preview
            // to NormalFilter, so a filter picked in an earlier session is not carried over.
            footerEditFilter.changeSelectIndex(0);
            GPUImageView givFilter = (GPUImageView) _$_findCachedViewById(R.id.givFilter);
            NormalFilter normalFilter = new NormalFilter();
            givFilter.setFilter(normalFilter);
            footerEditFilter = (FilterScrollLayout) _$_findCachedViewById(R.id.footerEditFilter);
            footerEditFilter.initFilters(filterData);
            final HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter, "hsvEditorFooter");
            hsvEditorFooter.setVisibility(View.GONE);
            final RelativeLayout rlHeaderEdit = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit, "rlHeaderEdit");
            rlHeaderEdit.setVisibility(View.GONE);
            LinearLayout llBottomEditFilter = (LinearLayout) _$_findCachedViewById(R.id.llBottomEditFilter);
            llBottomEditFilter.setVisibility(View.VISIBLE);
            // hideSubMenu is called after the filter panel is shown, the same order the other
            // modes use.
            this.hideSubMenu();
            filterShown = true;
        } else {
            // Leaving filter mode also hides the adjust panel, even if it was opened from the
            // filter footer.
            LinearLayout llFilterAdjust = (LinearLayout) _$_findCachedViewById(R.id.llFilterAdjust);
            llFilterAdjust.setVisibility(View.GONE);
            RelativeLayout rlGpuFilterView2 = (RelativeLayout) _$_findCachedViewById(R.id.rlGpuFilterView);
            Intrinsics.checkExpressionValueIsNotNull(rlGpuFilterView2, "rlGpuFilterView");
            rlGpuFilterView2.setVisibility(View.GONE);
            final EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            Intrinsics.checkExpressionValueIsNotNull(evPhoto, "evPhoto");
            evPhoto.setVisibility(View.VISIBLE);
            GPUImageView givFilter = (GPUImageView) _$_findCachedViewById(R.id.givFilter);
            Intrinsics.checkExpressionValueIsNotNull(givFilter, "givFilter");
            // The current GPU filter is destroyed before being replaced by ClearFilter. The null
            // check covers a view that never had a filter set.
            if (givFilter.getFilter() != null) {
                GPUImageView givFilter1 = (GPUImageView) _$_findCachedViewById(R.id.givFilter);
                givFilter1.getFilter().destroy();
            }
            GPUImageView givFilter2 = (GPUImageView) _$_findCachedViewById(R.id.givFilter);
            ClearFilter clearFilter = new ClearFilter();
            givFilter2.setFilter(clearFilter);
            final HorizontalScrollView hsvEditorFooter2 = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter2, "hsvEditorFooter");
            hsvEditorFooter2.setVisibility(View.VISIBLE);
            final RelativeLayout rlHeaderEdit2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit2, "rlHeaderEdit");
            rlHeaderEdit2.setVisibility(View.VISIBLE);
            LinearLayout llBottomEditFilter = (LinearLayout) _$_findCachedViewById(R.id.llBottomEditFilter);
            Intrinsics.checkExpressionValueIsNotNull(llBottomEditFilter, "llBottomEditFilter");
            llBottomEditFilter.setVisibility(View.GONE);
            filterShown = false;
        }

    }

    /**
     * Enable or disable flare mode
     *
     * @param enable enable or disable
     */
    public final void setFlareMode(boolean enable) {
        // Flare mode only swaps panels. It does not hide the editor view or change the image.
        if (enable) {
            FlareScrollLayout footerEditFlare = (FlareScrollLayout) _$_findCachedViewById(R.id.footerEditFlare);
            footerEditFlare.initFlares(this.flareData);
            final HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter, "hsvEditorFooter");
            hsvEditorFooter.setVisibility(View.GONE);
            final RelativeLayout rlHeaderEdit = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit, "rlHeaderEdit");
            rlHeaderEdit.setVisibility(View.GONE);
            LinearLayout llBottomEditFlare = (LinearLayout) _$_findCachedViewById(R.id.llBottomEditFlare);
            Intrinsics.checkExpressionValueIsNotNull(llBottomEditFlare, "llBottomEditFlare");
            llBottomEditFlare.setVisibility(View.VISIBLE);
            FlareScrollLayout footerEditFlare2 = (FlareScrollLayout) _$_findCachedViewById(R.id.footerEditFlare);
            footerEditFlare2.initFlares(this.flareData);
            hideSubMenu();
            this.flareShown = true;
        } else {
            // Leaving flare mode restores the main footer and header. flareData and the flare list
            // are left as they are.
            final HorizontalScrollView hsvEditorFooter2 = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter2, "hsvEditorFooter");
            hsvEditorFooter2.setVisibility(View.VISIBLE);
            final RelativeLayout rlHeaderEdit2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit2, "rlHeaderEdit");
            rlHeaderEdit2.setVisibility(View.VISIBLE);
            LinearLayout llBottomEditFlare = (LinearLayout) _$_findCachedViewById(R.id.llBottomEditFlare);
            Intrinsics.checkExpressionValueIsNotNull(llBottomEditFlare, "llBottomEditFlare");
            llBottomEditFlare.setVisibility(View.GONE);
            this.flareShown = false;
        }

    }

    /**
     * Enabling shows the glitch surface and panel and slides in the glitch list. Disabling tears
     * down the renderer, hides the glitch views and restores the editor view, header, footer and
     * footer line.
     */
    public final void setGlitchMode(boolean enable) {
        if (enable) {
            this.glitchShown = true;
            View vLineFooter = _$_findCachedViewById(R.id.vLineFooter);
            Intrinsics.checkExpressionValueIsNotNull(vLineFooter, "vLineFooter");
            vLineFooter.setVisibility(View.GONE);
            final HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter, "hsvEditorFooter");
            hsvEditorFooter.setVisibility(View.GONE);
            final RelativeLayout rlHeaderEdit = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit, "rlHeaderEdit");
            rlHeaderEdit.setVisibility(View.GONE);
            LinearLayout llGlitchEditor = (LinearLayout) _$_findCachedViewById(R.id.llGlitchEditor);
            Intrinsics.checkExpressionValueIsNotNull(llGlitchEditor, "llGlitchEditor");
            llGlitchEditor.setVisibility(View.VISIBLE);
            SurfaceFitView sfvGlitchPhoto = (SurfaceFitView) _$_findCachedViewById(R.id.sfvGlitchPhoto);
            Intrinsics.checkExpressionValueIsNotNull(sfvGlitchPhoto, "sfvGlitchPhoto");
            sfvGlitchPhoto.setVisibility(View.VISIBLE);
            SurfaceFitView sfvGlitchPhoto2 = (SurfaceFitView) _$_findCachedViewById(R.id.sfvGlitchPhoto);
            Intrinsics.checkExpressionValueIsNotNull(sfvGlitchPhoto2, "sfvGlitchPhoto");
            sfvGlitchPhoto2.setRenderMode(1);

            // Anim open Glitch
            TranslateAnimation animationApperGlitchMenu = new TranslateAnimation( Animation.RELATIVE_TO_SELF,    // fromXType
                    0,   // fromXValue
                    Animation.RELATIVE_TO_SELF,    // toXType
                    0,   // toXValue
                    Animation.RELATIVE_TO_SELF,    // fromYType
                    1,   // fromYValue
                    Animation.RELATIVE_TO_SELF,    // toYType
                    0); // toYValue

            // The glitch list slides up from one full height of itself below its resting place
            // (fromY 1 relative to self) to 0, over 500 ms.
            animationApperGlitchMenu.setDuration(500);
            GlitchAdapterLayout llGlitchListLayout = (GlitchAdapterLayout) _$_findCachedViewById(R.id.llGlitchListLayout);
            Intrinsics.checkExpressionValueIsNotNull(llGlitchListLayout, "llGlitchListLayout");
            // The list must be visible before startAnimation, or the slide would run on a hidden
            // view.
            llGlitchListLayout.setVisibility(View.VISIBLE);
            GlitchAdapterLayout llGlitchListLayout2 = (GlitchAdapterLayout) _$_findCachedViewById(R.id.llGlitchListLayout);
            llGlitchListLayout2.startAnimation(animationApperGlitchMenu);
            this.hideSubMenu();
        } else {
            this.glitchShown = false;
            SurfaceFitView sfvGlitchPhoto2 = (SurfaceFitView) _$_findCachedViewById(R.id.sfvGlitchPhoto);

            // The glitch renderer is told its surface is gone when the mode closes. The check
            // covers a renderer that was never created.
            if (sfvGlitchPhoto2.renderer != null)
                sfvGlitchPhoto2.renderer.onSurfaceDestroyed();

            LinearLayout llGlitchEditor = (LinearLayout) _$_findCachedViewById(R.id.llGlitchEditor);
            Intrinsics.checkExpressionValueIsNotNull(llGlitchEditor, "llGlitchEditor");
            llGlitchEditor.setVisibility(View.GONE);
            final EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
            Intrinsics.checkExpressionValueIsNotNull(evPhoto, "evPhoto");
            evPhoto.setVisibility(View.VISIBLE);
            SurfaceFitView sfvGlitchPhoto3 = (SurfaceFitView) _$_findCachedViewById(R.id.sfvGlitchPhoto);
            Intrinsics.checkExpressionValueIsNotNull(sfvGlitchPhoto3, "sfvGlitchPhoto");
            sfvGlitchPhoto3.setVisibility(View.GONE);
            GlitchAdapterLayout llGlitchListLayout3 = (GlitchAdapterLayout) _$_findCachedViewById(R.id.llGlitchListLayout);
            Intrinsics.checkExpressionValueIsNotNull(llGlitchListLayout3, "llGlitchListLayout");
            llGlitchListLayout3.setVisibility(View.GONE);
            final RelativeLayout rlHeaderEdit2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit2, "rlHeaderEdit");
            rlHeaderEdit2.setVisibility(View.VISIBLE);
            View vLineFooter = _$_findCachedViewById(R.id.vLineFooter);
            Intrinsics.checkExpressionValueIsNotNull(vLineFooter, "vLineFooter");
            vLineFooter.setVisibility(View.VISIBLE);
            final HorizontalScrollView hsvEditorFooter2 = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter2, "hsvEditorFooter");
            hsvEditorFooter2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Types 0 and 14 hide the hand hint. Any other type shows it and restarts the hint animation.
     */
    public final void playGlitchHandAnimation(int type) {
        if (type != 0 && type != 14) {
            RelativeLayout rlGlitchMoveHand = (RelativeLayout) _$_findCachedViewById(R.id.rlGlitchMoveHand);
            Intrinsics.checkExpressionValueIsNotNull(rlGlitchMoveHand, "rlGlitchMoveHand");
            rlGlitchMoveHand.setVisibility(View.VISIBLE);
            // Both hand animations are reset so they replay from the start. Either field may be
            // null, so each use is guarded.
            Animation handAnim = this.glitchHandAnim1;
            if(handAnim != null) {
                handAnim.reset();
            }

            handAnim = glitchHandAnim2;
            if(handAnim != null) {
                handAnim.reset();
            }

            LinearLayout lnHandGlitch = (LinearLayout) _$_findCachedViewById(R.id.lnHandGlitch);
            Intrinsics.checkExpressionValueIsNotNull(lnHandGlitch, "lnHandGlitch");
            lnHandGlitch.setVisibility(View.VISIBLE);
            LinearLayout lnHandGlitch2 = (LinearLayout) _$_findCachedViewById(R.id.lnHandGlitch);
            Intrinsics.checkExpressionValueIsNotNull(lnHandGlitch2, "lnHandGlitch");
            // Only glitchHandAnim1 is attached to the hand view and started. glitchHandAnim2 is
            // only reset here.
            lnHandGlitch2.setAnimation(this.glitchHandAnim1);
            handAnim = glitchHandAnim1;
            if(handAnim != null) {
                handAnim.start();
            }

        } else {
            final RelativeLayout rlGlitchMoveHand2 = (RelativeLayout) _$_findCachedViewById(R.id.rlGlitchMoveHand);
            Intrinsics.checkExpressionValueIsNotNull(rlGlitchMoveHand2, "rlGlitchMoveHand");
            rlGlitchMoveHand2.setVisibility(View.GONE);
        }
    }

    /**
     * Mosaic mode enable or disable
     *
     * @param enable true to enable or false to disable
     */
    public final void setMosaicMode(boolean enable) {
        // Enabling shows the mosaic panel and switches the editor to its mosaic layer, hiding the
        // base and mask views. Disabling restores the base view and frees the mosaic bitmaps and
        // strokes.
        if (enable) {
            final LinearLayout llBottomMosaic = (LinearLayout) _$_findCachedViewById(R.id.llBottomMosaic);
            Intrinsics.checkExpressionValueIsNotNull(llBottomMosaic, "llBottomMosaic");
            llBottomMosaic.setVisibility(View.VISIBLE);
            final HorizontalScrollView hsvEditorFooter = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter, "hsvEditorFooter");
            hsvEditorFooter.setVisibility(View.GONE);
            final RelativeLayout rlHeaderEdit = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit, "rlHeaderEdit");
            rlHeaderEdit.setVisibility(View.GONE);
            // The mosaic effect button is marked selected only while ivFlare is null.
            if (ivFlare == null) {
                final ImageView ivEffectMosaic = (ImageView) _$_findCachedViewById(R.id.ivEffectMosaic);
                Intrinsics.checkExpressionValueIsNotNull(ivEffectMosaic, "ivEffectMosaic");
                ivEffectMosaic.setSelected(true);
            }
            hideSubMenu();
            mosaicShown = true;
        } else {
            final LinearLayout llBottomMosaic2 = (LinearLayout) _$_findCachedViewById(R.id.llBottomMosaic);
            Intrinsics.checkExpressionValueIsNotNull(llBottomMosaic2, "llBottomMosaic");
            llBottomMosaic2.setVisibility(View.GONE);
            final HorizontalScrollView hsvEditorFooter2 = (HorizontalScrollView) _$_findCachedViewById(R.id.hsvEditorFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvEditorFooter2, "hsvEditorFooter");
            hsvEditorFooter2.setVisibility(View.VISIBLE);
            final RelativeLayout rlHeaderEdit2 = (RelativeLayout) _$_findCachedViewById(R.id.rlHeaderEdit);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderEdit2, "rlHeaderEdit");
            rlHeaderEdit2.setVisibility(View.VISIBLE);
            // The undo button is greyed out and disabled because the mosaic strokes it would undo
            // are cleared below.
            ImageView ivUndoMosaic = (ImageView) _$_findCachedViewById(R.id.ivUndoMosaic);
            int color = ResourceUtils.getColor(R.color.buttonDisable);
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            ivUndoMosaic.setImageTintList(colorStateList);
            ImageView ivUndoMosaic2 = (ImageView) _$_findCachedViewById(R.id.ivUndoMosaic);
            Intrinsics.checkExpressionValueIsNotNull(ivUndoMosaic2, "ivUndoMosaic");
            ivUndoMosaic2.setEnabled(false);
            mosaicShown = false;
        }
        // This part runs for both branches, after the header and footer have been switched.
        EditorView evPhoto = (EditorView) _$_findCachedViewById(R.id.evPhoto);
        if (enable) {
            // The mask view is hidden on entry, but it is not shown again on exit.
            evPhoto.mosaicView.setVisibility(View.VISIBLE);
            evPhoto.baseView.setVisibility(View.GONE);
            evPhoto.maskView.setVisibility(View.GONE);
            // When the transform view has no bitmap, mosaicBitmap and gridSize keep whatever
            // values they held before.
            if(evPhoto.transformView != null && evPhoto.transformView.getViewBitmap() != null) {
                MosaicView mosaicView = evPhoto.mosaicView;
                Bitmap viewBitmap = evPhoto.transformView.getViewBitmap();
                // MosaicView gets its own mutable ARGB_8888 copy, so painting the mosaic never
                // writes into the transform view's bitmap. Recycling this copy on exit also leaves
                // the transform view's bitmap untouched.
                mosaicView.mosaicBitmap = viewBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // Grid cell size in dp-scaled pixels: a fifth of the bitmap height, divided by the
                // system display density. Integer division by 5 happens first, then the float
                // division, then truncation. For example, 1500 px high at density 2.75 gives 1500
                // / 5 = 300, then 300 / 2.75 = 109.09, so 109.
                mosaicView.gridSize = (int) (mosaicView.mosaicBitmap.getHeight() / 5
                        / Resources.getSystem().getDisplayMetrics().density);
                mosaicView.requestLayout();
            }
        } else {
            evPhoto.mosaicView.setVisibility(View.GONE);
            evPhoto.baseView.setVisibility(View.VISIBLE);
            MosaicView mosaicView = evPhoto.mosaicView;
            // On exit both mosaic bitmaps are freed. The checks skip a bitmap that was never set
            // or is already recycled. A recycled bitmap must not be drawn until it is replaced.
            if (mosaicView.srcBitmap != null && !mosaicView.srcBitmap.isRecycled()) {
                mosaicView.srcBitmap.recycle();
            }
            if (mosaicView.mosaicBitmap != null && !mosaicView.mosaicBitmap.isRecycled()) {
                mosaicView.mosaicBitmap.recycle();
            }
            // Strokes and their saved states are dropped together, so the next mosaic session
            // starts with nothing to undo. paths is cleared without a null check, while pathStates
            // may be null.
            mosaicView.paths.clear();
            if (mosaicView.pathStates != null && mosaicView.pathStates.size() > 0) {
                mosaicView.pathStates.clear();
            }
        }
    }

}
