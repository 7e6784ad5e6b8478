/*
 * Lists drawable resource ids of frame icons in a static array that is looked up by position; some
 * positions share one drawable.
 */
package app.icons;

import com.lormevik.photocollage.R;

public class IconResourceIds {

	public static int[] iconResIds = new int[]{
												R.drawable.frame_basic_001_icon,
												R.drawable.frame_basic_001_icon,
												R.drawable.frame_basic_003_icon,
												R.drawable.gear_frame_007_icon,
												R.drawable.gear_frame_007_icon,
												R.drawable.gear_frame_007_icon
											};

}
