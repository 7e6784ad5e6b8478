/*
 * Builds the text-styling toolbar of the collage editor as a LinearLayout: a row of buttons, each
 * opening one detail panel inside textMenuDetail (colour, font, shadow, background, gradient,
 * image fill, stroke, border, format, opacity, size). currentPanel records which panel is open, so
 * onClick can toggle it and hidePanel can close the right child before another opens. Most panels
 * build their adapters, grids and pager pages only on first open, guarded by the *Loaded flags.
 * The mode attribute picks a portrait or landscape layout and changes column counts and widths.
 * Choices leave through the TextSettingListener given to setOnTextSettingListener, directly or
 * through helper listener objects built with this layout; bitmaps are decoded on an RxJava io
 * thread and delivered on the main thread.
 */
package com.lormevik.photocollage.module.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.model.FontPackageInfo;
import com.lormevik.photocollage.widget.ScrollViewPager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.operators.observable.ObservableCreate;

import photo.collage.editor.model.FontItem;
import photo.collage.editor.model.ImageItem;
import app.db.manager.FontPackageManager;
import photo.text.ui.BgPaddingClickListener;
import photo.text.ui.TextColorPickListener;
import photo.text.ui.AddTextFontClickListener;
import app.collage.editor.module.text.GradientPickListener;
import photo.text.ui.ColorAdapter;
import photo.text.ui.BitmapSubscriber;
import photo.text.ui.BitmapObservable;
import photo.text.ui.ShadowColorListener;
import photo.text.ui.GradientData;
import photo.text.ui.StrokeColorPickListener;
import photo.text.ui.GradientAdapter;
import photo.text.ui.FontListAdapter;
import photo.text.ui.ImagePickerAdapter;
import photo.text.ui.LayoutStrokeSizeListener;
import photo.text.ui.LayoutPageChangeListener;
import photo.text.ui.LayoutTextAlphaListener;
import photo.text.ui.LayoutTextSizeListener;
import photo.text.ui.LayoutBgColorListener;
import photo.text.ui.LayoutBgGradientListener;
import photo.text.ui.LayoutBgPaddingHListener;
import photo.text.ui.LayoutBackgroundTab3Click;
import photo.text.ui.LayoutBgPaddingVListener;
import photo.text.ui.LayoutBorderTab0Click;
import photo.text.ui.LayoutBgCornerListener;
import photo.text.ui.LayoutBorderTab1Click;
import photo.text.ui.LayoutTabVisibilityListener;
import photo.text.ui.LayoutBorderTab3Click;
import photo.text.ui.BorderColorPickListener;
import photo.text.ui.BorderCornerClickListener2;
import photo.text.ui.BorderGradientPickListener;
import photo.text.ui.BgColorClickListener;
import photo.text.ui.BorderSizeSeekListener;
import photo.text.ui.BorderSizeClickListener;
import photo.text.ui.BorderHorizontalPaddingListener;
import photo.text.ui.BgGradientClickListener;
import photo.text.ui.BorderVerticalPaddingListener;
import photo.text.ui.StrokeColorClickListener;
import photo.text.ui.BorderCornerSeekListener;
import photo.text.ui.StrokeSizeClickListener2;
import photo.text.ui.BorderPageChangeListener;
import app.util.AppUtils;
import app.storage.paths.StoragePaths;
import app.util.FileUtils;
import app.util.ResourceUtils;
import app.common.AnimationUtil;
import app.ui.adapter.TabPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the toolbar buttons and the format rows registered in
 * initViews. Every panel toggle and format action is dispatched by view id in onClick.
 */
public class TextSettingLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Kept from the constructor and used to read styled attributes, inflate layouts and create the
     * RecyclerView pages built at run time.
     */
    public Context context;

    public LinearLayout containerLayout;
    public RecyclerView colorPicker;
    public RecyclerView gradientPicker;
    public RecyclerView fontPicker;
    public LinearLayout shadowLayout;
    public RecyclerView colorShadowPicker;
    public AppCompatSeekBar shadowSizeSeekBar;
    public RelativeLayout textMenuDetail;
    public RelativeLayout fontPickerLayout;

    public LinearLayout backgroundLayout;
    public ScrollViewPager backgroundPager;

    public LinearLayout strokeLayout;
    public ScrollViewPager strokePager;

    public LinearLayout borderLayout;
    public ScrollViewPager borderPager;

    public RecyclerView imagePicker;

    public RelativeLayout formatLayout;

    public LinearLayout opacityLayout;

    public LinearLayout sizeLayout;

    public View bgColorLine;
    public View bgGradientLine;
    public View bgPaddingLine;
    public View bgCornerLine;

    public View strokeColorLine;
    public View strokeSizeLine;

    public View borderColorLine;
    public View borderGradientLine;
    public View borderSizeLine;
    public View borderPaddingLine;
    public View borderCornerLine;
    public ImageView borderVipIcon;


    /**
     * 0 selects layout_text_setting with wider grids; 1 selects land_layout_text_setting with
     * narrower grids and a fixed 200 dp content width. It is read from the second styled attribute
     * in initViews and is not changed later.
     */
    public int mode = 0;

    /**
     * Code of the open detail panel: 0 none, 1 colour, 2 font, 3 shadow, 4 background, 5 gradient,
     * 6 stroke, 7 border, 8 image, 9 format, 10 opacity, 11 size. hidePanel and the toggle checks
     * in onClick depend on these exact numbers.
     */
    public int currentPanel = 0;
    /**
     * Lazy-build guards. Each flag is set once its panel's adapter or listeners are attached, so
     * later opens reuse them. Only fontsLoaded is ever cleared again, by refreshTextFont.
     */
    public boolean colorLoaded = false;
    public boolean gradientLoaded = false;
    public boolean fontsLoaded = false;
    public boolean shadowLoaded = false;

    /**
     * Same guards for the pager-based panels and the image picker. Once set, the pages and
     * adapters stay for the life of the view.
     */
    public boolean bgLoaded = false;
    public boolean strokeLoaded = false;
    public boolean borderLoaded = false;
    public boolean bitmapLoaded = false;

    /**
     * Guards so the opacity and size seek-bar listeners are attached only once, on first open.
     */
    public boolean opacityLoaded = false;
    public boolean sizeLoaded = false;

    /**
     * Adapters stored for the panels built directly on layout RecyclerViews. The background,
     * stroke and border panels keep their adapters only as locals inside their pager pages.
     */
    public ColorAdapter colorAdapter = null;
    public GradientAdapter gradientAdapter = null;
    public FontListAdapter fontAdapter = null;
    public ColorAdapter shadowAdapter = null;
    public ImagePickerAdapter imageAdapter = null;
    public TextSettingListener settingListener = null;
    /**
     * Read by the image pick handler to turn a position into an ImageItem. This class only reads
     * it, and while it is null every pick is ignored.
     */
    public List<ImageItem> imageItems = null;

    /**
     * There is no single-argument constructor, so the view is expected to be inflated from XML. If
     * attrs is null, initViews falls back to mode 0 and the default background colour.
     */
    public TextSettingLayout(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(attrs);
    }

    /**
     * Same setup as the two-argument constructor, with a default style passed on to LinearLayout.
     */
    public TextSettingLayout(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(attrs);
    }

    // Lets helper classes fill the image picker once its items are loaded
    public static void applyImages(TextSettingLayout layout, List list) {
        layout.setImagesInAdapter(list);
    }

    /**
     * Stored in settingListener, which the handlers read when each event fires. Replacing it later
     * redirects later events, and null stops the null-checked callbacks.
     */
    public void setOnTextSettingListener(TextSettingListener listener) {
        this.settingListener = listener;
    }

    /**
     * Must run before any other method, because every panel view field is assigned here. It reads
     * the attributes, inflates one of the two layouts into this view, caches child views and wires
     * every clickable row.
     */
    public final void initViews(AttributeSet attrs) {
        // Used as is when no attributes are given. It is also the fallback if the styled colour
        // attribute is missing.
        int bgColor =
                ResourceUtils.getColor(R.color.collageFooterSelectedBg);
        mode = 0;
        View v = null;
        // Index 1 of the styleable array supplies the background colour and index 0 the mode. Both
        // fall back to the same defaults as the no-attribute case.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.TextSettingLayout);
            bgColor = a.getColor(1,
                    ResourceUtils.getColor(R.color.collageFooterSelectedBg));
            mode = a.getInt(0, 0);
            // TypedArray instances are pooled by the framework, so it is handed back once both
            // values are read.
            a.recycle();
        }
        // inflate with a non-null root attaches the layout's children to this view and returns
        // this, so v and this share the same tree. That is why later code can call findViewById on
        // this directly.
        if (mode == 1) {
            v = LayoutInflater.from(context).inflate(
                    R.layout.land_layout_text_setting, this);
        } else {
            v = LayoutInflater.from(context).inflate(
                    R.layout.layout_text_setting, this);
        }
        // Both layouts must define every id looked up here and below. findViewById returns null
        // for a missing id, and the later visibility, listener or background call on it would
        // throw NullPointerException.
        containerLayout = (LinearLayout) v
                .findViewById(R.id.llTextSettingContainer);
        fontPickerLayout = (RelativeLayout) v
                .findViewById(R.id.rlFontPicker);
        textMenuDetail = (RelativeLayout) v
                .findViewById(R.id.rlTextMenuDetail);
        colorPicker = (RecyclerView) v.findViewById(R.id.rvColorPicker);
        gradientPicker = (RecyclerView) v
                .findViewById(R.id.rvGradientPicker);
        fontPicker = (RecyclerView) v.findViewById(R.id.rvFontPicker);
        shadowLayout = (LinearLayout) v.findViewById(R.id.llShadow);
        backgroundLayout = (LinearLayout) v
                .findViewById(R.id.llBackground);

        strokeLayout = (LinearLayout) v
                .findViewById(R.id.llStroke);

        borderLayout = (LinearLayout) v
                .findViewById(R.id.llBorder);

        opacityLayout = (LinearLayout) v
                .findViewById(R.id.llOpacity);

        sizeLayout = (LinearLayout) v.findViewById(R.id.llSize);

        bgColorLine = v.findViewById(R.id.selectedBgColorLine);
        bgGradientLine = v.findViewById(R.id.selectedBgGradientLine);
        bgPaddingLine = v.findViewById(R.id.selectedBgPaddingLine);
        bgCornerLine = v.findViewById(R.id.selectedBgCornerLine);
        borderColorLine = v
                .findViewById(R.id.selectedBorderColorLine);
        borderGradientLine = v
                .findViewById(R.id.selectedBorderGradientLine);
        borderPaddingLine = v
                .findViewById(R.id.selectedBorderPaddingLine);
        borderCornerLine = v
                .findViewById(R.id.selectedBorderCornerLine);
        borderSizeLine = v.findViewById(R.id.selectedBorderSizeLine);
        strokeColorLine = v.findViewById(R.id.selectedStrokeColorLine);
        strokeSizeLine = v.findViewById(R.id.selectedStrokeSizeLine);

        colorShadowPicker = (RecyclerView) v
                .findViewById(R.id.rvColorShadowPicker);

        shadowSizeSeekBar = (AppCompatSeekBar) v
                .findViewById(R.id.sbShadowSize);

        backgroundPager = (ScrollViewPager) v
                .findViewById(R.id.vpBackgroundSetting);

        strokePager = (ScrollViewPager) v
                .findViewById(R.id.vpStrokeSetting);
        borderPager = (ScrollViewPager) v
                .findViewById(R.id.vpBorderSetting);

        imagePicker = (RecyclerView) v
                .findViewById(R.id.rvTextImagePicker);

        formatLayout = (RelativeLayout) v
                .findViewById(R.id.rlTextFormat);

        borderVipIcon = (ImageView) v
                .findViewById(R.id.ivBorderVip);

        // In landscape the chosen colour goes on the scrollable button menu; in portrait it goes
        // on the outer container.
        if (mode == 1) {
            NestedScrollView layoutButtons = (NestedScrollView) v
                    .findViewById(R.id.svTextSettingMenu);
            layoutButtons.setBackgroundColor(bgColor);
        } else {
            containerLayout.setBackgroundColor(bgColor);
        }
        // Only the shadow radius seek bar is wired inline. The other seek bars get helper listener
        // objects when their panels are first built.
        shadowSizeSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // Skips changes made from code, such as setProgress, so only user drags
                        // reach the listener. The int progress is widened to the float radius,
                        // e.g. progress 12 becomes 12.0.
                        if (fromUser) {
                            if (settingListener != null) {
                                settingListener.onChangeShadowRadius(
                                        progress);
                            }
                        }
                    }
                });
        // All toolbar buttons and the five format rows share this view's onClick, which tells them
        // apart by id.
        v.findViewById(R.id.btnTextColorPicker).setOnClickListener(
                this);
        v.findViewById(R.id.btnFontPicker).setOnClickListener(this);
        v.findViewById(R.id.btnTextShadow).setOnClickListener(this);
        v.findViewById(R.id.btnTextBackground).setOnClickListener(this);
        v.findViewById(R.id.btnTextGradientPicker).setOnClickListener(
                this);
        v.findViewById(R.id.btnTextBitmapPicker).setOnClickListener(
                this);
        v.findViewById(R.id.btnTextStroke).setOnClickListener(this);
        v.findViewById(R.id.btnTextBorder).setOnClickListener(this);
        v.findViewById(R.id.btnTextFormat).setOnClickListener(this);
        v.findViewById(R.id.btnTextOpacity).setOnClickListener(this);
        v.findViewById(R.id.btnTextSize).setOnClickListener(this);
        v.findViewById(R.id.rlTextFormatRegular).setOnClickListener(
                this);
        v.findViewById(R.id.rlTextFormatBold).setOnClickListener(this);
        v.findViewById(R.id.rlTextFormatItalic).setOnClickListener(
                this);
        v.findViewById(R.id.rlTextFormatUnderline).setOnClickListener(
                this);
        v.findViewById(R.id.rlTextFormatDeleteLine)
                .setOnClickListener(this);
        // The sub-tab rows of the background, stroke and border panels, and the add-font card, get
        // their own listener objects. Each one receives this layout so it can reach its fields.
        v.findViewById(R.id.llBgColor).setOnClickListener(
                new BgColorClickListener(this));
        v.findViewById(R.id.llBgGradient).setOnClickListener(
                new BgGradientClickListener(this));
        v.findViewById(R.id.llBgPadding).setOnClickListener(
                new BgPaddingClickListener(this));
        v.findViewById(R.id.llBgCorner).setOnClickListener(
                new LayoutBackgroundTab3Click(this));
        v.findViewById(R.id.llStrokeColor).setOnClickListener(
                new StrokeColorClickListener(this));
        v.findViewById(R.id.llStrokeSize).setOnClickListener(
                new StrokeSizeClickListener2(this));
        v.findViewById(R.id.llBorderColor).setOnClickListener(
                new LayoutBorderTab0Click(this));
        v.findViewById(R.id.llBorderGradient).setOnClickListener(
                new LayoutBorderTab1Click(this));
        v.findViewById(R.id.llBorderSize).setOnClickListener(
                new BorderSizeClickListener(this));
        v.findViewById(R.id.llBorderPadding).setOnClickListener(
                new LayoutBorderTab3Click(this));
        v.findViewById(R.id.llBorderCorner).setOnClickListener(
                new BorderCornerClickListener2(this));
        v.findViewById(R.id.cvAddTextFont).setOnClickListener(
                new AddTextFontClickListener(this));
    }

    /**
     * Shows the border panel's VIP icon only when hasVip is false.
     */
    public void setVip(boolean hasVip) {
        if (hasVip) {
            borderVipIcon.setVisibility(View.GONE);
        } else {
            borderVipIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the flag first is required, because loadFonts returns at once while fontsLoaded is
     * true. This rebuilds the font list and adapter without changing which panel is shown.
     */
    public void refreshTextFont() {
        fontsLoaded = false;
        this.loadFonts();
    }

    /**
     * hidePanel runs before currentPanel is reset, because it uses the current value to choose
     * which child to hide. Resetting first would leave that child VISIBLE for the next time
     * textMenuDetail is shown.
     */
    public void close() {
        textMenuDetail.setVisibility(View.GONE);
        hidePanel();
        currentPanel = 0;
    }

    /**
     * Hides only the child panel for the current code and leaves textMenuDetail alone. Code 0 and
     * unknown codes fall through to default and hide nothing.
     */
    public final void hidePanel() {
        switch (currentPanel) {
            case 1:
                // Hide color picker
                colorPicker.setVisibility(View.GONE);
                break;
            case 2:
                // Hide font list
                fontPickerLayout.setVisibility(View.GONE);
                break;
            case 3:
                shadowLayout.setVisibility(View.GONE);
                break;
            case 4:
                backgroundLayout.setVisibility(View.GONE);
                break;
            case 5:
                gradientPicker.setVisibility(View.GONE);
                break;
            case 6:
                strokeLayout.setVisibility(View.GONE);
                break;
            case 7:
                borderLayout.setVisibility(View.GONE);
                break;
            case 8:
                imagePicker.setVisibility(View.GONE);
                break;
            case 9:
                formatLayout.setVisibility(View.GONE);
                break;
            case 10:
                opacityLayout.setVisibility(View.GONE);
                break;
            case 11:
                sizeLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ResourceUtils judges too close to the previous one are dropped before any
        // panel state changes.
        if (ResourceUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnFontPicker:
                // Every panel button follows the same toggle: pressing the open panel's button
                // hides the container and the panel and resets currentPanel to 0. Otherwise the
                // previous panel is hidden, the code is set, the panel is built if needed, and the
                // container slides in with it.
                if (currentPanel == 2) {
                    // Hide font picker
                    textMenuDetail.setVisibility(View.GONE);
                    currentPanel = 0;
                    fontPickerLayout.setVisibility(View.GONE);
                } else {
                    // hidePanel must run while currentPanel still holds the old code; after the
                    // assignment below it would hide the new panel instead.
                    hidePanel();
                    currentPanel = 2;
                    // Cheap on later opens, since loadFonts returns at once while fontsLoaded is
                    // true.
                    this.loadFonts();

                    // The Y offset goes from 1.0 of the container's own height to 0, so the
                    // container slides up from one full height below into place. X stays at 0.
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    //2:설정애니메시션이 보여지는 시간
                    AnimationUtil.applyDuration(translateAnimation, 200L);
                    textMenuDetail.setVisibility(View.VISIBLE);
                    textMenuDetail.startAnimation(translateAnimation);
                    fontPickerLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnTextColorPicker:
                if (currentPanel == 1) {
                    // Hide color picker
                    textMenuDetail.setVisibility(View.GONE);
                    currentPanel = 0;
                    colorPicker.setVisibility(View.GONE);
                } else {
                    hidePanel();
                    currentPanel = 1;
                    // Only the first open builds the grid. With 9 columns a palette of 20 colours
                    // fills rows of 9, 9 and 2; landscape uses 4 columns.
                    if (!colorLoaded) {
                        int columns = 9;
                        if (mode == 1) {
                            columns = 4;
                        }
                        // GridLayoutManager extends LinearLayoutManager, so the variable type
                        // allows the vertical orientation call. Cells fill across a row and then
                        // wrap.
                        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(),
                                columns);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        colorPicker.setLayoutManager(layoutManager);
                        // The adapter gets the text colour palette and a listener bound to this
                        // layout; taps go through TextColorPickListener.
                        colorAdapter = new ColorAdapter(getContext(),
                                StoragePaths.getTextColor(),
                                new TextColorPickListener(this));
                        colorPicker.setAdapter(colorAdapter);
                        colorAdapter.notifyDataSetChanged();
                        colorLoaded = true;
                    }

                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    //2: 애니메션이 보여지는 시간
                    AnimationUtil.applyDuration(translateAnimation, 200L);
                    textMenuDetail.setVisibility(View.VISIBLE);
                    textMenuDetail.startAnimation(translateAnimation);
                    colorPicker.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnTextShadow:
                if (currentPanel == 3) {
                    // Hide shadow picker
                    textMenuDetail.setVisibility(View.GONE);
                    currentPanel = 0;
                    shadowLayout.setVisibility(View.GONE);
                } else {
                    hidePanel();
                    // The container is also made visible again a few lines below, after the
                    // animation is created.
                    textMenuDetail.setVisibility(View.VISIBLE);
                    currentPanel = 3;
                    if (!shadowLoaded) {
                        // The shadow palette uses 6 columns in portrait and 3 in landscape, fewer
                        // than the text colour grid.
                        int columns = 6;
                        if (mode == 1) {
                            columns = 3;
                        }
                        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(),
                                columns);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        colorShadowPicker.setLayoutManager(layoutManager);
                        shadowAdapter = new ColorAdapter(getContext(),
                                StoragePaths.getTextShadowColor(),
                                new ShadowColorListener(this));
                        colorShadowPicker.setAdapter(shadowAdapter);
                        shadowAdapter.notifyDataSetChanged();
                        shadowLoaded = true;
                    }

                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    //2: 애니메션이 보여지는 시간
                    AnimationUtil.applyDuration(translateAnimation, 200L);
                    textMenuDetail.setVisibility(View.VISIBLE);
                    textMenuDetail.startAnimation(translateAnimation);
                    shadowLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnTextBackground:
                if (currentPanel == 4) {
                    // Hide background picker
                    textMenuDetail.setVisibility(View.GONE);
                    currentPanel = 0;
                    backgroundLayout.setVisibility(View.GONE);
                } else {
                    hidePanel();
                    currentPanel = 4;
                    // First open builds four pager pages: a colour grid, a gradient grid, a
                    // padding page with horizontal and vertical seek bars, and a corner radius
                    // page. Each has its own listener bound to this layout.
                    if (!bgLoaded) {
                        int columns = 9;
                        if (mode == 1) {
                            columns = 4;
                        }
                        ArrayList<View> items = new ArrayList<View>();
                        RecyclerView colorSelectorView = new RecyclerView(
                                this.context, null);
                        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(),
                                columns);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        colorSelectorView.setLayoutManager(layoutManager);
                        ColorAdapter adapter = new ColorAdapter(getContext(),
                                StoragePaths.getTextBackgroundColor(),
                                new LayoutBgColorListener(this));
                        colorSelectorView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // The gradient adapter gets both a column count and a width: 6 columns and
                        // the full screen width in portrait, 4 columns and 200 dp converted to
                        // pixels in landscape.
                        int screenWidth = AppUtils.getScreenWidth();
                        columns = 6;
                        if (mode == 1) {
                            columns = 4;
                            screenWidth = AppUtils.dpToPx(200);
                        }
                        RecyclerView gradientsSelectorView = new RecyclerView(
                                this.context, null);
                        layoutManager = new GridLayoutManager(getContext(),
                                columns);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        gradientsSelectorView.setLayoutManager(layoutManager);
                        GradientAdapter adapter2 = new GradientAdapter(getContext(),
                                new LayoutBgGradientListener(this),
                                columns, screenWidth);
                        gradientsSelectorView.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();

                        // Inflating with a null root returns the page unattached, as the pager
                        // adapter needs. The root element's layout_ attributes are therefore not
                        // applied.
                        View pdV = LayoutInflater
                                .from(context).inflate(
                                        R.layout.layout_text_bg_padding, null);
                        AppCompatSeekBar hPadding = (AppCompatSeekBar) pdV
                                .findViewById(R.id.sbHorizontalPadding);
                        hPadding.setOnSeekBarChangeListener(new LayoutBgPaddingHListener(this));
                        AppCompatSeekBar vPadding = (AppCompatSeekBar) pdV
                                .findViewById(R.id.sbVerticalPadding);
                        vPadding.setOnSeekBarChangeListener(new LayoutBgPaddingVListener(this));

                        View cV = LayoutInflater.from(context)
                                .inflate(R.layout.layout_text_corner,
                                        null);
                        AppCompatSeekBar cornerPadding = (AppCompatSeekBar) cV
                                .findViewById(R.id.sbCornerRadius);
                        cornerPadding.setOnSeekBarChangeListener(new LayoutBgCornerListener(this));

                        // Insertion order fixes the page index: 0 colour, 1 gradient, 2 padding, 3
                        // corner. Tab rows, selection lines and the page change listener must
                        // agree with this order.
                        items.add(colorSelectorView);
                        items.add(gradientsSelectorView);
                        items.add(pdV);
                        items.add(cV);

                        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(items);
                        backgroundPager.setCanScrool(true);
                        backgroundPager.setAdapter(tabPagerAdapter);
                        // Added only on first build, so the page change listener is not registered
                        // twice.
                        backgroundPager.addOnPageChangeListener(new LayoutTabVisibilityListener(this));
                        // Marks the first tab as selected, matching the pager's starting page 0.
                        bgColorLine.setVisibility(VISIBLE);
                        bgLoaded = true;
                    }

                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    //2: 애니메션이 보여지는 시간
                    AnimationUtil.applyDuration(translateAnimation, 200L);
                    textMenuDetail.setVisibility(View.VISIBLE);
                    textMenuDetail.startAnimation(translateAnimation);
                    backgroundLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnTextGradientPicker:
                if (currentPanel == 5) {
                    // Hide gradient picker
                    textMenuDetail.setVisibility(View.GONE);
                    currentPanel = 0;
                    gradientPicker.setVisibility(View.GONE);
                } else {
                    hidePanel();
                    // currentPanel is assigned only after the animation is set up here, but that
                    // all happens in the same click, so no other handler sees the gap.
                    if (!gradientLoaded) {
                        int columns = 6;
                        int screenWidth = AppUtils.getScreenWidth();
                        if (mode == 1) {
                            columns = 4;
                            screenWidth = AppUtils.dpToPx(200);
                        }
                        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(),
                                columns);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        gradientPicker.setLayoutManager(layoutManager);
                        gradientAdapter = new GradientAdapter(getContext(),
                                new GradientPickListener(this),
                                columns, screenWidth);
                        gradientPicker.setAdapter(gradientAdapter);
                        gradientAdapter.notifyDataSetChanged();
                        gradientLoaded = true;
                    }
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    //2: 애니메션이 보여지는 시간
                    AnimationUtil.applyDuration(translateAnimation, 200L);
                    textMenuDetail.setVisibility(View.VISIBLE);
                    textMenuDetail.startAnimation(translateAnimation);

                    currentPanel = 5;
                    gradientPicker.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnTextBitmapPicker:
                if (currentPanel == 8) {
                    // Hide image picker
                    textMenuDetail.setVisibility(View.GONE);
                    currentPanel = 0;
                    imagePicker.setVisibility(View.GONE);
                } else {
                    hidePanel();
                    // On first open, BitmapObservable runs on an io thread and its output goes to
                    // BitmapSubscriber on the main thread. The picker's adapter is attached later
                    // by setImagesInAdapter, reached through applyImages.
                    if (!bitmapLoaded) {
                        ObservableOnSubscribe observable = new BitmapObservable(
                                this);
                        new ObservableCreate<Bitmap>(
                                observable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BitmapSubscriber(this));
                        // Set as soon as the load is subscribed, not when it finishes. Reopening
                        // the panel while images are still loading does not start a second load.
                        bitmapLoaded = true;
                    }

                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    //2: 애니메션이 보여지는 시간
                    AnimationUtil.applyDuration(translateAnimation, 200L);
                    textMenuDetail.setVisibility(View.VISIBLE);
                    textMenuDetail.startAnimation(translateAnimation);
                    // The panel is shown right away and may stay empty until the asynchronous load
                    // attaches its adapter.
                    currentPanel = 8;
                    imagePicker.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnTextStroke:
                if (currentPanel == 6) {
                    // Hide stroke picker
                    textMenuDetail.setVisibility(View.GONE);
                    currentPanel = 0;
                    strokeLayout.setVisibility(View.GONE);
                } else {
                    hidePanel();
                    currentPanel = 6;
                    // Builds two pages on first open: a colour grid and a stroke size seek bar
                    // page.
                    if (!strokeLoaded) {
                        int columns = 9;
                        if (mode == 1) {
                            columns = 4;
                        }
                        ArrayList<View> items = new ArrayList<View>();
                        RecyclerView colorSelectorView = new RecyclerView(
                                this.context, null);
                        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(),
                                columns);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        colorSelectorView.setLayoutManager(layoutManager);
                        // Reuses the background colour palette; only the listener differs, so taps
                        // go to stroke colour.
                        ColorAdapter adapter = new ColorAdapter(getContext(),
                                StoragePaths.getTextBackgroundColor(),
                                new StrokeColorPickListener(this));
                        colorSelectorView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        View param0 = LayoutInflater
                                .from(context).inflate(
                                        R.layout.layout_text_stroke_size, null);
                        AppCompatSeekBar pad0 = (AppCompatSeekBar) param0
                                .findViewById(R.id.sbStrokeSize);
                        pad0.setOnSeekBarChangeListener(new LayoutStrokeSizeListener(this));

                        // Page 0 is colour and page 1 is size, the order the stroke tab rows and
                        // LayoutPageChangeListener must follow.
                        items.add(colorSelectorView);
                        items.add(param0);
                        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(items);
                        strokePager.setCanScrool(true);
                        strokePager.setAdapter(tabPagerAdapter);
                        strokePager.addOnPageChangeListener(new LayoutPageChangeListener(this));
                        strokeColorLine.setVisibility(VISIBLE);
                        strokeLoaded = true;
                    }

                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    //2: 애니메션이 보여지는 시간
                    AnimationUtil.applyDuration(translateAnimation, 200L);
                    textMenuDetail.setVisibility(View.VISIBLE);
                    textMenuDetail.startAnimation(translateAnimation);
                    strokeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnTextBorder:
                if (currentPanel == 7) {
                    // Hide border picker
                    textMenuDetail.setVisibility(View.GONE);
                    currentPanel = 0;
                    borderLayout.setVisibility(View.GONE);
                } else {
                    hidePanel();
                    currentPanel = 7;
                    // Builds five pages on first open: colour, gradient, size, padding and corner.
                    // The padding and corner layouts are the same ones the background panel uses,
                    // but with border listeners.
                    if (!borderLoaded) {
                        int columns = 9;
                        if (mode == 1) {
                            columns = 4;
                        }
                        ArrayList<View> items = new ArrayList<View>();
                        RecyclerView colorSelectorView = new RecyclerView(
                                this.context, null);
                        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(),
                                columns);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        colorSelectorView.setLayoutManager(layoutManager);
                        ColorAdapter adapter = new ColorAdapter(getContext(),
                                StoragePaths.getTextBackgroundColor(),
                                new BorderColorPickListener(this));
                        colorSelectorView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        int screenWidth = AppUtils.getScreenWidth();
                        columns = 6;
                        if (mode == 1) {
                            columns = 4;
                            screenWidth = AppUtils.dpToPx(200);
                        }
                        RecyclerView gradientsSelectorView = new RecyclerView(
                                this.context, null);
                        layoutManager = new GridLayoutManager(getContext(),
                                columns);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        gradientsSelectorView.setLayoutManager(layoutManager);
                        GradientAdapter adapter2 = new GradientAdapter(getContext(),
                                new BorderGradientPickListener(this),
                                columns, screenWidth);
                        gradientsSelectorView.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();

                        // A page the background panel lacks, so padding and corner sit one index
                        // later here than there.
                        View param0 = LayoutInflater
                                .from(context).inflate(
                                        R.layout.layout_text_border_size, null);
                        AppCompatSeekBar pad0 = (AppCompatSeekBar) param0
                                .findViewById(R.id.sbBorderSize);
                        pad0.setOnSeekBarChangeListener(new BorderSizeSeekListener(this));
                        View pdV = LayoutInflater
                                .from(context).inflate(
                                        R.layout.layout_text_bg_padding, null);
                        AppCompatSeekBar hPadding = (AppCompatSeekBar) pdV
                                .findViewById(R.id.sbHorizontalPadding);
                        hPadding.setOnSeekBarChangeListener(new BorderHorizontalPaddingListener(this));
                        AppCompatSeekBar vPadding = (AppCompatSeekBar) pdV
                                .findViewById(R.id.sbVerticalPadding);
                        vPadding.setOnSeekBarChangeListener(new BorderVerticalPaddingListener(this));

                        View cV = LayoutInflater.from(context)
                                .inflate(R.layout.layout_text_corner,
                                        null);
                        AppCompatSeekBar cornerPadding = (AppCompatSeekBar) cV
                                .findViewById(R.id.sbCornerRadius);
                        cornerPadding.setOnSeekBarChangeListener(new BorderCornerSeekListener(this));

                        // Order gives 0 colour, 1 gradient, 2 size, 3 padding, 4 corner, matching
                        // the llBorder* rows and BorderPageChangeListener.
                        items.add(colorSelectorView);
                        items.add(gradientsSelectorView);
                        items.add(param0);
                        items.add(pdV);
                        items.add(cV);

                        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(items);
                        borderPager.setCanScrool(true);
                        borderPager.setAdapter(tabPagerAdapter);
                        borderPager.addOnPageChangeListener(new BorderPageChangeListener(this));
                        borderColorLine.setVisibility(VISIBLE);
                        borderLoaded = true;
                    }
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    //2: 애니메션이 보여지는 시간
                    AnimationUtil.applyDuration(translateAnimation, 200L);
                    textMenuDetail.setVisibility(View.VISIBLE);
                    textMenuDetail.startAnimation(translateAnimation);
                    borderLayout.setVisibility(View.VISIBLE);
                }
                break;
            // The format rows only forward an action to the listener; they neither change
            // currentPanel nor hide the format panel. Nothing happens when no listener is set.
            case R.id.rlTextFormatBold:
                if (this.settingListener != null) {
                    this.settingListener.onTextFormatBold();
                }
                break;
            case R.id.rlTextFormatDeleteLine:
                if (this.settingListener != null) {
                    this.settingListener.onTextFormatDeleteLine();
                }
                break;
            case R.id.rlTextFormatItalic:
                if (this.settingListener != null) {
                    this.settingListener.onTextFormatItalic();
                }
                break;
            case R.id.rlTextFormatRegular:
                if (this.settingListener != null) {
                    this.settingListener.onTextFormatRegular();
                }
                break;
            case R.id.rlTextFormatUnderline:
                if (this.settingListener != null) {
                    this.settingListener.onTextFormatUnderline();
                }
                break;
            case R.id.btnTextFormat:
                // The format panel has no lazy setup; its rows were already wired in initViews.
                if (currentPanel == 9) {
                    // Hide format panel
                    textMenuDetail.setVisibility(View.GONE);
                    currentPanel = 0;
                    formatLayout.setVisibility(View.GONE);
                } else {
                    hidePanel();
                    currentPanel = 9;
                    // Show format panel
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    //2: 애니메션이 보여지는 시간
                    AnimationUtil.applyDuration(translateAnimation, 200L);
                    textMenuDetail.setVisibility(View.VISIBLE);
                    textMenuDetail.startAnimation(translateAnimation);
                    formatLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnTextOpacity:
                if (currentPanel == 10) {
                    // Hide opacity picker
                    textMenuDetail.setVisibility(View.GONE);
                    currentPanel = 0;
                    opacityLayout.setVisibility(View.GONE);
                } else {
                    hidePanel();
                    currentPanel = 10;
                    // Show opacity picker
                    if (!opacityLoaded) {
                        // Calls this view's own findViewById, which searches the same tree as v in
                        // initViews.
                        AppCompatSeekBar sbTextOpacity = (AppCompatSeekBar) findViewById(R.id.sbTextOpacity);

                        sbTextOpacity
                                .setOnSeekBarChangeListener(new LayoutTextAlphaListener(this));
                        opacityLoaded = true;
                    }

                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    //2: 애니메션이 보여지는 시간
                    AnimationUtil.applyDuration(translateAnimation, 200L);
                    textMenuDetail.setVisibility(View.VISIBLE);
                    textMenuDetail.startAnimation(translateAnimation);
                    opacityLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnTextSize:
                if (currentPanel == 11) {
                    // Hide size picker
                    textMenuDetail.setVisibility(View.GONE);
                    currentPanel = 0;
                    sizeLayout.setVisibility(View.GONE);
                } else {
                    hidePanel();
                    currentPanel = 11;
                    // Show Size picker
                    if (!sizeLoaded) {
                        AppCompatSeekBar sbTextSize = (AppCompatSeekBar) findViewById(R.id.sbTextSize);

                        sbTextSize
                                .setOnSeekBarChangeListener(new LayoutTextSizeListener(this));
                        sizeLoaded = true;
                    }

                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    //2: 애니메션이 보여지는 시간
                    AnimationUtil.applyDuration(translateAnimation, 200L);
                    textMenuDetail.setVisibility(View.VISIBLE);
                    textMenuDetail.startAnimation(translateAnimation);
                    sizeLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the whole font list and a new FontListAdapter, then sets fontsLoaded. Call
     * refreshTextFont rather than this to force a rebuild.
     */
    public final void loadFonts() {
        if (fontsLoaded) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        fontPicker.setLayoutManager(layoutManager);
        int screenWidth = AppUtils.getScreenWidth();
        if (mode == 1) {
            screenWidth = AppUtils.dpToPx(200);
        }
        // The list starts with one type 0 entry, then bundled fonts with type 1 and relative paths
        // under fonts/, then downloaded fonts with type 2 and absolute paths. Each entry carries
        // the preview text that the adapter receives.
        ArrayList<FontItem> fontArray = new ArrayList<FontItem>();
        fontArray.add(new FontItem("", 0, ResourceUtils.getString(R.string.helloEn)));

        fontArray.add(new FontItem("fonts/DoubleFeature20.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/Sanotra Bold.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/julies.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/OctemberScript.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/ashy.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/pointy.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/tireshop.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/MfStillKindaRidiculous.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/ahundredmiles.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/Binz.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/Blunt.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/FreeUniversal-Bold.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/gtw.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/Jester.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/clementine.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/Laine.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/OldFolksShuffle.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/Pacifico.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
        fontArray.add(new FontItem("fonts/Roboto-Thin.ttf", 1, ResourceUtils.getString(R.string.helloEn)));

        // These entries take preview strings from other string resources than the entries above,
        // one resource per group.
        fontArray.add(new FontItem("fonts/maobi.ttf", 1, ResourceUtils.getString(R.string.helloZh)));
        fontArray.add(new FontItem("fonts/hanti.ttf", 1, ResourceUtils.getString(R.string.helloZh)));

        fontArray.add(new FontItem("fonts/Hi-DEVANEW.ttf", 1, ResourceUtils.getString(R.string.helloHi)));
        fontArray.add(new FontItem("fonts/Hi-DVSR0xtt.ttf", 1, ResourceUtils.getString(R.string.helloHi)));

        fontArray.add(new FontItem("fonts/arabic.ttf", 1, ResourceUtils.getString(R.string.helloArabic)));
        fontArray.add(new FontItem("fonts/french.ttf", 1, ResourceUtils.getString(R.string.helloFrench)));
        fontArray.add(new FontItem("fonts/portuguese1.ttf", 1, ResourceUtils.getString(R.string.helloPortuguese)));
        fontArray.add(new FontItem("fonts/spain.ttf", 1, ResourceUtils.getString(R.string.helloSpain)));
        fontArray.add(new FontItem("fonts/india.ttf", 1, ResourceUtils.getString(R.string.helloHi)));

        // Adds downloaded font packages after the bundled ones. A package is listed only when it
        // is marked downloaded and its file exists on disk.
        ArrayList<FontPackageInfo> fontPackageInfoList = (ArrayList) FontPackageManager.getInstance().getAllFontPackages();

        if (fontPackageInfoList.size() > 0) {
            for (FontPackageInfo fontPackageInfo : fontPackageInfoList) {
                if (fontPackageInfo.getIsDownload()) {
                    // The path is plain string concatenation: if getCacheDirPath returns
                    // "/x/cache/" and getFontPath returns "a.ttf", the result is
                    // "/x/cache/fonts/a.ttf".
                    String filePath = StoragePaths.getCacheDirPath() + "fonts" + File.separator + fontPackageInfo.getFontPath();
                    if (FileUtils.INSTANCE.isExist(filePath)) {
                        fontArray.add(new FontItem(filePath, 2, fontPackageInfo.getShowText()));
                    }
                }
            }
        }

        // A new adapter is made on every rebuild. Font taps go straight to
        // settingListener.onChangeFont with the FontItem, and nothing happens when no listener is
        // set.
        fontAdapter = new FontListAdapter(getContext(), fontArray,
                new FontListAdapter.FontPickListener() {

                    @Override
                    public void onClick(FontItem item) {
                        if (settingListener != null) {
                            settingListener.onChangeFont(item);
                        }
                    }
                });
        fontPicker.setAdapter(fontAdapter);
        fontAdapter.notifyDataSetChanged();
        fontsLoaded = true;
    }

    /**
     * Reached through applyImages. Attaches a grid adapter over the given items: 6 columns at
     * screen width in portrait, 4 columns at 200 dp in landscape. Each call replaces the previous
     * adapter.
     */
    private void setImagesInAdapter(List<ImageItem> imageItems) {
        int screenWidth = AppUtils.getScreenWidth();
        int columns = 6;
        if (mode == 1) {
            columns = 4;
            screenWidth = AppUtils.dpToPx(200);
        }
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(),
                columns);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        imagePicker.setLayoutManager(layoutManager);
        imageAdapter = new ImagePickerAdapter(getContext(),
                imageItems, new ImagePickerAdapter.ImagePickListener() {
            @Override
            public void onPick(int position) {
                // A pick is dropped when there is no listener, when imageItems is null, or when
                // position is not below its size, e.g. position 5 with 5 items.
                List<ImageItem> items = TextSettingLayout.this.imageItems;
                if (settingListener != null && items != null) {
                    if (items.size() > position) {
                        ImageItem item = TextSettingLayout.this.imageItems
                                .get(position);
                        // Type 0 clears the paint bitmap at once by sending null. Other types are
                        // decoded off the main thread first.
                        if (item.type == 0) {
                            settingListener.onChangePaintBitmap(null);
                        } else {
                            // Decoding runs inside the subscribe callback, so subscribeOn decides
                            // which thread does it. decodeResource returns null for a resource it
                            // cannot decode, and the listener then receives null via the error path.
                            ObservableOnSubscribe observable = new ObservableOnSubscribe<Bitmap>() {
                                @Override
                                public void subscribe(
                                        ObservableEmitter<Bitmap> emitter) throws Exception {
                                    Bitmap b = null;
                                    // Type 1 decodes a drawable resource by resId; every other
                                    // type decodes the file at item.path.
                                    if (item.type == 1) {
                                        b = BitmapFactory
                                                .decodeResource(
                                                        TextSettingLayout
                                                                .this
                                                                .getResources(),
                                                        item.resId);
                                    } else {
                                        b = AppUtils
                                                .decodeBitmapFromFile(item.path);
                                    }
                                    emitter.onNext(b);
                                }
                            };
                            // Decoding runs on an io thread and both consumers run on the main
                            // thread, so the listener's bitmap callback always arrives there.
                            new ObservableCreate<Bitmap>(
                                    observable).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
                                @Override
                                public void accept(Object obj)
                                        throws Exception {
                                    settingListener.onChangePaintBitmap(
                                            (Bitmap) obj);
                                }
                            }, new io.reactivex.functions.Consumer<Throwable>() {
                                // Any failure, including a null bitmap from decoding, reaches the
                                // listener as null, the same value used for type 0.
                                @Override
                                public void accept(Throwable t)
                                        throws Exception {
                                    settingListener.onChangePaintBitmap(null);
                                }
                            });
                        }
                    }
                }
            }
        }, columns, screenWidth);
        imagePicker.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Callbacks for every styling choice made in this toolbar. Some are called from this class;
     * the others are left to the helper listener objects that receive this layout.
     */
    public interface TextSettingListener {
        /**
         * Not invoked anywhere in this class.
         */
        void onAddTextFont();

        void onChangeFont(FontItem item);

        void onChangeColor(int color);

        void onChangeGradient(GradientData item);

        void onChangeShadowColor(int color);

        /**
         * Receives the shadow seek bar's int progress widened to float, and only for
         * user-initiated changes.
         */
        void onChangeShadowRadius(float radius);

        /**
         * Receives null both for a type 0 pick and for a failed decode, so null must be handled.
         */
        void onChangePaintBitmap(Bitmap b);

        void onChangeBgColor(int color);

        void onChangeBgGradient(GradientData item);

        void onChangeBgHorizontalPadding(float xPadding);

        void onChangeBgVerticalPadding(float yPadding);

        void onChangeBgCorner(float radius);

        void onChangeStrokeColor(int color);

        void onChangeStrokeSize(float size);

        void onChangeBorderColor(int color);

        void onChangeBorderGradient(GradientData item);

        void onChangeBorderSize(float size);

        /**
         * The five format callbacks fire on each tap of their row, with no selection state kept
         * here.
         */
        void onTextFormatRegular();

        void onTextFormatItalic();

        void onTextFormatBold();

        void onTextFormatDeleteLine();

        void onTextFormatUnderline();

        /**
         * Neither callback is invoked in this class; the seek listeners attached on first open of
         * the opacity and size panels receive this layout.
         */
        void onChangeTextAlpha(int alpha);

        void onChangeTextSize(int size);
    }

}
