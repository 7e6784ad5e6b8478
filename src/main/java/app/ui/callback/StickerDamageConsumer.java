/*
 * Consumes the damage-check result for a downloaded sticker file. A damaged file is deleted from
 * disk. A sound file whose path does not contain "icon" is added once to the activity's sticker
 * paths, and the adapter is notified. A sound icon becomes the package's icon path only when the
 * current icon is unset or missing on disk, and the package is then saved through the sticker
 * package manager.
 */
package app.ui.callback;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.activity.ShopStickerDetailActivity;
import com.lormevik.photocollage.database.model.StickerPackageInfo;

import app.db.manager.StickerPackageManager;
import app.util.FileUtils;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 处理下载后贴纸文件的损坏检查结果
 */
public final class StickerDamageConsumer<T> implements Consumer {
    public final ShopStickerDetailActivity activity;
    public final String path;

    public StickerDamageConsumer(ShopStickerDetailActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void accept(Object o) {
        Boolean damaged = (Boolean)o;
        // The result must be non-null, since it is unboxed by the check below.
        Intrinsics.checkExpressionValueIsNotNull(damaged, "damaged");
        if(damaged){
            // Damaged files are only deleted; nothing is added to the list and the package is not
            // touched.
            FileUtils.INSTANCE.deleteFile(path);

        }else{
            StickerPackageInfo stickerPackageInfo;
            // A path containing "icon", matched case-sensitively, is handled as the package icon
            // instead of a sticker.
            if(!(path != null?StringsKt.contains(path, "icon", false):null)){
                // Paths already in the list are skipped, so duplicates are never added and the
                // adapter is not notified again.
                if(!this.activity.stickerPaths.contains(path)){
                    activity.stickerPaths.add(path);

                    RecyclerView.Adapter<?> recyclerviewAdapter = activity.stickerAdapter;
                    if(recyclerviewAdapter != null){
                        recyclerviewAdapter.notifyDataSetChanged();
                    }
                }

            }else {
                stickerPackageInfo = activity.stickerPackage;
                if(stickerPackageInfo != null){
                    String iconPath = stickerPackageInfo.getIconPath();

                    // A stored icon is kept only if it is set and still exists on disk; an empty
                    // path is passed to the existence check when none is stored.
                    if(TextUtils.isEmpty(iconPath) || !FileUtils.INSTANCE.isExist(iconPath != null?iconPath:"")) {
                        stickerPackageInfo = this.activity.stickerPackage;
                        if(stickerPackageInfo != null) {
                            stickerPackageInfo.setIconPath(path);
                        }

                        // The update is called with the activity's current package, after the new
                        // icon path has been written into it.
                        StickerPackageManager.getInstance().update(activity.stickerPackage);
                    }
                }
            }
        }
    }
}
