package app.photo.collage.activity;

import android.text.TextUtils;

import com.lormevik.photocollage.activity.ShopBackgroundDetailActivity;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;

import app.db.manager.BackgroundPackageManager;
import app.util.FileUtils;
import io.reactivex.functions.Consumer;

/**
 * Handles the damage check of a downloaded background file: a damaged file is deleted; the icon
 * becomes the package's icon (when it has none that exists); any other file is listed once.
 */
public final class BackgroundDownloadConsumer implements Consumer<Boolean> {
    public final ShopBackgroundDetailActivity activity;
    public final String path;

    public BackgroundDownloadConsumer(ShopBackgroundDetailActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void accept(Boolean damaged) {
        if (damaged) {
            FileUtils.deleteFile(path);
        } else if (!path.contains("icon")) {
            if (!activity.backgroundPaths.contains(path)) {
                activity.backgroundPaths.add(path);
                if (activity.backgroundAdapter != null) {
                    activity.backgroundAdapter.notifyDataSetChanged();
                }
            }
        } else {
            BackgroundPackageInfo info = activity.backgroundInfo;
            if (info != null && (TextUtils.isEmpty(info.getIconPath()) || !FileUtils.isExist(info.getIconPath()))) {
                info.setIconPath(path);
                BackgroundPackageManager.getInstance().update(info);
            }
        }
    }
}
