/*
 * Sizes the watermark photo area once Glide delivers the image. It shows the drawable, fits it
 * into the activity's area keeping its aspect ratio, and centers it with top and left margins.
 * Large images make the anti-counterfeit overlay's grid denser. The fitted size is written to the
 * activity's watermarkWidth and watermarkHeight. Both callbacks return true, which tells Glide the
 * result was handled so it does not set the resource on the target itself.
 */
package app.ui.callback;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.WatermarkActivity;
import com.lormevik.photocollage.module.watermark.AntiCounterfeitView;

public final class WatermarkImageListener implements com.bumptech.glide.request.RequestListener {
    public final WatermarkActivity activity;

    public WatermarkImageListener(WatermarkActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onResourceReady(Object data, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
		Drawable drawable = (Drawable)data;

		try {
			int watermarkWidth;
			int imageWidth;
			int imageHeight;
            ((ImageView) activity._$_findCachedViewById(R.id.ivWatermarkPhoto))
					.setImageDrawable(drawable);
            // The size is reset first, so a zero afterwards shows that the downscale branch did
            // not run.
            activity.watermarkWidth = 0;
            activity.watermarkHeight = 0;
			if (drawable != null) {
				imageWidth = drawable.getIntrinsicWidth();
			} else {
				imageWidth = 0;
			}

			if (drawable != null) {
				imageHeight = drawable.getIntrinsicHeight();
			} else {
				imageHeight = 0;
			}

			// A null drawable gives zero sizes, which skips every layout change below.
			if (imageWidth != 0 && imageHeight != 0) {
				// Scale a larger image down to fit the area
                if (activity.areaHeight > 0
						&& (imageWidth > activity.areaWidth
						|| imageHeight > activity.areaHeight)) {
                    // The smaller ratio wins. A 2000 by 1000 image in a 1000 by 1000 area has
                    // ratios 0.5 and 1.0, so it becomes 1000 wide and 1000 / 2000 * 1000 = 500
                    // high.
                    if (((float)activity.areaWidth) / imageWidth < ((float)activity
							.areaHeight) / imageHeight) {
                        activity.watermarkWidth = activity.areaWidth;
						activity.watermarkHeight = (int) (((float)activity.areaWidth)
								/ imageWidth * imageHeight);
					} else {
                        activity.watermarkHeight = activity.areaHeight;
						activity.watermarkWidth = (int) (((float)activity.areaHeight)
								/ imageHeight * imageWidth);
					}
				}

				// This runs when no downscale happened, as for an image smaller than the area or a
				// non-positive areaHeight. The image is stretched to the area width, then capped
				// at the area height, so a 500 by 250 image in a 1000 by 800 area becomes 1000 by
				// 500.
				if (activity.watermarkWidth == 0
						|| activity.watermarkHeight == 0) {
					watermarkWidth = activity.areaWidth;
					activity.watermarkHeight = (int)(watermarkWidth
							/ ((float)imageWidth) * ((float)imageHeight));
                    activity.watermarkWidth = watermarkWidth;
                    if (activity.watermarkHeight > activity.areaHeight) {
                        activity.watermarkHeight = activity.areaHeight;
                        activity.watermarkWidth = (int) (imageWidth * ((float)
                                activity.areaHeight) / ((float)imageHeight));
                    }
				}

				// These checks use the intrinsic image size, not the fitted size. They only raise
				// the counts, so smaller images keep the overlay's earlier settings.
				if (imageWidth > activity.areaWidth / 2) {
					AntiCounterfeitView antiCounterfeitView =
							((AntiCounterfeitView) activity
							._$_findCachedViewById(R.id.lyWatermark));
					antiCounterfeitView.setColumns(20);
				}

				if (imageHeight > activity.areaHeight / 2) {
					AntiCounterfeitView antiCounterfeitView =
							((AntiCounterfeitView) activity
							._$_findCachedViewById(R.id.lyWatermark));
					antiCounterfeitView.setLines(40);
				}

				FrameLayout.LayoutParams layoutParams =
						new FrameLayout.LayoutParams(activity.watermarkWidth, activity.watermarkHeight);
				// The old locals are reused to hold the centering margins. In a 1000 by 1000 area,
				// a 1000 by 500 box gets a left margin of 0 and a top margin of 250.
				watermarkWidth = (activity.areaWidth - activity.watermarkWidth) / 2;
				imageWidth = (activity.areaHeight - activity.watermarkHeight) / 2;
				layoutParams.setMargins(watermarkWidth, imageWidth, 0, 0);
				FrameLayout frameLayout = (FrameLayout)
						activity._$_findCachedViewById(R.id.flWatermarkArea);
				frameLayout.setLayoutParams(layoutParams);
                ((FrameLayout) activity._$_findCachedViewById(R.id.flWatermarkArea)).requestLayout();
			}
		} catch (Exception exception) {
		}
		return true;
	}

	@Override
	public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException data, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
		// Returning true on failure also stops Glide from passing the failure to the target, so no
		// error drawable is shown.
		return true;
	}
}
