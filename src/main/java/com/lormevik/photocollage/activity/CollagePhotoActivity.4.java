package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.collage.CollageView;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import app.ui.bean.FilterBean;
import app.ui.callback.BaseActivity;
import app.ui.callback.CollageDeleteConfirm;
import app.ui.callback.CollageSubscriber;
import app.ui.callback.CollageTask;
import app.ui.callback.FlareCollageSubscriber;
import app.ui.callback.FlareCollageTask;
import app.ui.callback.ShapeFilterSource;
import app.ui.callback.ShapeFilterSubscriber;
import app.ui.dialog.ConfirmDialog;
import app.util.ResourceUtils;

import java.util.ArrayList;

public final class CollagePhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Type codes matched against FilterBean.type when the shape filter seek bar is released.
     */
    private static final int FILTER_VIGNETTE = 102;
    private static final int FILTER_ANR = 205;
    private static final int FILTER_CKR = 206;
    private static final int FILTER_ADJUST_BRIGHTNESS = 207;
    private static final int FILTER_ADJUST_CONTRAST = 208;
    private static final int FILTER_ADJUST_SATURATION = 304;

    public CollageView collageView;
    public int collageIndex;
    public boolean isAnimating;
    public boolean filterMode;
    public boolean flareAdPending;
    public Bitmap[] collageBitmaps;
    public final int layoutMenuIndex;
    public final int paddingBottom;
    public final int adjustTabIndex;
    public final int editRequestCode;
    public int selectedIndex;
    public CollagePhotoState filterBeanList;

    public static final class Companion {
        private static final String EXTRA_SELECTED_PHOTO = "extra_selected_photo";
        private static final String EXTRA_IS_FREE_STYLE = "extra_is_freestyle";

        /**
         * Null arguments are rejected before any Intent is built; the result comes back to the
         * caller under requestCode.
         */
        public final void start(Activity activity, ArrayList<String> selectedPhotos, int requestCode, boolean freeStyle) {
            if (activity == null) {
                throw new IllegalArgumentException("activity parameter is null");
            }
            if (selectedPhotos == null) {
                throw new IllegalArgumentException("selectedPhotos parameter is null");
            }
            Intent intent = new Intent(activity, CollagePhotoActivity.class);
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTO, selectedPhotos);
            intent.putExtra(EXTRA_IS_FREE_STYLE, freeStyle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Handles the footer buttons shown for a selected shape; every collageView call is skipped
     * while it is null.
     */
    public final void footerShapeMenuItemClick(View view) {
        switch (view.getId()) {
            case R.id.btnShapeInside:
                if (collageView != null) {
                    collageView.setShapeMatrix(0);
                }
                break;
            case R.id.btnShapeCenter:
                if (collageView != null) {
                    collageView.setShapeMatrix(1);
                }
                break;
            case R.id.btnShapeRotateRight:
                if (collageView != null) {
                    collageView.setShapeMatrix(2);
                }
                break;
            case R.id.btnShapeRotateLeft:
                if (collageView != null) {
                    collageView.setShapeMatrix(3);
                }
                break;
            case R.id.btnShapeRoomIn:
                // The value returned by setShapeMatrix goes to showMatrixLimitMessage; -1 is
                // passed when there is no collageView.
                showMatrixLimitMessage(collageView != null ? collageView.setShapeMatrix(8) : -1);
                break;
            case R.id.btnShapeRoomOut:
                showMatrixLimitMessage(collageView != null ? collageView.setShapeMatrix(9) : -1);
                break;

            case R.id.btnShapeReplace: {
                Intent intent = new Intent(this, GallerySelectActivity.class);
                intent.putExtra("extra_goto", 1011);
                // adjustTabIndex is the request code, so the result must be matched against it.
                this.startActivityForResult(intent, adjustTabIndex);
                break;
            }

            case R.id.btnShapeSwap: {
                // With exactly two images the swap is immediate; otherwise swap mode starts and
                // the menu is replaced by the swap hint.
                if (collageView != null && collageView.getShapeImageCount() == 2) {
                    collageView.swapBitmaps(0, 1);
                } else {
                    AnimationSet animationSet = new AnimationSet(true);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                    AlphaAnimation alphaAnimation1 = new AlphaAnimation(0f, 1f);
                    alphaAnimation.setDuration(500);
                    alphaAnimation1.setDuration(500);
                    HorizontalScrollView hsvCollageFooterShapeMenu =
                            (HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
                    LinearLayout llSwapDes = (LinearLayout) _$_findCachedViewById(R.id.llSwapDes);
                    hsvCollageFooterShapeMenu.setAnimation(alphaAnimation);
                    llSwapDes.setAnimation(alphaAnimation1);
                    animationSet.start();
                    if (collageView != null) {
                        collageView.setSwapMode(true);
                    }
                    hsvCollageFooterShapeMenu.setVisibility(View.GONE);
                    llSwapDes.setVisibility(View.VISIBLE);
                }
                break;
            }

            case R.id.btnShapeDelete: {
                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
                builder.context = this;
                // Deletion happens only through the confirm callback, not on this click.
                builder.callback = new CollageDeleteConfirm(this);
                builder.buildDeleteDialog();
                builder.show();
                break;
            }

            case R.id.btnShapeFilter: {
                LinearLayout llShapeFooterFilter = (LinearLayout) _$_findCachedViewById(R.id.llShapeFooterFilter);
                // A second press closes an open panel without clearing filterMode or re-enabling
                // selection.
                if (llShapeFooterFilter.getVisibility() == View.VISIBLE) {
                    llShapeFooterFilter.setVisibility(View.GONE);
                } else {
                    // Shape selection is locked while the filter panel is open; hideFilterPanel
                    // unlocks it.
                    filterMode = true;
                    if (collageView != null) {
                        collageView.setAllowSelect(false);
                    }
                    ((HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooterShapeMenu))
                            .setVisibility(View.GONE);
                    // Slides up from one own height below into place.
                    TranslateAnimation animation = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF,
                            0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF,
                            0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF,
                            1f,
                            TranslateAnimation.RELATIVE_TO_SELF,
                            0.0f
                    );
                    animation.setDuration(500);
                    llShapeFooterFilter.setVisibility(View.VISIBLE);
                    llShapeFooterFilter.startAnimation(animation);
                    ((FilterScrollLayout) _$_findCachedViewById(R.id.footerShapeFilter)).initFilters(filterBeanList);
                    // The seek bar listener is attached only once
                    if (!isAnimating) {
                        isAnimating = true;
                        ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbShapeFilterAdjust))
                                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                    @Override
                                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                    }

                                    @Override
                                    public void onStartTrackingTouch(SeekBar seekBar) {
                                    }

                                    @Override
                                    public void onStopTrackingTouch(SeekBar seekBar) {
                                        int progress = ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbShapeFilterAdjust)).getProgress();
                                        ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                                        pbCollage.setVisibility(View.VISIBLE);
                                        i0.p.c.n adjust = new i0.p.c.n();
                                        // Starts at 0, so a filter type with no case below is
                                        // applied with 0.
                                        adjust.e = 0f;
                                        FilterBean filterBean = ((FilterScrollLayout) _$_findCachedViewById(R.id.footerShapeFilter))
                                                .getCurrentFilterBean();
                                        // With no filter chosen, the spinner just shown is hidden
                                        // again and nothing runs.
                                        if (filterBean == null) {
                                            pbCollage.setVisibility(View.GONE);
                                        } else {
                                            TextView tvShapeFilterProgress = (TextView) _$_findCachedViewById(R.id.tvShapeFilterProgress);
                                            switch (filterBean.type) {
                                                case FILTER_VIGNETTE:
                                                    tvShapeFilterProgress.setText(String.valueOf(progress));
                                                    // Vignette inverts the bar: progress 30 gives 0.7
                                                    // and progress 100 gives 0.
                                                    adjust.e = 1 - progress / 100f;
                                                    break;

                                                case FILTER_ADJUST_SATURATION:
                                                    adjust.e = progress / 100f;
                                                    tvShapeFilterProgress.setText(String.valueOf(progress));
                                                    break;

                                                case FILTER_ADJUST_BRIGHTNESS:
                                                    // Scaled by 4, so progress 25 gives 1.0 and progress
                                                    // 50 gives 2.0; contrast below uses the same scale.
                                                    adjust.e = progress / 100f * 4;
                                                    tvShapeFilterProgress.setText(String.valueOf(progress));
                                                    break;

                                                case FILTER_ADJUST_CONTRAST:
                                                    adjust.e = progress / 100f * 4;
                                                    tvShapeFilterProgress.setText(String.valueOf(progress));
                                                    break;

                                                // Centered at 50: maps the seek bar to -1..1
                                                case FILTER_ANR:
                                                    if (progress > 50) {
                                                        adjust.e = (progress - 50f) / 50f;
                                                        tvShapeFilterProgress.setText(String.valueOf((progress - 50) / 2));
                                                    } else {
                                                        adjust.e = -(50f - progress) / 50f;
                                                        tvShapeFilterProgress.setText(String.valueOf(-((50 - progress) / 2)));
                                                    }
                                                    break;

                                                // Same centered mapping as FILTER_ANR.
                                                case FILTER_CKR:
                                                    if (progress > 50) {
                                                        adjust.e = (progress - 50f) / 50f;
                                                        tvShapeFilterProgress.setText(String.valueOf((progress - 50) / 2));
                                                    } else {
                                                        adjust.e = -(50f - progress) / 50f;
                                                        tvShapeFilterProgress.setText(String.valueOf(-((50 - progress) / 2)));
                                                    }
                                                    break;

                                                default:
                                                    break;
                                            }
                                            // The adjustment runs on the g0.a.q.a.a_4 scheduler
                                            // and the result is delivered on the scheduler from
                                            // mainThread().
                                            new g0.a.p.e.b.b<>(new ShapeFilterSource<>(CollagePhotoActivity.this, adjust))
                                                    .subscribeOn(g0.a.q.a.a_4)
                                                    .observeOn(g0.a.l.a.a.mainThread())
                                                    .subscribe(new ShapeFilterSubscriber(CollagePhotoActivity.this));
                                        }
                                    }
                                });
                    }
                }
                break;
            }

            case R.id.btnShapeFlare:
                // Read by runCollageTask to choose the flare task instead of the plain collage
                // task.
                flareAdPending = true;
                setFlareVisible(true);
                break;

            default:
                break;
        }
    }

    /**
     * The spinner is shown before either task starts; the flare path returns so only one task runs
     * per call.
     */
    public final void runCollageTask(int taskCode, int selection) {
        ((ProgressBar) _$_findCachedViewById(R.id.pbCollage)).setVisibility(View.VISIBLE);
        if (flareAdPending) {
            new g0.a.p.e.b.b<>(new FlareCollageTask<>(this, taskCode, selection))
                    .subscribeOn(g0.a.q.a.a_4)
                    .observeOn(g0.a.l.a.a.mainThread())
                    .subscribe(new FlareCollageSubscriber(this));
            return;
        }
        new g0.a.p.e.b.b<>(new CollageTask<>(this, taskCode, selection))
                .subscribeOn(g0.a.q.a.a_4)
                .observeOn(g0.a.l.a.a.mainThread())
                .subscribe(new CollageSubscriber(this));
    }

    /**
     * Selection and filterMode are restored before the visibility check, so calling this with the
     * panel already closed still unlocks selection.
     */
    public final void hideFilterPanel() {
        filterMode = false;
        if (collageView != null) {
            collageView.setAllowSelect(true);
        }
        LinearLayout llShapeFooterFilter = (LinearLayout) _$_findCachedViewById(R.id.llShapeFooterFilter);
        if (llShapeFooterFilter.getVisibility() == View.GONE) return;
        ((LinearLayout) _$_findCachedViewById(R.id.llShapeFilterAdjust)).setVisibility(View.GONE);
        llShapeFooterFilter.setVisibility(View.GONE);
        // The shape menu slides up from below as the filter panel disappears.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                1f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f
        );
        animation.setDuration(500);
        HorizontalScrollView hsvCollageFooterShapeMenu =
                (HorizontalScrollView) _$_findCachedViewById(R.id.hsvCollageFooterShapeMenu);
        hsvCollageFooterShapeMenu.setVisibility(View.VISIBLE);
        hsvCollageFooterShapeMenu.startAnimation(animation);
        ((FilterScrollLayout) _$_findCachedViewById(R.id.footerShapeFilter)).changeSelectIndex(0);
    }

    /**
     * selectedIndex of -1 means no footer menu is open; any other value must be 0 to 9 for the
     * lookups below.
     */
    public final void hideFooterSubMenus() {
        ((LinearLayout) _$_findCachedViewById(R.id.llFooterSubMenus)).setVisibility(View.GONE);
        if (selectedIndex > -1) {
            // setCompoundDrawableTintList exists only from API 23, so on older devices the button
            // keeps its selected colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getFooterMenuButton(selectedIndex).setCompoundDrawableTintList(
                        ColorStateList.valueOf(ResourceUtils.getColor(R.color.white)));
                getFooterMenuButton(selectedIndex).setTextColor(
                        ResourceUtils.getColor(
                                R.color.white
                        )
                );
            }
            // The sticker panel is closed when the open menu index equals paddingBottom.
            if (selectedIndex == paddingBottom) {
                ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).closeStickerPanel();
            }
            getFooterMenuView(selectedIndex).setVisibility(View.GONE);
            // Marks that no footer menu is open, so a repeated call does nothing.
            selectedIndex = -1;
        }
    }

    /**
     * The array order matches getFooterMenuView, so one index names a button and its panel; an
     * index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
     */
    public final Button getFooterMenuButton(int index) {
        return (Button) findViewById(
                new int[]{
                        R.id.btnCollageLayout,
                        R.id.btnCollageSticker,
                        R.id.btnCollageRatio,
                        R.id.btnCollageBlur,
                        R.id.btnCollageBackground,
                        R.id.btnCollageSpace,
                        R.id.btnCollageFilter,
                        R.id.btnCollageText,
                        R.id.btnCollageFrame,
                        R.id.btnCollageBorder
                }[index]
        );
    }

    /**
     * Parallel to getFooterMenuButton; both lists must keep the same order and length.
     */
    public final View getFooterMenuView(int index) {
        return findViewById(
                new int[]{
                        R.id.rvCollageIcon,
                        R.id.llStickers,
                        R.id.hsvRatio,
                        R.id.llFooterBur,
                        R.id.llBottomBackground,
                        R.id.llFooterSpace,
                        R.id.llFooterFilter,
                        R.id.footerText,
                        R.id.footerFrame,
                        R.id.llFooterBorder
                }[index]
        );
    }
}
