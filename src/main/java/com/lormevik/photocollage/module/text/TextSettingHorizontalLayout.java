/*
 * Builds a text-styling control panel. It is a row of menu buttons, and each button toggles one
 * detail panel inside a shared detail container: color, font, shadow, background, gradient,
 * stroke, border, image, format, opacity or size. The field currentMenu records which panel is
 * open, so onClick can close it on a second tap or hide it through hideCurrentMenu before showing
 * another. Most panels are built lazily on first open and guarded by per-panel initialized flags,
 * so their grids, pagers and seek-bar listeners are created once per view. User choices leave the
 * view through one TextSettingListener, either directly or through helper listener objects that
 * are each constructed with this layout. The layoutMode attribute switches the grids to other
 * column counts and item sizes.
 */
package com.lormevik.photocollage.module.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.model.FontPackageInfo;
import com.lormevik.photocollage.widget.ScrollViewPager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.operators.observable.ObservableCreate;

import app.ui.adapter.TabPagerAdapter;
import app.db.manager.FontPackageManager;
import photo.collage.editor.model.FontItem;
import photo.collage.editor.model.ImageItem;
import app.util.AppUtils;
import app.storage.paths.StoragePaths;
import photo.text.ui.BackgroundPagerListener;
import photo.text.ui.BackgroundPaddingClickListener;
import photo.text.ui.BitmapSource;
import photo.text.ui.BitmapSubscriber2;
import photo.text.ui.BorderColorClickListener;
import photo.text.ui.BorderColorPickListener2;
import photo.text.ui.BorderCornerClickListener;
import photo.text.ui.BorderCornerSeekListener2;
import photo.text.ui.BorderGradientPickListener2;
import photo.text.ui.BorderHPaddingSeekListener;
import photo.text.ui.BorderPagerListener;
import photo.text.ui.BorderSizeSeekListener2;
import photo.text.ui.BorderVPaddingSeekListener;
import photo.text.ui.ColorAdapter;
import photo.text.ui.GradientAdapter;
import photo.text.ui.GradientData;
import photo.text.ui.FontListAdapter;
import photo.text.ui.HorizontalBgColorListener;
import photo.text.ui.HorizontalBgCornerListener;
import photo.text.ui.HorizontalBgGradientListener;
import photo.text.ui.HorizontalBgPaddingHListener;
import photo.text.ui.HorizontalBgPaddingVListener;
import photo.text.ui.HorizontalBackgroundTab0Click;
import photo.text.ui.HorizontalBackgroundTab1Click;
import photo.text.ui.HorizontalBackgroundTab3Click;
import photo.text.ui.HorizontalStrokeTab0Click;
import photo.text.ui.HorizontalBorderTab1Click;
import photo.text.ui.HorizontalBorderTab2Click;
import photo.text.ui.HorizontalBorderTab3Click;
import photo.text.ui.HorizontalPageChangeListener;
import photo.text.ui.HorizontalStrokeSizeListener;
import photo.text.ui.ImagePickerAdapter;
import photo.text.ui.AddFontClickListener;
import photo.text.ui.OpacitySeekListener;
import photo.text.ui.ShadowColorPickListener;
import photo.text.ui.SizeSeekListener;
import photo.text.ui.StrokeColorForwarder;
import photo.text.ui.StrokeSizeClickListener;
import photo.text.ui.TextColorPickListener2;
import photo.text.ui.TextGradientPickListener;
import app.util.FileUtils;
import app.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick serves the main menu buttons and the five format rows. The background, stroke
 * and border tabs, the add-font card and the seek bars each use their own listener objects.
 */
public class TextSettingHorizontalLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Callbacks the host implements to apply each edit. Every call made from this class is
	 * preceded by a null check on listener, so with no listener set, those choices are dropped.
	 */
	public interface TextSettingListener {
		public void onChangeColor(int color);
		public void onChangeGradient(GradientData gradient);
		public void onChangeFont(FontItem font);
		public void onChangeShadowColor(int color);
		/**
		 * Receives the shadow seek bar's int progress widened to float, with no scaling in this
		 * class.
		 */
		public void onChangeShadowRadius(float radius);
		public void onChangeTextAlpha(int progress);
		public void onChangeTextSize(int progress);
		public void onAddTextFont();
		/**
		 * Receives null when an image item of type 0 is picked. Otherwise it receives a decoded
		 * bitmap, delivered on the main thread.
		 */
		public void onChangePaintBitmap(Bitmap bitmap);
		public void onChangeBgColor(int color);
		public void onChangeBgGradient(GradientData gradientData);
		public void onChangeBgHorizontalPadding(float value);
		public void onChangeBgVerticalPadding(float value);
		public void onChangeBgCorner(float value);

		public void onChangeStrokeColor(int color);
		public void onChangeStrokeSize(float value);

		public void onChangeBorderColor(int color);
		public void onChangeBorderGradient(GradientData gradientData);
		public void onChangeBorderSize(float value);

		public void onTextFormatRegular();
		public void onTextFormatBold();
		public void onTextFormatItalic();
		public void onTextFormatUnderline();
		public void onTextFormatDeleteLine();
	}

	/**
	 * The Context passed to the constructor, used to read styled attributes, inflate layouts and
	 * create pager pages in code.
	 */
	public Context context;
	public LinearLayout contentContainer, shadowLayout, backgroundLayout, strokeLayout, borderLayout, sizeLayout, opacityLayout;
	public RelativeLayout fontPickerLayout, menuDetailLayout, formatLayout;
	public RecyclerView colorPicker, gradientPicker, colorShadowPicker, fontPicker, textImagePicker;
	/**
	 * Underline indicators for the background, border and stroke pager tabs. This class only makes
	 * the color indicators visible, when each pager is first built.
	 */
	public View selectedBgColorLine, selectedBgGradientLine, selectedBgPaddingLine, selectedBgCornerLine,
			selectedBorderColorLine, selectedBorderGradientLine, selectedBorderPaddingLine, selectedBorderCornerLine,
			selectedStrokeColorLine, selectedStrokeSizeLine, selectedBorderSizeLine;

	/**
	 * These pagers get their pages only the first time their panel opens; until then they have no
	 * adapter.
	 */
	public ScrollViewPager backgroundSettingPager, strokeSettingPager, borderSettingPager;
	/**
	 * Shown or hidden by setVip.
	 */
	public ImageView borderVipIcon;

	/**
	 * Stays null until setOnTextSettingListener is called, and every forwarding path in this class
	 * checks it first.
	 */
	public TextSettingListener listener = null;
	/**
	 * currentMenu is 0 while no detail panel is open and 1 to 11 otherwise, matching the panel
	 * that hideCurrentMenu hides for each value. layoutMode is 0 by default; 1 selects the
	 * alternate column counts and item sizes.
	 */
	public int currentMenu, layoutMode = 0;
	/**
	 * Each flag is set true once its panel's content is built. Nothing in this class sets them
	 * back to false, so each panel is built at most once per view instance.
	 */
	public boolean colorInitialized = false, gradientInitialized = false, fontInitialized = false, shadowInitialized = false,
				backgroundInitialized = false, strokeInitialized = false, borderInitialized = false, bitmapInitialized = false,
			sizeInitialized = false;
	/**
	 * Kept for the top-level text color and shadow grids. The pager grids for background, stroke
	 * and border use local adapters that are not stored.
	 */
	public ColorAdapter colorAdapter = null, shadowAdapter = null;
	public GradientAdapter gradientAdapter = null;
	public FontListAdapter fontAdapter = null;
	/**
	 * Replaced each time setImagesInAdapter runs.
	 */
	public ImagePickerAdapter imageAdapter = null;
	public AppCompatSeekBar shadowSizeSeekBar;
	/**
	 * The list the image pick callback uses to resolve a position. A pick is ignored while this
	 * list is null or too short for the position.
	 */
	public List<ImageItem> imageItems = null;

	/**
	 * Both constructors go through init, so the panel is inflated and wired as soon as the view
	 * exists. There is no Context-only constructor, so code creating this view directly must pass
	 * an AttributeSet, which may be null.
	 */
	public TextSettingHorizontalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(attrs);
	}

	/**
	 * defStyle is passed only to LinearLayout; init reads the attributes without it.
	 */
	public TextSettingHorizontalLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(attrs);
	}

	/**
	 * Static entry that reaches the private setImagesInAdapter from outside this class. The raw
	 * List is handed on as a List of ImageItem, so its elements are expected to be ImageItem.
	 */
	public static void applyImages(TextSettingHorizontalLayout layout, List list) {
		layout.setImagesInAdapter(list);
	}

	/**
	 * Reads the optional background color and layout mode, inflates the panel into this view and
	 * looks up every child the menus need. It then wires the shadow seek bar and all click
	 * listeners; the contents of the menus are built later, in onClick.
	 */
	public final void init(AttributeSet attrs) {
		// Used when no attributes are given or the background attribute is absent.
		int backgroundColor = ResourceUtils.getColor(R.color.collageFooterSelectedBg);
		layoutMode = 0;
		if(attrs != null) {
			// The TypedArray is recycled right after the two reads so it goes back to the
			// framework pool. Reading from it after recycle would throw.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.topInfo);
			// index 0: background color, index 1: layout mode
			backgroundColor = a.getColor(0, ResourceUtils.getColor(R.color.collageFooterSelectedBg));
			layoutMode = a.getInt(1, 0);
			a.recycle();
		}

		// Passing this as the root attaches the inflated layout to this view and returns this
		// view, so the lookups below search the inflated tree.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_text_setting, this);
		contentContainer = (LinearLayout) view.findViewById(R.id.llTextSettingContainer);
		fontPickerLayout = (RelativeLayout) view.findViewById(R.id.rlFontPicker);
		menuDetailLayout = (RelativeLayout) view.findViewById(R.id.rlTextMenuDetail);
		colorPicker = (RecyclerView) view.findViewById(R.id.rvColorPicker);
		gradientPicker = (RecyclerView) view.findViewById(R.id.rvGradientPicker);
		fontPicker = (RecyclerView) view.findViewById(R.id.rvFontPicker);
		shadowLayout = (LinearLayout) view.findViewById(R.id.llShadow);
		backgroundLayout = (LinearLayout) view.findViewById(R.id.llBackground);
		strokeLayout = (LinearLayout) view.findViewById(R.id.llStroke);
		borderLayout = (LinearLayout) view.findViewById(R.id.llBorder);
		opacityLayout = (LinearLayout) view.findViewById(R.id.llOpacity);
		sizeLayout = (LinearLayout) view.findViewById(R.id.llSize);
		selectedBgColorLine = view.findViewById(R.id.selectedBgColorLine);
		selectedBgGradientLine = view.findViewById(R.id.selectedBgGradientLine);
		selectedBgPaddingLine = view.findViewById(R.id.selectedBgPaddingLine);
		selectedBgCornerLine = view.findViewById(R.id.selectedBgCornerLine);
		selectedBorderColorLine = view.findViewById(R.id.selectedBorderColorLine);
		selectedBorderGradientLine = view.findViewById(R.id.selectedBorderGradientLine);
		selectedBorderPaddingLine = view.findViewById(R.id.selectedBorderPaddingLine);
		selectedBorderCornerLine = view.findViewById(R.id.selectedBorderCornerLine);
		selectedBorderSizeLine = view.findViewById(R.id.selectedBorderSizeLine);
		selectedStrokeColorLine = view.findViewById(R.id.selectedStrokeColorLine);
		selectedStrokeSizeLine = view.findViewById(R.id.selectedStrokeSizeLine);
		colorShadowPicker = (RecyclerView) view.findViewById(R.id.rvColorShadowPicker);
		shadowSizeSeekBar = (AppCompatSeekBar) view.findViewById(R.id.sbShadowSize);
		backgroundSettingPager = (ScrollViewPager) view.findViewById(R.id.vpBackgroundSetting);
		strokeSettingPager = (ScrollViewPager) view.findViewById(R.id.vpStrokeSetting);
		borderSettingPager = (ScrollViewPager) view.findViewById(R.id.vpBorderSetting);
		textImagePicker = (RecyclerView) view.findViewById(R.id.rvTextImagePicker);
		formatLayout = (RelativeLayout) view.findViewById(R.id.rlTextFormat);
		borderVipIcon = (ImageView) view.findViewById(R.id.ivBorderVip);

		// Only the content container gets the color; the outer LinearLayout keeps its own
		// background.
		contentContainer.setBackgroundColor(backgroundColor);

		shadowSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags are forwarded, so setProgress called from code sends no radius.
				// For example, progress 12 arrives as radius 12.0.
				if(fromUser && listener != null)
					listener.onChangeShadowRadius(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});

		// These buttons and format rows all go through onClick, which dispatches by view id.
		view.findViewById(R.id.btnTextColorPicker).setOnClickListener(this);
		view.findViewById(R.id.btnFontPicker).setOnClickListener(this);
		view.findViewById(R.id.btnTextShadow).setOnClickListener(this);
		view.findViewById(R.id.btnTextBackground).setOnClickListener(this);
		view.findViewById(R.id.btnTextGradientPicker).setOnClickListener(this);
		view.findViewById(R.id.btnTextBitmapPicker).setOnClickListener(this);
		view.findViewById(R.id.btnTextStroke).setOnClickListener(this);
		view.findViewById(R.id.btnTextBorder).setOnClickListener(this);
		view.findViewById(R.id.btnTextFormat).setOnClickListener(this);
		view.findViewById(R.id.btnTextOpacity).setOnClickListener(this);
		view.findViewById(R.id.btnTextSize).setOnClickListener(this);
		view.findViewById(R.id.rlTextFormatRegular).setOnClickListener(this);
		view.findViewById(R.id.rlTextFormatBold).setOnClickListener(this);
		view.findViewById(R.id.rlTextFormatItalic).setOnClickListener(this);
		view.findViewById(R.id.rlTextFormatUnderline).setOnClickListener(this);
		view.findViewById(R.id.rlTextFormatDeleteLine).setOnClickListener(this);

		//Background tab click
		view.findViewById(R.id.llBgColor).setOnClickListener(new HorizontalBackgroundTab0Click(this));
		// The background tab rows, like the color tab just above, use separate listener objects.
		// The isFastClick check at the top of onClick therefore does not cover them.
		view.findViewById(R.id.llBgGradient).setOnClickListener(new HorizontalBackgroundTab1Click(this));
		view.findViewById(R.id.llBgPadding).setOnClickListener(new BackgroundPaddingClickListener(this));
		view.findViewById(R.id.llBgCorner).setOnClickListener(new HorizontalBackgroundTab3Click(this));

		//Stroke tab click
		view.findViewById(R.id.llStrokeColor).setOnClickListener(new HorizontalStrokeTab0Click(this));
		view.findViewById(R.id.llStrokeSize).setOnClickListener(new StrokeSizeClickListener(this));

		//Border tab click
		view.findViewById(R.id.llBorderColor).setOnClickListener(new BorderColorClickListener(this));
		view.findViewById(R.id.llBorderGradient).setOnClickListener(new HorizontalBorderTab1Click(this));
		view.findViewById(R.id.llBorderSize).setOnClickListener(new HorizontalBorderTab2Click(this));
		view.findViewById(R.id.llBorderPadding).setOnClickListener(new HorizontalBorderTab3Click(this));
		view.findViewById(R.id.llBorderCorner).setOnClickListener(new BorderCornerClickListener(this));

		// This card is wired here even though the font list itself is built only when the font
		// panel first opens.
		view.findViewById(R.id.cvAddTextFont).setOnClickListener(new AddFontClickListener(this));
	}

	/**
	 * Replaces any earlier listener; passing null stops all forwarding from this class.
	 */
	public void setOnTextSettingListener(TextSettingListener listener) {
		this.listener = listener;
	}

	/**
	 * Hides only the panel child for the current value. It leaves menuDetailLayout visible and
	 * currentMenu unchanged, so callers set currentMenu and show the container themselves. Values
	 * outside 1 to 11, including 0, hide nothing.
	 */
	public final void hideCurrentMenu() {
		if(currentMenu == 1)
			colorPicker.setVisibility(GONE);
		else if(currentMenu == 2)
			fontPickerLayout.setVisibility(GONE);
		else if(currentMenu == 3)
			shadowLayout.setVisibility(GONE);
		else if(currentMenu == 4)
			backgroundLayout.setVisibility(GONE);
		else if(currentMenu == 5)
			gradientPicker.setVisibility(GONE);
		else if(currentMenu == 6)
			strokeLayout.setVisibility(GONE);
		else if(currentMenu == 7)
			borderLayout.setVisibility(GONE);
		else if(currentMenu == 8)
			textImagePicker.setVisibility(GONE);
		else if(currentMenu == 9)
			formatLayout.setVisibility(GONE);
		else if(currentMenu == 10)
			opacityLayout.setVisibility(GONE);
		else if(currentMenu == 11)
			sizeLayout.setVisibility(GONE);
	}

	/**
	 * Builds the font list once: a fixed block of bundled fonts, then downloaded font packages
	 * whose files are present. It then attaches an adapter that forwards the picked FontItem to
	 * the listener.
	 */
	public final void loadFonts() {
		// Later opens reuse the existing adapter, so fonts downloaded after the first open do not
		// appear in this view instance.
		if(fontInitialized) return;

		LinearLayoutManager fontLayoutManager = new LinearLayoutManager(getContext());
		fontLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		this.fontPicker.setLayoutManager(fontLayoutManager);
		int fontPickerWidth = AppUtils.getScreenWidth();
		int fontPickerHeight = fontPickerWidth;
		if(layoutMode == 1)
			fontPickerHeight = AppUtils.dpToPx(200);

		//Create the font picker
		ArrayList<FontItem> fonts = new ArrayList<>();
		// The first entry has an empty path and type 0. Bundled asset fonts use type 1 and
		// downloaded ones type 2, and each entry also carries a string resource as its third
		// argument.
		fonts.add(new FontItem("", 0, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/DoubleFeature20.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/Sanotra Bold.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/julies.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/OctemberScript.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/ashy.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/pointy.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/tireshop.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/MfStillKindaRidiculous.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/ahundredmiles.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/Binz.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/Blunt.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/FreeUniversal-Bold.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/gtw.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/Jester.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/clementine.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/Laine.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/OldFolksShuffle.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/Pacifico.ttf", 1, ResourceUtils.getString(R.string.helloEn)));
		fonts.add(new FontItem("fonts/Roboto-Thin.ttf", 1, ResourceUtils.getString(R.string.helloEn)));

		// The rest of the bundled fonts pair with the other hello string resources instead of
		// helloEn.
		fonts.add(new FontItem("fonts/maobi.ttf", 1, ResourceUtils.getString(R.string.helloZh)));
		fonts.add(new FontItem("fonts/hanti.ttf", 1, ResourceUtils.getString(R.string.helloZh)));
		fonts.add(new FontItem("fonts/Hi-DEVANEW.ttf", 1, ResourceUtils.getString(R.string.helloHi)));
		fonts.add(new FontItem("fonts/Hi-DVSR0xtt.ttf", 1, ResourceUtils.getString(R.string.helloHi)));
		fonts.add(new FontItem("fonts/arabic.ttf", 1, ResourceUtils.getString(R.string.helloArabic)));
		fonts.add(new FontItem("fonts/french.ttf", 1, ResourceUtils.getString(R.string.helloFrench)));
		fonts.add(new FontItem("fonts/portuguese1.ttf", 1, ResourceUtils.getString(R.string.helloPortuguese)));
		fonts.add(new FontItem("fonts/spain.ttf", 1, ResourceUtils.getString(R.string.helloSpain)));
		fonts.add(new FontItem("fonts/india.ttf", 1, ResourceUtils.getString(R.string.helloHi)));

		//Get new fonts
		FontPackageManager mFontPackageManager = FontPackageManager.getInstance();
		// Package records come from FontPackageManager, and only those flagged as downloaded are
		// considered below.
		ArrayList<FontPackageInfo> mFontPackageList = (ArrayList<FontPackageInfo>) mFontPackageManager.getAllFontPackages();
		if(mFontPackageList.size() > 0){
			for(FontPackageInfo f : mFontPackageList){
				if(f.getIsDownload()){
					// The path is built by plain concatenation, so getCacheDirPath must end with a
					// separator. For example, a cache path "/cache/" and font path "x.ttf" give
					// "/cache/fonts/x.ttf".
					String fontPath = StoragePaths.getCacheDirPath() + "fonts" + File.separator + f.getFontPath();

					// A record whose file is missing is skipped instead of being added as an entry
					// that cannot load.
					boolean isExist = FileUtils.INSTANCE.isExist(fontPath);
					if(isExist)
						fonts.add(new FontItem(fontPath, 2, f.getShowText()));
				}
			}
		}

		fontAdapter = new FontListAdapter(getContext(), fonts, new FontListAdapter.FontPickListener() {
			@Override
			public void onClick(FontItem font) {
				if(listener != null)
					listener.onChangeFont(font);
			}
		});
		this.fontPicker.setAdapter(fontAdapter);
		fontAdapter.notifyDataSetChanged();
		// Set only after the adapter is attached, so an exception earlier in this method leaves
		// the flag false and the build is tried again on the next open.
		fontInitialized = true;
	}

	/**
	 * Sets up the image grid with a fresh layout manager and adapter on every call, replacing any
	 * earlier ones. The pick callback turns a position into a bitmap for the listener.
	 */
	private void setImagesInAdapter(List<ImageItem> items) {
		// By default the grid uses the full screen width for sizing and 6 columns. layoutMode 1
		// uses the width less dpToPx(120) and 10 columns, the same pair the text gradient grid
		// uses.
		int itemSize = AppUtils.getScreenWidth();
		int spanCount = 6;

		if(layoutMode == 1) {
			itemSize = AppUtils.getScreenWidth() - AppUtils.dpToPx(120);
			spanCount = 10;
		}

		LinearLayoutManager mGradientLayout = new GridLayoutManager(getContext(), spanCount);
		mGradientLayout.setOrientation(LinearLayoutManager.VERTICAL);
		this.textImagePicker.setLayoutManager(mGradientLayout);

		imageAdapter = new ImagePickerAdapter(getContext(), items, new ImagePickerAdapter.ImagePickListener() {
			@Override
			public void onPick(int position) {
				// The position is resolved against imageItems, not the list given to the adapter.
				// It is dropped when listener is null or the position is past the end, for example
				// position 5 with 5 items.
				if (listener != null && imageItems != null && imageItems.size() > position) {
					final ImageItem item = imageItems.get(position);
					// Type 0 clears the paint bitmap by sending null at once, without a background
					// task.
					if(item.type == 0)
						listener.onChangePaintBitmap(null);
					else {
						// Decoding happens inside the subscribe body, so it runs on the io
						// scheduler. Type 1 decodes a drawable resource by resId, and any other
						// type decodes the file at item.path.
						ObservableOnSubscribe<Bitmap> source = new ObservableOnSubscribe<Bitmap>() {
							@Override
							public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
								Bitmap bitmap = null;
								if (item.type == 1)
									bitmap = BitmapFactory.decodeResource(getResources(), item.resId);
								else
									bitmap = AppUtils.decodeBitmapFromFile(item.path);
								// A failed decode emits nothing, so the listener is not called for
								// that pick.
								if (bitmap != null)
									emitter.onNext(bitmap);
							}
						};

						// subscribeOn moves decoding off the main thread and observeOn brings the
						// bitmap back to it. As a result, onChangePaintBitmap on this path runs on
						// the main thread.
						new ObservableCreate<>(source)
								.subscribeOn(io.reactivex.schedulers.Schedulers.io())
								.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
								.subscribe(new io.reactivex.functions.Consumer() {
									@Override
									public void accept(Object value) throws Exception {
										listener.onChangePaintBitmap((Bitmap) value);
									}
								});
					}
				}
			}
		}, spanCount, itemSize);
		this.textImagePicker.setAdapter(imageAdapter);
		imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps flagged by isFastClick are dropped before any menu state changes.
		if(ResourceUtils.isFastClick())
			return;

		// Each menu button toggles. Tapping the open menu's button hides the container and its
		// panel and resets currentMenu to 0. Tapping another button hides the old panel, records
		// the new menu, builds its content if needed and slides the container in.
		switch(v.getId()) {
			case R.id.btnFontPicker:
			{
				// The font list is built on first open by loadFonts and reused after that.
				if(currentMenu == 2) {
					menuDetailLayout.setVisibility(GONE);
					currentMenu = 0;
					fontPickerLayout.setVisibility(GONE);
				} else {
					hideCurrentMenu();
					currentMenu = 2;

					loadFonts();
					// The slide starts one full own height below the final position (Y from 1 to
					// 0, relative to self) and rises to it over 200 ms. The container is made
					// visible before the animation starts so it is drawn during the slide.
					TranslateAnimation animation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					animation.setDuration(200);
					menuDetailLayout.setVisibility(VISIBLE);
					menuDetailLayout.startAnimation(animation);
					fontPickerLayout.setVisibility(VISIBLE);
				}
			}
			break;
			case R.id.btnTextColorPicker:
			{
				if(currentMenu == 1) {
					menuDetailLayout.setVisibility(GONE);
					currentMenu = 0;
					colorPicker.setVisibility(GONE);
				} else {
					hideCurrentMenu();
					currentMenu = 1;

					// The text color grid uses 9 columns, or 12 in layoutMode 1. Its colors come
					// from StoragePaths.getTextColor, and picks go to TextColorPickListener2.
					if(!colorInitialized && !colorInitialized) {
						int spanCount = 9;

						if(layoutMode == 1) {
							spanCount = 12;
						}

						LinearLayoutManager mLayoutManager = new GridLayoutManager(getContext(), spanCount);
						mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
						colorPicker.setLayoutManager(mLayoutManager);

						colorAdapter = new ColorAdapter(getContext(), StoragePaths.getTextColor(), new TextColorPickListener2(this));
						colorPicker.setAdapter(colorAdapter);
						colorAdapter.notifyDataSetChanged();
						colorInitialized = true;
					}

					TranslateAnimation animation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					animation.setDuration(200);
					menuDetailLayout.setVisibility(VISIBLE);
					menuDetailLayout.startAnimation(animation);
					colorPicker.setVisibility(VISIBLE);
				}
			}
			break;
			case R.id.btnTextGradientPicker:
			{
				if(currentMenu == 5) {
					menuDetailLayout.setVisibility(GONE);
					currentMenu = 0;
					gradientPicker.setVisibility(GONE);
				} else {
					hideCurrentMenu();

					// spanCount and itemSize are used both for the grid columns and as adapter
					// arguments: 6 columns over the full screen width by default, or 10 columns
					// over the width less dpToPx(120) in layoutMode 1.
					if(!gradientInitialized) {
						int itemSize = AppUtils.getScreenWidth();
						int spanCount = 6;

						if(layoutMode == 1) {
							itemSize = AppUtils.getScreenWidth() - AppUtils.dpToPx(120);
							spanCount = 10;
						}

						LinearLayoutManager mGradientLayout = new GridLayoutManager(getContext(), spanCount);
						mGradientLayout.setOrientation(LinearLayoutManager.VERTICAL);
						this.gradientPicker.setLayoutManager(mGradientLayout);

						gradientAdapter = new GradientAdapter(getContext(), new TextGradientPickListener(this), spanCount, itemSize);
						this.gradientPicker.setAdapter(gradientAdapter);
						gradientAdapter.notifyDataSetChanged();
						gradientInitialized = true;
					}

					TranslateAnimation animation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					animation.setDuration(200);
					menuDetailLayout.setVisibility(VISIBLE);
					menuDetailLayout.startAnimation(animation);
					currentMenu = 5;
					gradientPicker.setVisibility(VISIBLE);
				}
			}
			break;
			case R.id.btnTextShadow:
			{
				if(currentMenu == 3) {
					menuDetailLayout.setVisibility(GONE);
					currentMenu = 0;
					shadowLayout.setVisibility(GONE);
				} else {
					hideCurrentMenu();
					menuDetailLayout.setVisibility(VISIBLE);
					currentMenu = 3;

					// Shadow colors come from StoragePaths.getTextShadowColor in a 6-column grid,
					// or 8 columns in layoutMode 1. The radius seek bar was already wired in init.
					if(!shadowInitialized) {
						int spanCount = 6;

						if(layoutMode == 1) {
							spanCount = 8;
						}

						LinearLayoutManager mLayoutManager = new GridLayoutManager(getContext(), spanCount);
						mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
						colorShadowPicker.setLayoutManager(mLayoutManager);

						shadowAdapter = new ColorAdapter(getContext(), StoragePaths.getTextShadowColor(), new ShadowColorPickListener(this));
						colorShadowPicker.setAdapter(shadowAdapter);
						shadowAdapter.notifyDataSetChanged();
						shadowInitialized = true;
					}

					TranslateAnimation animation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					animation.setDuration(200);
					menuDetailLayout.setVisibility(VISIBLE);
					menuDetailLayout.startAnimation(animation);
					shadowLayout.setVisibility(VISIBLE);
				}
			}
			break;
			case R.id.btnTextBackground:
			{
				if(currentMenu == 4) {
					menuDetailLayout.setVisibility(GONE);
					currentMenu = 0;
					backgroundLayout.setVisibility(GONE);
				} else {
					hideCurrentMenu();
					currentMenu = 4;

					// Built once as four pager pages in the order color grid, gradient grid,
					// padding, corner, so page indices 0 to 3 follow that order.
					if(!backgroundInitialized) {
						ArrayList<View> settingPages = new ArrayList<>();

						int gColorSpanCount = 9;
						int gGradientSpanCount = 6;
						int gItemSize = AppUtils.getScreenWidth();

						// layoutMode 1 uses 12 color columns, and 4 gradient columns with item
						// size dpToPx(200) instead of the screen width.
						if(layoutMode == 1) {
							gColorSpanCount = 12;
							gGradientSpanCount = 4;
							gItemSize = AppUtils.dpToPx(200);
						}

						// These grids are created in code rather than inflated, and exist only as
						// pager pages.
						RecyclerView pagerColorPicker = new RecyclerView(context, null);
						LinearLayoutManager mLayoutManager = new GridLayoutManager(getContext(), gColorSpanCount);
						mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
						pagerColorPicker.setLayoutManager(mLayoutManager);

						ColorAdapter gColorAdapter = new ColorAdapter(getContext(), StoragePaths.getTextBackgroundColor(), new HorizontalBgColorListener(this));
						pagerColorPicker.setAdapter(gColorAdapter);
						gColorAdapter.notifyDataSetChanged();

						RecyclerView pagerGradientPicker = new RecyclerView(context, null);
						LinearLayoutManager mGLayoutManager = new GridLayoutManager(getContext(), gGradientSpanCount);
						mGLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
						pagerGradientPicker.setLayoutManager(mGLayoutManager);

						GradientAdapter gGradientAdapter = new GradientAdapter(getContext(), new HorizontalBgGradientListener(this), gGradientSpanCount, gItemSize);
						pagerGradientPicker.setAdapter(gGradientAdapter);
						gGradientAdapter.notifyDataSetChanged();

						// One padding layout holds both the horizontal and the vertical seek bar,
						// each with its own listener. It is inflated with a null root, so it is
						// attached only when the pager adds it.
						View padding = LayoutInflater.from(context).inflate(R.layout.layout_text_bg_padding, null);
						AppCompatSeekBar paddingSeek = (AppCompatSeekBar) padding.findViewById(R.id.sbHorizontalPadding);
						paddingSeek.setOnSeekBarChangeListener(new HorizontalBgPaddingHListener(this));

						AppCompatSeekBar paddingVSeek = (AppCompatSeekBar) padding.findViewById(R.id.sbVerticalPadding);
						paddingVSeek.setOnSeekBarChangeListener(new HorizontalBgPaddingVListener(this));

						View corner = LayoutInflater.from(context).inflate(R.layout.layout_text_corner, null);
						AppCompatSeekBar cornerSeek = (AppCompatSeekBar) corner.findViewById(R.id.sbCornerRadius);
						cornerSeek.setOnSeekBarChangeListener(new HorizontalBgCornerListener(this));

						settingPages.add(pagerColorPicker);
						settingPages.add(pagerGradientPicker);
						settingPages.add(padding);
						settingPages.add(corner);
						TabPagerAdapter pages = new TabPagerAdapter(settingPages);
						backgroundSettingPager.setCanScrool(true);
						backgroundSettingPager.setAdapter(pages);
						backgroundSettingPager.addOnPageChangeListener(new BackgroundPagerListener(this));
						// The pager starts on page 0, so the color tab indicator is shown when the
						// pager is built.
						selectedBgColorLine.setVisibility(VISIBLE);
						backgroundInitialized = true;
					}

					TranslateAnimation animation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					animation.setDuration(200);
					menuDetailLayout.setVisibility(VISIBLE);
					menuDetailLayout.startAnimation(animation);
					backgroundLayout.setVisibility(VISIBLE);
				}
			}
			break;
			case R.id.btnTextBitmapPicker:
			{
				if(currentMenu == 8) {
					menuDetailLayout.setVisibility(GONE);
					currentMenu = 0;
					textImagePicker.setVisibility(GONE);
				} else {
					hideCurrentMenu();

					// The first open starts an asynchronous load: BitmapSource runs on the io
					// scheduler and BitmapSubscriber2 receives on the main thread. The flag is set
					// right after subscribing rather than when loading ends, so reopening during a
					// load starts no second one. The panel is shown right away and may stay empty
					// until results arrive.
					if(!bitmapInitialized) {
						BitmapSource source = new BitmapSource(this);
						new ObservableCreate<>(source)
								.subscribeOn(io.reactivex.schedulers.Schedulers.io())
								.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
								.subscribe(new BitmapSubscriber2(this));
						bitmapInitialized = true;
					}

					TranslateAnimation animation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					animation.setDuration(200);
					menuDetailLayout.setVisibility(VISIBLE);
					menuDetailLayout.startAnimation(animation);
					currentMenu = 8;
					textImagePicker.setVisibility(VISIBLE);
				}
			}
			break;
			case R.id.btnTextStroke:
			{
				if(currentMenu == 6) {
					menuDetailLayout.setVisibility(GONE);
					currentMenu = 0;
					strokeLayout.setVisibility(GONE);
				} else {
					hideCurrentMenu();
					currentMenu = 6;

					// The stroke pager has two pages, a color grid and then the size seek bar. The
					// grid uses 9 color columns, or 12 in layoutMode 1.
					if(!strokeInitialized) {
						ArrayList<View> settingPages = new ArrayList<>();

						int gColorSpanCount = 9;

						if(layoutMode == 1) {
							gColorSpanCount = 12;
						}

						RecyclerView pagerColorPicker = new RecyclerView(context, null);
						LinearLayoutManager mLayoutManager = new GridLayoutManager(getContext(), gColorSpanCount);
						mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
						pagerColorPicker.setLayoutManager(mLayoutManager);

						ColorAdapter gColorAdapter = new ColorAdapter(getContext(), StoragePaths.getTextBackgroundColor(), new StrokeColorForwarder(this));
						pagerColorPicker.setAdapter(gColorAdapter);
						gColorAdapter.notifyDataSetChanged();

						View stroke = LayoutInflater.from(context).inflate(R.layout.layout_text_stroke_size, null);
						AppCompatSeekBar strokeSeek = (AppCompatSeekBar) stroke.findViewById(R.id.sbStrokeSize);
						strokeSeek.setOnSeekBarChangeListener(new HorizontalStrokeSizeListener(this));

						settingPages.add(pagerColorPicker);
						settingPages.add(stroke);
						TabPagerAdapter pages = new TabPagerAdapter(settingPages);
						strokeSettingPager.setCanScrool(true);
						strokeSettingPager.setAdapter(pages);
						strokeSettingPager.addOnPageChangeListener(new HorizontalPageChangeListener(this));
						selectedStrokeColorLine.setVisibility(VISIBLE);
						strokeInitialized = true;
					}

					TranslateAnimation animation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					animation.setDuration(200);
					menuDetailLayout.setVisibility(VISIBLE);
					menuDetailLayout.startAnimation(animation);
					strokeLayout.setVisibility(VISIBLE);
				}
			}
			break;
			case R.id.btnTextBorder:
			{
				if(currentMenu == 7) {
					menuDetailLayout.setVisibility(GONE);
					currentMenu = 0;
					borderLayout.setVisibility(GONE);
				} else {
					hideCurrentMenu();
					currentMenu = 7;

					// The border pager has five pages in the order color, gradient, size, padding,
					// corner. The padding and corner layouts are inflated fresh here, so their
					// seek bars are separate from the background panel's and use border listeners.
					if(!borderInitialized) {
						ArrayList<View> settingPages = new ArrayList<>();

						int gColorSpanCount = 9;
						int gGradientSpanCount = 6;
						int gItemSize = AppUtils.getScreenWidth();

						// layoutMode 1 uses 12 color columns and 10 gradient columns over the
						// screen width less dpToPx(120). This differs from the background gradient
						// grid's 4 columns at dpToPx(200).
						if(layoutMode == 1) {
							gColorSpanCount = 12;
							gGradientSpanCount = 10;
							gItemSize = AppUtils.getScreenWidth() - AppUtils.dpToPx(120);
						}

						RecyclerView pagerColorPicker = new RecyclerView(context, null);
						LinearLayoutManager mLayoutManager = new GridLayoutManager(getContext(), gColorSpanCount);
						mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
						pagerColorPicker.setLayoutManager(mLayoutManager);

						ColorAdapter gColorAdapter = new ColorAdapter(getContext(), StoragePaths.getTextBackgroundColor(), new BorderColorPickListener2(this));
						pagerColorPicker.setAdapter(gColorAdapter);
						gColorAdapter.notifyDataSetChanged();

						RecyclerView pagerGradientPicker = new RecyclerView(context, null);
						LinearLayoutManager mGLayoutManager = new GridLayoutManager(getContext(), gGradientSpanCount);
						mGLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
						pagerGradientPicker.setLayoutManager(mGLayoutManager);

						GradientAdapter gGradientAdapter = new GradientAdapter(getContext(), new BorderGradientPickListener2(this), gGradientSpanCount, gItemSize);
						pagerGradientPicker.setAdapter(gGradientAdapter);
						gGradientAdapter.notifyDataSetChanged();

						View stroke = LayoutInflater.from(context).inflate(R.layout.layout_text_border_size, null);
						AppCompatSeekBar strokeSeek = (AppCompatSeekBar) stroke.findViewById(R.id.sbBorderSize);
						strokeSeek.setOnSeekBarChangeListener(new BorderSizeSeekListener2(this));

						View padding = LayoutInflater.from(context).inflate(R.layout.layout_text_bg_padding, null);
						AppCompatSeekBar paddingSeek = (AppCompatSeekBar) padding.findViewById(R.id.sbHorizontalPadding);
						paddingSeek.setOnSeekBarChangeListener(new BorderHPaddingSeekListener(this));

						AppCompatSeekBar paddingVSeek = (AppCompatSeekBar) padding.findViewById(R.id.sbVerticalPadding);
						paddingVSeek.setOnSeekBarChangeListener(new BorderVPaddingSeekListener(this));

						View corner = LayoutInflater.from(context).inflate(R.layout.layout_text_corner, null);
						AppCompatSeekBar cornerSeek = (AppCompatSeekBar) corner.findViewById(R.id.sbCornerRadius);
						cornerSeek.setOnSeekBarChangeListener(new BorderCornerSeekListener2(this));

						settingPages.add(pagerColorPicker);
						settingPages.add(pagerGradientPicker);
						settingPages.add(stroke);
						settingPages.add(padding);
						settingPages.add(corner);
						TabPagerAdapter pages = new TabPagerAdapter(settingPages);
						borderSettingPager.setCanScrool(true);
						borderSettingPager.setAdapter(pages);
						borderSettingPager.addOnPageChangeListener(new BorderPagerListener(this));
						selectedBorderColorLine.setVisibility(VISIBLE);
						borderInitialized = true;
					}

					TranslateAnimation animation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					animation.setDuration(200);
					menuDetailLayout.setVisibility(VISIBLE);
					menuDetailLayout.startAnimation(animation);
					borderLayout.setVisibility(VISIBLE);
				}
			}
			break;
			case R.id.btnTextFormat:
			{
				// The format panel's content comes entirely from the inflated layout, so there is
				// nothing to build. Its rows are handled by the cases at the end of this switch.
				if(currentMenu == 9) {
					menuDetailLayout.setVisibility(GONE);
					currentMenu = 0;
					formatLayout.setVisibility(GONE);
				} else {
					hideCurrentMenu();
					currentMenu = 9;

					TranslateAnimation animation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					animation.setDuration(200);
					menuDetailLayout.setVisibility(VISIBLE);
					menuDetailLayout.startAnimation(animation);
					formatLayout.setVisibility(VISIBLE);
				}
			}
			break;
			case R.id.btnTextOpacity:
			{
				if(currentMenu == 10) {
					menuDetailLayout.setVisibility(GONE);
					currentMenu = 0;
					opacityLayout.setVisibility(GONE);
				} else {
					hideCurrentMenu();
					currentMenu = 10;

					// The opacity seek bar belongs to the inflated layout, which findViewById on
					// this view searches.
					AppCompatSeekBar opacitySeek = (AppCompatSeekBar) findViewById(R.id.sbTextOpacity);
					opacitySeek.setOnSeekBarChangeListener(new OpacitySeekListener(this));

					TranslateAnimation animation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					animation.setDuration(200);
					menuDetailLayout.setVisibility(VISIBLE);
					menuDetailLayout.startAnimation(animation);
					opacityLayout.setVisibility(VISIBLE);
				}
			}
			break;
			case R.id.btnTextSize:
			{
				if(currentMenu == 11) {
					menuDetailLayout.setVisibility(GONE);
					currentMenu = 0;
					sizeLayout.setVisibility(GONE);
				} else {
					hideCurrentMenu();
					currentMenu = 11;

					// The size seek bar's listener is attached once, guarded by sizeInitialized.
					if(!sizeInitialized) {
						AppCompatSeekBar sizeSeek = (AppCompatSeekBar) findViewById(R.id.sbTextSize);
						sizeSeek.setOnSeekBarChangeListener(new SizeSeekListener(this));
						sizeInitialized = true;
					}

					TranslateAnimation animation = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1,
							TranslateAnimation.RELATIVE_TO_SELF, 0);
					animation.setDuration(200);
					menuDetailLayout.setVisibility(VISIBLE);
					menuDetailLayout.startAnimation(animation);
					sizeLayout.setVisibility(VISIBLE);
				}
			}
			break;
			// The format rows only forward to the listener and leave the open menu and currentMenu
			// unchanged.
			case R.id.rlTextFormatRegular:
			{
				if(listener != null)
					listener.onTextFormatRegular();
			}
			break;
			case R.id.rlTextFormatBold:
			{
				if(listener != null)
					listener.onTextFormatBold();
			}
			break;
			case R.id.rlTextFormatItalic:
			{
				if(listener != null)
					listener.onTextFormatItalic();
			}
			break;
			case R.id.rlTextFormatUnderline:
			{
				if(listener != null)
					listener.onTextFormatUnderline();
			}
			break;
			case R.id.rlTextFormatDeleteLine:
			{
				if(listener != null)
					listener.onTextFormatDeleteLine();
			}
			break;
		}
	}

	/**
	 * Shows borderVipIcon when hasVip is false and hides it otherwise. Nothing in this class uses
	 * the value to control whether the border panel opens.
	 */
	public void setVip(boolean hasVip) {
		if(hasVip) {
			borderVipIcon.setVisibility(GONE);
		} else {
			borderVipIcon.setVisibility(VISIBLE);
		}
	}
}
