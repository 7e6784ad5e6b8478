/*
 * Edits a watermark drawn by the AntiCounterfeitView laid over the photo. The photo is loaded with
 * Glide once its view is laid out, and WatermarkImageListener then fits the watermark area to the
 * shown image. Eight tool buttons each get a WatermarkClickListener told only their index, with 7
 * being save, and hideEditPanels keeps at most one of their panels open. Color, spacing, font,
 * icon and style changes arrive through the four listener interfaces and go straight to the
 * watermark view, while two seek bars set the angle and the density. Results from the font shop
 * and the VIP purchase come back through onActivityResult.
 */
package com.lormevik.photocollage.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.watermark.AntiCounterfeitView;
import com.lormevik.photocollage.module.watermark.WatermarkColorLayout;
import com.lormevik.photocollage.module.watermark.WatermarkFontLayout;
import com.lormevik.photocollage.module.watermark.WatermarkIconsLayout;
import com.lormevik.photocollage.module.watermark.WatermarkPaddingLayout;

import app.ui.callback.BaseActivity;
import app.ui.callback.WatermarkImageListener;
import app.ui.callback.WatermarkLayoutListener;
import app.ui.callback.WatermarkTouchListener;
import app.ui.dialog.WatermarkTextDialog;
import app.util.AppUtils;
import photo.collage.editor.model.FontItem;
import photo.text.ui.FontLoader;
import unnamed.WatermarkClickListener;

/**
 * Lays a tiled text and icon watermark over a photo (extra_photo_path: a content or file Uri
 * string) and saves the photo with it. Saving is for VIP users.
 */
public final class WatermarkActivity extends BaseActivity implements WatermarkColorLayout.WatermarkColorListener,
        WatermarkPaddingLayout.WatermarkSizeListener, WatermarkFontLayout.WatermarkFontListener, WatermarkIconsLayout.WatermarkIconListener {
    public static int REQUEST_CODE = 3001;

    /**
     * 3002 returns from the VIP purchase and 3003 from the font shop.
     */
    public final int vipRequestCode = 3002;
    public final int fontRequestCode = 3003;
    public String imagePath;
    public WatermarkTextDialog editDialog;
    /**
     * Only while true does a VIP result resume saving; it is cleared on that result whether or not
     * VIP was bought.
     */
    public boolean pendingVipPurchase;
    public boolean pendingRefresh;
    // The size of the photo view, and the fitted size of the photo inside it
    public int photoWidth;
    public int photoHeight;
    public int areaWidth;
    public int areaHeight;
    public int watermarkWidth;
    public int watermarkHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark);
        imagePath = getIntent().getStringExtra("extra_photo_path");
        _$_findCachedViewById(R.id.ivWatermarkBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each listener is told its button's index in this array; index 7, the save button, is
        // reused in onActivityResult to resume saving.
        int[] buttons = {R.id.tvWatermarkLayout, R.id.tvWatermarkText, R.id.tvWatermarkIcon, R.id.tvWatermarkStyle,
                R.id.tvWatermarkSpacing, R.id.tvWatermarkAngle, R.id.tvWatermarkDensity, R.id.tvWatermarkSave};
        for (int i = 0; i < buttons.length; i++) {
            _$_findCachedViewById(buttons[i]).setOnClickListener(new WatermarkClickListener(i, this));
        }
        ((WatermarkColorLayout) _$_findCachedViewById(R.id.wclWatermarkColor)).setOnWatermarkColorListener(this);
        ((WatermarkPaddingLayout) _$_findCachedViewById(R.id.wplWatermarkPadding)).setOnWatermarkSizeListener(this);
        ((WatermarkFontLayout) _$_findCachedViewById(R.id.wflWatermarkFont)).setOnWatermarkFontListener(this);
        ((WatermarkIconsLayout) _$_findCachedViewById(R.id.wilWatermarkIcons)).setOnWatermarkIconListener(this);
        ((SeekBar) _$_findCachedViewById(R.id.sbWatermarkAngle)).setOnSeekBarChangeListener(new PanelSeekListener(false));
        ((SeekBar) _$_findCachedViewById(R.id.sbWatermarkDensity)).setOnSeekBarChangeListener(new PanelSeekListener(true));
        watermarkView().setOnWatermarkListener(new WatermarkTouchListener(this));
        // The photo is shown once its view has a size
        _$_findCachedViewById(R.id.ivWatermarkPhoto).addOnLayoutChangeListener(new WatermarkLayoutListener(this));
    }

    public AntiCounterfeitView watermarkView() {
        return (AntiCounterfeitView) _$_findCachedViewById(R.id.lyWatermark);
    }

    /** Loads the photo into its view; WatermarkImageListener fits the watermark area over it. */
    public static void _access$glideShowPhoto(WatermarkActivity activity) {
        // The area starts as the full view size, which holds until WatermarkImageListener fits it
        // to the loaded image.
        activity.areaWidth = activity.photoWidth;
        activity.areaHeight = activity.photoHeight;
        Glide.with(activity).load(Uri.parse(activity.imagePath)).listener(new WatermarkImageListener(activity))
                .into((ImageView) activity._$_findCachedViewById(R.id.ivWatermarkPhoto));
    }

    public void hideEditPanels() {
        // Every edit panel, the two bars included, is closed; showPanel relies on this to keep one
        // panel open at a time.
        int[] panels = {R.id.wilWatermarkIcons, R.id.llWatermarkTextStyle, R.id.wplWatermarkPadding, R.id.sbWatermarkAngle, R.id.sbWatermarkDensity};
        for (int id : panels) {
            _$_findCachedViewById(id).setVisibility(View.GONE);
        }
    }

    // Hides the other panels and shows this one
    private void showPanel(int id) {
        hideEditPanels();
        _$_findCachedViewById(id).setVisibility(View.VISIBLE);
    }

    public void showLayoutPanel() {
        // The layout and icon panels share one view; this opens page 1 of its pager, while
        // showIconPanel opens page 0.
        showPanel(R.id.wilWatermarkIcons);
        ((WatermarkIconsLayout) _$_findCachedViewById(R.id.wilWatermarkIcons)).pager.setCurrentItem(1);
    }

    public void showIconPanel() {
        showPanel(R.id.wilWatermarkIcons);
        ((WatermarkIconsLayout) _$_findCachedViewById(R.id.wilWatermarkIcons)).pager.setCurrentItem(0);
    }

    public void showTextStylePanel() {
        showPanel(R.id.llWatermarkTextStyle);
    }

    public void showSpacingPanel() {
        showPanel(R.id.wplWatermarkPadding);
    }

    public void showAnglePanel() {
        showPanel(R.id.sbWatermarkAngle);
    }

    public void showDensityPanel() {
        showPanel(R.id.sbWatermarkDensity);
    }

    /** A touch on the photo closes the panels. */
    public void handleTouchDown() {
        hideEditPanels();
    }

    @Override
    public void onColorChanged(int color, boolean isIcon) {
        // isIcon routes the same color and alpha callbacks either to the icon or to the text.
        if (isIcon) {
            watermarkView().setIconColor(color);
        } else {
            watermarkView().setTextColor(color);
        }
    }

    @Override
    public void onChangeAlphaProgress(int alpha, boolean isIcon) {
        if (isIcon) {
            watermarkView().setIconAlpha(alpha);
        } else {
            watermarkView().setTextAlpha(alpha);
        }
    }

    @Override
    public void onChangeHorizontalProgress(int progress) {
        // Spacing progress is in dp and converted to pixels, so progress 10 means 10 dp.
        watermarkView().setColumnSpace(AppUtils.dpToPx(progress));
    }

    @Override
    public void onChangeVerticalProgress(int progress) {
        watermarkView().setLineSpace(AppUtils.dpToPx(progress));
    }

    @Override
    public void onChangeFont(FontItem font) {
        watermarkView().setTypeface(FontLoader.get(this, font));
    }

    @Override
    public void onAddFont() {
        // The font request code brings the result back here, where loadFonts picks up new fonts.
        ShopActivity.startTypeResult(this, 603, fontRequestCode);
    }

    @Override
    public void onChangeIcon(int resId) {
        // The icon is decoded from resources on each change.
        watermarkView().setIconBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    @Override
    public void onChageStyle(int style) {
        watermarkView().setLayoutStyle(style);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The font list is reloaded whatever the result code.
        if (requestCode == fontRequestCode) {
            // Fonts downloaded in the shop join the list
            ((WatermarkFontLayout) _$_findCachedViewById(R.id.wflWatermarkFont)).loadFonts();
        } else if (requestCode == vipRequestCode && pendingVipPurchase) {
            // The save that asked for VIP goes on once VIP is bought
            pendingVipPurchase = false;
            if (AppUtils.isVip()) {
                // Index 7 is the save button's handler, called with no view, so saving resumes as
                // if save had been tapped.
                new WatermarkClickListener(7, this).onClick(null);
            }
        }
    }

    /** The angle bar turns the watermark from -90 to 90 degrees; the density bar sets the grid size. */
    private class PanelSeekListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean density;

        PanelSeekListener(boolean density) {
            this.density = density;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic setProgress calls are ignored; only the user's drags change the
            // watermark.
            if (!fromUser) {
                return;
            }
            if (density) {
                // Rows are always twice the columns, and 0 is raised to 1: progress 0 gives 1
                // column and 2 rows, and progress 5 gives 5 columns and 10 rows.
                watermarkView().setColumns(Math.max(1, progress));
                watermarkView().setLines(Math.max(1, progress) * 2);
                watermarkView().invalidate();
            } else {
                // Progress 0 gives -90 degrees, 90 gives 0 and 180 gives 90.
                watermarkView().setAngleDegree(progress - 90);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
