package app.ui.callback;

import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.ShopFontDetailActivity;

import java.util.Collections;

import app.util.FileUtils;
import io.reactivex.functions.Consumer;

/**
 * Handles the damage check of a downloaded font example: a damaged file is deleted, a good one is
 * added (once, in name order) to the examples shown.
 */
public final class FontFileCheckCallback implements Consumer<Boolean> {
    public final ShopFontDetailActivity activity;
    public final String path;

    public FontFileCheckCallback(ShopFontDetailActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void accept(Boolean damaged) {
        if (damaged) {
            FileUtils.deleteFile(path);
            return;
        }
        if (!activity.exampleImages.contains(path)) {
            activity.exampleImages.add(path);
            Collections.sort(activity.exampleImages);
            if (activity.exampleAdapter != null) {
                activity.exampleAdapter.notifyDataSetChanged();
            }
        }
        activity._$_findCachedViewById(R.id.pbShopFontDetail).setVisibility(View.GONE);
    }
}
