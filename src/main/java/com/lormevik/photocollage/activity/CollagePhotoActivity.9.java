package com.lormevik.photocollage.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.filter.FilterScrollLayout;
import com.lormevik.photocollage.module.frame.FrameScrollLayout;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

import app.common.AnimationUtil;
import app.ui.dialog.UnlockAdsDialog;
import app.util.AppUtils;
import app.photo.collage.model.FilterBean;
import app.ui.callback.BaseActivity;
import app.ui.callback.BitmapsAcceptListener;
import app.photo.collage.ui.BlurSeekBarListener;
import app.photo.collage.ui.BorderCornerSeekListener;
import app.ui.callback.CollageSeekBarListener;
import app.ui.callback.FilterBitmapsOnSubscribe;
import app.ui.callback.PathPaddingSeekListener;
import app.util.ResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import java.util.ArrayList;

/**
 * Hosts the collage editor. A footer of tabs opens one sub-menu at a time, and selectedIndex
 * tracks which one is open.
 */
public final class CollagePhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Builds the explicit Intent and starts the activity for a result.
     */
    public static final class Launcher {

        /**
         * Both arguments are checked up front, so a null activity or photo list throws before any
         * Intent is built. The result comes back to the caller's onActivityResult with
         * requestCode.
         */
        public final void start(Activity activity, ArrayList<String> selectedPhotos, int requestCode, boolean isFreeStyle) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(selectedPhotos, "selectedPhotos");

            Intent intentCollageActivity = new Intent(activity, CollagePhotoActivity.class);
            intentCollageActivity.putStringArrayListExtra("extra_selected_photo", selectedPhotos);
            intentCollageActivity.putExtra("extra_is_freestyle", isFreeStyle);
            activity.startActivityForResult(intentCollageActivity, requestCode);
        }
    }

    public boolean freestyleMode;
    public final float cornerRadius;
    public int pendingIndex;
    public UnlockAdsDialog adLoadingDialog;
    public final int flareVipRequestCode;
    public FrameSelection frameChangeListener;
    public FilterSelection filterChangeListener;
    public int selectedIndex;
    public boolean isPhotoLoaded;
    public boolean borderListenerAttached;
    public boolean filterListenerAttached;

    public final int outputQuality;
    public final int frameTabIndex;
    public final int borderTabIndex;
    public final int defaultColor;
    public final int paddingBottom;
    public final int blurTabIndex;
    public final int filterTabIndex;
    public final int adjustTabIndex;
    public final int backgroundTabIndex;
    public final int borderWidth;
    public final int minPhotos;

    /**
     * Opens the footer sub-menu for index and tints its button. If animateOut is true, the menu
     * slides in. A selectedIndex of -1 or lower means no tab is open, so there is nothing to
     * reset.
     */
    public final void showFooterTab(int index, boolean animateOut) {
        // Tapping the tab that is already open closes the sub-menus instead of reopening them.
        if (selectedIndex == index) {
            hideFooterSubMenus();
            return;
        }
        float width = AppUtils.getScreenWidth();
        if (selectedIndex > -1) {
            // setCompoundDrawableTintList needs API 23. On older devices the buttons are never
            // re-tinted, and only the menu visibility changes.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                getFooterMenuButton(selectedIndex).setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.white)));
                getFooterMenuButton(selectedIndex).setTextColor(ResourceUtils.getColor(R.color.white));
            }
            getFooterMenuView(selectedIndex).setVisibility(View.GONE);
        }

        ObjectAnimator animatorShow = null;
        if (animateOut) {
            // The default entrance slides in from one full screen width to the left over 500 ms.
            // Some tabs below replace it.
            animatorShow = ObjectAnimator.ofFloat(getFooterMenuView(index), "translationX", new float[]{-width, 0F});
            Intrinsics.checkExpressionValueIsNotNull(animatorShow, "animatorShow");
            animatorShow.setDuration(500L);
        }
        // The branches are tested in order against the tab-index fields, and the first match wins.
        // Two fields with the same value would make the later branch unreachable.
        if (index == 0) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageLayout = (Button) _$_findCachedViewById(R.id.btnCollageLayout);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageLayout, "btnCollageLayout");
                btnCollageLayout.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageLayout)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
        } else if (index == paddingBottom) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageSticker = (Button) _$_findCachedViewById(R.id.btnCollageSticker);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageSticker, "btnCollageSticker");
                btnCollageSticker.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageSticker)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
            ((StickerScrollLayout) _$_findCachedViewById(R.id.llStickers)).initStickers();
            // The sticker tab slides up from 120 dp below instead of from the left. Its animation
            // is shorter, at 300 ms.
            float heightDp = AppUtils.dpToPx(120);

            if (animateOut) {
                animatorShow = ObjectAnimator.ofFloat(getFooterMenuView(index), "translationY", new float[]{heightDp, 0F});
                Intrinsics.checkExpressionValueIsNotNull(animatorShow, "animatorShow");
                animatorShow.setDuration(300L);
            }
        } else if (index == blurTabIndex) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageBlur = (Button) _$_findCachedViewById(R.id.btnCollageBlur);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageBlur, "btnCollageBlur");
                btnCollageBlur.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageBlur)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }

            ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbBlur)).setOnSeekBarChangeListener(new BlurSeekBarListener(this));

        } else if (index == backgroundTabIndex) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageBackground = (Button) _$_findCachedViewById(R.id.btnCollageBackground);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageBackground, "btnCollageBackground");
                btnCollageBackground.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageBackground)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
            initBackgrounds();

        } else if (index == minPhotos) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageSpace = (Button) _$_findCachedViewById(R.id.btnCollageSpace);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageSpace, "btnCollageSpace");
                btnCollageSpace.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageSpace)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }

            // Only the first visit to this tab attaches the space listener. Later visits keep the
            // existing one.
            if (!isPhotoLoaded) {
                AppCompatSeekBar sbSpace = (AppCompatSeekBar) _$_findCachedViewById(R.id.sbSpace);
                sbSpace.setOnSeekBarChangeListener(new CollageSeekBarListener(this));
            }
            isPhotoLoaded = true;
        } else if (index == borderWidth) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageRatio = (Button) _$_findCachedViewById(R.id.btnCollageRatio);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageRatio, "btnCollageRatio");
                btnCollageRatio.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageRatio)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
        } else if (index == defaultColor) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageText = (Button) _$_findCachedViewById(R.id.btnCollageText);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageText, "btnCollageText");
                btnCollageText.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageText)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
        } else if (index == filterTabIndex) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageFilter = (Button) _$_findCachedViewById(R.id.btnCollageFilter);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageFilter, "btnCollageFilter");
                btnCollageFilter.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageFilter)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }

            //加载滤镜
            ((FilterScrollLayout) _$_findCachedViewById(R.id.footerFilter)).initFilters(filterChangeListener);

            // The filter seek bar listener is attached only once. The filter list itself is
            // reloaded on every visit.
            if (!filterListenerAttached) {
                filterListenerAttached = true;
                // Maps the seek bar progress to the selected filter's intensity and re-renders in the background
                ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbFilterAdjust)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Rendering happens only when the touch ends, not on each progress step.
                        // This avoids one background render per drag tick.
                        int _progress = ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbFilterAdjust)).getProgress();
                        ProgressBar pbCollage = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                        Intrinsics.checkExpressionValueIsNotNull(pbCollage, "pbCollage");
                        pbCollage.setVisibility(View.VISIBLE);
                        // A FloatRef holds the value so the subscriber built below can share it.
                        // Filter types not listed here leave it at 0.
                        final Ref.FloatRef _intensity = new Ref.FloatRef();
                        _intensity.element = 0.0f;
                        FilterBean selectedFilter = ((FilterScrollLayout) _$_findCachedViewById(R.id.footerFilter)).getCurrentFilterBean();
                        // With no filter selected there is nothing to render, so the spinner shown
                        // above is hidden again.
                        if (selectedFilter == null) {
                            ProgressBar pbCollage2 = (ProgressBar) _$_findCachedViewById(R.id.pbCollage);
                            Intrinsics.checkExpressionValueIsNotNull(pbCollage2, "pbCollage");
                            pbCollage2.setVisibility(View.GONE);
                        } else {
                            int fxType = selectedFilter.type;
                            if (fxType == 102) {
                                AnimationUtil.setTextValue((TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", _progress);
                                // This mapping is inverted: progress 30 gives 0.7, and progress 0
                                // gives 1.
                                _intensity.element = 1.0f - (float) _progress / 100.0f;

                            } else if (fxType == 205) {
                                // Progress 50 is neutral. Above 50 the value is positive, so 75
                                // gives 0.5. At 50 or below it is zero or negative, so 20 gives
                                // -0.6.
                                if (_progress > 50) {
                                    _intensity.element = (float) (_progress - 50) / 50.0f;
                                    AnimationUtil.setTextValueAnimated((TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", _progress, 50, 2);
                                }else {
                                    _intensity.element = -(50.0f - (float) _progress) / 50.0f;
                                    TextView filterProgress;
                                    int temp1 = AnimationUtil.computeTextValue(filterProgress = (TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress",50,_progress,2);
                                    // The computed label value is negated, so positions below the
                                    // midpoint read as negative.
                                    filterProgress.setText(String.valueOf(-temp1));
                                }

                            } else if (fxType == 304) {
                                // Linear mapping: progress 40 gives 0.4.
                                _intensity.element = (float)_progress / 100.0f;
                                AnimationUtil.setTextValue((TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", _progress);
                            } else if (fxType == 206) {
                                // Same centred mapping as type 205: 75 gives 0.5 and 20 gives
                                // -0.6.
                                if (_progress > 50) {
                                    _intensity.element = (float) (_progress - 50) / 50.0f;
                                    AnimationUtil.setTextValueAnimated((TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", _progress, 50, 2);
                                }else {
                                    _intensity.element = -(50.0f - (float) _progress) / 50.0f;
                                    TextView filterProgress;
                                    int temp1 = AnimationUtil.computeTextValue(filterProgress = (TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress",50,_progress,2);
                                    filterProgress.setText(String.valueOf(-temp1));

                                }

                            } else if (fxType == 207) {
                                // Scaled up by a factor of 4: progress 50 gives 2.0, and progress
                                // 100 gives 4.0.
                                _intensity.element = (float) _progress / 100.0f * 4.0f;
                                AnimationUtil.setTextValue((TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", _progress);

                            } else if (fxType == 208) {

                                // Same ×4 mapping as type 207.
                                _intensity.element = (float) _progress / 100.0f * 4.0f;
                                AnimationUtil.setTextValue((TextView) _$_findCachedViewById(R.id.tvFilterProgress), "tvFilterProgress", _progress);
                            }

                            FilterBitmapsOnSubscribe observableOnSubscribe = new FilterBitmapsOnSubscribe<>(CollagePhotoActivity.this, _intensity);

                            // The result is observed on the Android main thread, so
                            // BitmapsAcceptListener can update views.
                            new g0.a.p.e.b.b<>(observableOnSubscribe).subscribeOn(g0.a.q.a.a_4)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BitmapsAcceptListener(CollagePhotoActivity.this));

                        }
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        } else if (index == frameTabIndex) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageFrame = (Button) _$_findCachedViewById(R.id.btnCollageFrame);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageFrame, "btnCollageFrame");
                btnCollageFrame.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageFrame)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
            //加载边框
            ((FrameScrollLayout) _$_findCachedViewById(R.id.footerFrame)).initFrames(frameChangeListener);
        } else if (index == borderTabIndex) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                Button btnCollageBorder = (Button) _$_findCachedViewById(R.id.btnCollageBorder);
                Intrinsics.checkExpressionValueIsNotNull(btnCollageBorder, "btnCollageBorder");
                btnCollageBorder.setCompoundDrawableTintList(ColorStateList.valueOf(ResourceUtils.getColor(R.color.collageFooterSelected)));
                ((Button) _$_findCachedViewById(R.id.btnCollageBorder)).setTextColor(ResourceUtils.getColor(R.color.collageFooterSelected));
            }
            // The padding and corner listeners are attached together on the first visit only.
            if (!borderListenerAttached) {
                ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbBorderPadding)).setOnSeekBarChangeListener(new PathPaddingSeekListener(this));
                ((AppCompatSeekBar) _$_findCachedViewById(R.id.sbBorderCorner)).setOnSeekBarChangeListener(new BorderCornerSeekListener(this));
                borderListenerAttached = true;
            }
        }
        // animatorShow stays null when animateOut is false, so no animation runs.
        if (animateOut && animatorShow != null) {
            animatorShow.start();
        }
        // The chosen menu and the sub-menu container are both made visible. The container may have
        // been hidden by an earlier toggle.
        getFooterMenuView(index).setVisibility(View.VISIBLE);
        LinearLayout llFooterSubMenus = (LinearLayout) _$_findCachedViewById(R.id.llFooterSubMenus);
        Intrinsics.checkExpressionValueIsNotNull(llFooterSubMenus, "llFooterSubMenus");
        llFooterSubMenus.setVisibility(View.VISIBLE);
        // This is updated last, so the reset at the top of the next call un-tints and hides this
        // tab.
        selectedIndex = index;
    }
}
