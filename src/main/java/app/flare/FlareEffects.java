/*
 * Keeps one static list of flare entries for the whole app and turns a list index into a full-size
 * decoded bitmap. The static initializer builds the list once. It adds a placeholder at index 0,
 * then makes a long run of AnimationUtil.addFlare calls, each given the single category constant,
 * an icon drawable, a full drawable, sometimes a true flag, and the list itself. getFlareBitmap
 * and getFlareBitmapa read that shared list by index and decode the entry's drawableId through the
 * application context's resources. Class initialization fills the list before either method can
 * run, but AppApplication.context must already be set when a bitmap is requested.
 */
package app.flare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lormevik.photocollage.AppApplication;
import com.lormevik.photocollage.R;

import app.editor.core.model.FlareItem;

import app.common.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members, so callers reach it through the class name and share one list across
 * the app process.
 */
public class FlareEffects {
	/**
	 * Used only as the first FlareItem constructor argument of the index-0 placeholder; no other
	 * entry in this class is built with it.
	 */
	public static final int NOFLARE = -1;
	/**
	 * Passed for every entry built here, the placeholder included, so all of them carry category
	 * 0.
	 */
	public static final int CATAGORY1 = 0;
	/**
	 * Public, static and not final, so any code can read, change or replace it, and both decoders
	 * index whatever list is current when they run. An entry's position is what a caller's index
	 * means.
	 */
	public static List<FlareItem> flares;

	/**
	 * Returns a newly decoded bitmap for the entry at index. It returns null when index is 0 or
	 * below, when index is at or past flares.size(), or when the resource fails to decode. With
	 * 151 entries, index 150 decodes, while 151 and 0 both give null.
	 */
	public static Bitmap getFlareBitmap(int index) {
		// Turns away 0 and every negative index before the list is read, so the placeholder at
		// index 0 is never decoded.
		if (index < 1)
			return null;
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();

		// Asks for 4 bytes per pixel with a full 8-bit alpha channel; a 1080 by 1080 drawable then
		// takes 1080 * 1080 * 4 = 4,665,600 bytes.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// A sample size of 1 decodes at full stored size with no shrinking, so memory use grows
		// with the drawable's width times height.
		options.inSampleSize = 1;

		// The upper bound keeps an index at or past the end from throwing
		// IndexOutOfBoundsException; such an index falls through and returns null.
		if (index >= 0 && index < flares.size()) {
			FlareItem effectItem = flares.get(index);
			// AppApplication.context is dereferenced here, so it must be set before any bitmap is
			// requested. decodeResource gives null when the data can't be decoded, and callers
			// can't tell that apart from a bad index.
			bitmap = BitmapFactory.decodeResource(AppApplication.context.getResources(), effectItem.drawableId, options);
		}

		// Each call decodes again, so two requests for the same index yield two separate bitmaps,
		// each held by its caller.
		return bitmap;
	}

	/**
	 * Takes exactly the same steps as getFlareBitmap, with the same bounds, options and null
	 * cases, so for one index both give equal results, each a fresh decode.
	 */
	public static Bitmap getFlareBitmapa(int index) {
		// As in getFlareBitmap, 0 and negatives return null before the list is used.
		if (index < 1)
			return null;
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inSampleSize = 1;

		// An index at or past flares.size() returns null here too.
		if (index >= 0 && index < flares.size()) {
			FlareItem effectItem = flares.get(index);
			bitmap = BitmapFactory.decodeResource(AppApplication.context.getResources(), effectItem.drawableId, options);
		}

		return bitmap;
	}

	static {
		// Runs once, at class initialization, which the first call to either decoder or the first
		// read of flares triggers. Nothing in this block reads AppApplication.context, so building
		// the list never needs it; only decoding does.
		flares = new ArrayList<FlareItem>();
		// Index 0 is the "no flare" entry; bitmaps are only decoded from index 1 on.
		flares.add(new FlareItem(NOFLARE, CATAGORY1, 0));
		// Each addFlare call gets the shared list to fill. If every call appends one entry, this
		// one sits at index 1, and the indices noted below follow from counting calls in order.
		// Moving, adding or dropping a call shifts every later index.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_1_icon, R.drawable.flare50_gradient1_1, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_2_icon, R.drawable.flare50_gradient1_2, flares);
		// Calls with a trailing true use the five-argument overload of addFlare. Whatever the
		// four-argument form does about that setting is decided inside AnimationUtil.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_3_icon, R.drawable.flare50_gradient1_3, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_4_icon, R.drawable.flare50_gradient1_4, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_5_icon, R.drawable.flare50_gradient1_5, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare_prism1_icon, R.drawable.flare_prism1, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare_prism2_icon, R.drawable.flare_prism2, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare_prism3_icon, R.drawable.flare_prism3, true, flares);

		// On the same one-entry-per-call count, the seven calls above fill indices 2 to 8, and
		// this group of five takes 9 to 13.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_6_icon, R.drawable.flare50_gradient1_6, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_7_icon, R.drawable.flare50_gradient1_7, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_8_icon, R.drawable.flare50_gradient1_8, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_9_icon, R.drawable.flare50_gradient1_9, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_10_icon, R.drawable.flare50_gradient1_10, true, flares);

		// Three bubble entries, indices 14 to 16 on that count.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare_bubble_1_icon, R.drawable.flare_bubble_1, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare_bubble_2_icon, R.drawable.flare_bubble_2, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare_bubble_3_icon, R.drawable.flare_bubble_3, true, flares);

		// Thirty calls, indices 17 to 46. The numbers inside the resource names don't track list
		// positions; only call order sets the index.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_11_icon, R.drawable.flare50_gradient1_11, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_12_icon, R.drawable.flare50_gradient1_12, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_13_icon, R.drawable.flare50_gradient1_13, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_14_icon, R.drawable.flare50_gradient1_14, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_15_icon, R.drawable.flare50_gradient1_15, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_16_icon, R.drawable.flare50_gradient1_16, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_17_icon, R.drawable.flare50_gradient1_17, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_19_icon, R.drawable.flare50_gradient1_19, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_20_icon, R.drawable.flare50_gradient1_20, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_21_icon, R.drawable.flare50_gradient1_21, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_22_icon, R.drawable.flare50_gradient1_22, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_23_icon, R.drawable.flare50_gradient1_23, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_24_icon, R.drawable.flare50_gradient1_24, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_25_icon, R.drawable.flare50_gradient1_25, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_26_icon, R.drawable.flare50_gradient1_26, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_27_icon, R.drawable.flare50_gradient1_27, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_28_icon, R.drawable.flare50_gradient1_28, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_29_icon, R.drawable.flare50_gradient1_29, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_30_icon, R.drawable.flare50_gradient1_30, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_31_icon, R.drawable.flare50_gradient1_31, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_32_icon, R.drawable.flare50_gradient1_32, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_33_icon, R.drawable.flare50_gradient1_33, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_34_icon, R.drawable.flare50_gradient1_34, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_35_icon, R.drawable.flare50_gradient1_35, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_36_icon, R.drawable.flare50_gradient1_36, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_37_icon, R.drawable.flare50_gradient1_37, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_38_icon, R.drawable.flare50_gradient1_38, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_39_icon, R.drawable.flare50_gradient1_39, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_40_icon, R.drawable.flare50_gradient1_40, true, flares);
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare50_gradient1_41_icon, R.drawable.flare50_gradient1_41, flares);

		// Twenty-three flare60_rays1 calls, indices 47 to 69.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_1_icon, R.drawable.flare60_rays1_1, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_2_icon, R.drawable.flare60_rays1_2, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_3_icon, R.drawable.flare60_rays1_3, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_4_icon, R.drawable.flare60_rays1_4, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_5_icon, R.drawable.flare60_rays1_5, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_6_icon, R.drawable.flare60_rays1_6, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_7_icon, R.drawable.flare60_rays1_7, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_8_icon, R.drawable.flare60_rays1_8, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_9_icon, R.drawable.flare60_rays1_9, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_10_icon, R.drawable.flare60_rays1_10, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_11_icon, R.drawable.flare60_rays1_11, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_12_icon, R.drawable.flare60_rays1_12, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_13_icon, R.drawable.flare60_rays1_13, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_14_icon, R.drawable.flare60_rays1_14, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_15_icon, R.drawable.flare60_rays1_15, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_16_icon, R.drawable.flare60_rays1_16, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_17_icon, R.drawable.flare60_rays1_17, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_18_icon, R.drawable.flare60_rays1_18, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_19_icon, R.drawable.flare60_rays1_19, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_20_icon, R.drawable.flare60_rays1_20, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_21_icon, R.drawable.flare60_rays1_21, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_22_icon, R.drawable.flare60_rays1_22, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare60_rays1_23_icon, R.drawable.flare60_rays1_23, true, flares);

		// Eighteen flare70_spot1 calls, indices 70 to 87.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_1_icon, R.drawable.flare70_spot1_1, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_2_icon, R.drawable.flare70_spot1_2, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_3_icon, R.drawable.flare70_spot1_3, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_4_icon, R.drawable.flare70_spot1_4, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_5_icon, R.drawable.flare70_spot1_5, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_6_icon, R.drawable.flare70_spot1_6, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_7_icon, R.drawable.flare70_spot1_7, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_8_icon, R.drawable.flare70_spot1_8, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_9_icon, R.drawable.flare70_spot1_9, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_10_icon, R.drawable.flare70_spot1_10, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_11_icon, R.drawable.flare70_spot1_11, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_12_icon, R.drawable.flare70_spot1_12, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_13_icon, R.drawable.flare70_spot1_13, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_14_icon, R.drawable.flare70_spot1_14, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_15_icon, R.drawable.flare70_spot1_15, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_16_icon, R.drawable.flare70_spot1_16, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_17_icon, R.drawable.flare70_spot1_17, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare70_spot1_18_icon, R.drawable.flare70_spot1_18, true, flares);

		// Four flare80_fireworks1 calls, indices 88 to 91.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare80_fireworks1_1_icon, R.drawable.flare80_fireworks1_1, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare80_fireworks1_2_icon, R.drawable.flare80_fireworks1_2, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare80_fireworks1_3_icon, R.drawable.flare80_fireworks1_3, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare80_fireworks1_4_icon, R.drawable.flare80_fireworks1_4, true, flares);

		// Seven flare80_smoke1 calls, indices 92 to 98.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare80_smoke1_1_icon, R.drawable.flare80_smoke1_1, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare80_smoke1_2_icon, R.drawable.flare80_smoke1_2, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare80_smoke1_3_icon, R.drawable.flare80_smoke1_3, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare80_smoke1_4_icon, R.drawable.flare80_smoke1_4, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare80_smoke1_5_icon, R.drawable.flare80_smoke1_5, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare80_smoke1_6_icon, R.drawable.flare80_smoke1_6, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare80_smoke1_7_icon, R.drawable.flare80_smoke1_7, true, flares);

		// Fourteen flare90_heart1 calls, indices 99 to 112.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_1_icon, R.drawable.flare90_heart1_1, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_2_icon, R.drawable.flare90_heart1_2, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_3_icon, R.drawable.flare90_heart1_3, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_4_icon, R.drawable.flare90_heart1_4, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_5_icon, R.drawable.flare90_heart1_5, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_6_icon, R.drawable.flare90_heart1_6, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_7_icon, R.drawable.flare90_heart1_7, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_8_icon, R.drawable.flare90_heart1_8, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_9_icon, R.drawable.flare90_heart1_9, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_10_icon, R.drawable.flare90_heart1_10, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_11_icon, R.drawable.flare90_heart1_11, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_12_icon, R.drawable.flare90_heart1_12, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_13_icon, R.drawable.flare90_heart1_13, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare90_heart1_14_icon, R.drawable.flare90_heart1_14, true, flares);

		// Three flare100_weather1 calls, indices 113 to 115.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare100_weather1_1_icon, R.drawable.flare100_weather1_1, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare100_weather1_2_icon, R.drawable.flare100_weather1_2, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare100_weather1_3_icon, R.drawable.flare100_weather1_3, true, flares);

		// Single entry at index 116; the next call alone takes 117.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare110_flow1_1_icon, R.drawable.flare110_flow1_1, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare120_butterfly1_1_icon, R.drawable.flare120_butterfly1_1, flares);

		// Three flare130_stars1 calls, indices 118 to 120.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare130_stars1_1_icon, R.drawable.flare130_stars1_1, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare130_stars1_2_icon, R.drawable.flare130_stars1_2, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare130_stars1_3_icon, R.drawable.flare130_stars1_3, true, flares);

		// Nine flare140_gloomy1 calls, indices 121 to 129.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare140_gloomy1_1_icon, R.drawable.flare140_gloomy1_1, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare140_gloomy1_2_icon, R.drawable.flare140_gloomy1_2, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare140_gloomy1_3_icon, R.drawable.flare140_gloomy1_3, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare140_gloomy1_4_icon, R.drawable.flare140_gloomy1_4, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare140_gloomy1_5_icon, R.drawable.flare140_gloomy1_5, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare140_gloomy1_6_icon, R.drawable.flare140_gloomy1_6, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare140_gloomy1_7_icon, R.drawable.flare140_gloomy1_7, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare140_gloomy1_8_icon, R.drawable.flare140_gloomy1_8, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare140_gloomy1_9_icon, R.drawable.flare140_gloomy1_9, flares);

		// Ten flare150_rainbow1 calls, indices 130 to 139.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare150_rainbow1_1_icon, R.drawable.flare150_rainbow1_1, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare150_rainbow1_2_icon, R.drawable.flare150_rainbow1_2, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare150_rainbow1_3_icon, R.drawable.flare150_rainbow1_3, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare150_rainbow1_4_icon, R.drawable.flare150_rainbow1_4, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare150_rainbow1_5_icon, R.drawable.flare150_rainbow1_5, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare150_rainbow1_6_icon, R.drawable.flare150_rainbow1_6, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare150_rainbow1_7_icon, R.drawable.flare150_rainbow1_7, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare150_rainbow1_8_icon, R.drawable.flare150_rainbow1_8, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare150_rainbow1_9_icon, R.drawable.flare150_rainbow1_9, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare150_rainbow1_10_icon, R.drawable.flare150_rainbow1_10, true, flares);

		// Eleven flare160_skycloud1 calls, indices 140 to 150.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare160_skycloud1_1_icon, R.drawable.flare160_skycloud1_1, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare160_skycloud1_2_icon, R.drawable.flare160_skycloud1_2, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare160_skycloud1_3_icon, R.drawable.flare160_skycloud1_3, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare160_skycloud1_4_icon, R.drawable.flare160_skycloud1_4, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare160_skycloud1_5_icon, R.drawable.flare160_skycloud1_5, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare160_skycloud1_6_icon, R.drawable.flare160_skycloud1_6, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare160_skycloud1_7_icon, R.drawable.flare160_skycloud1_7, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare160_skycloud1_8_icon, R.drawable.flare160_skycloud1_8, true, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare160_skycloud1_9_icon, R.drawable.flare160_skycloud1_9, flares);

		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare160_skycloud1_10_icon, R.drawable.flare160_skycloud1_10, true, flares);

		// Last call. On the one-per-call count it lands at index 150, leaving 151 entries, so the
		// indices that can decode run from 1 to 150.
		AnimationUtil.addFlare(CATAGORY1, R.drawable.flare160_skycloud1_11_icon, R.drawable.flare160_skycloud1_11, flares);

	}
}
