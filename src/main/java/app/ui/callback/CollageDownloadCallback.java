/*
 * Relays download results for a background package to the collage activity. When the downloaded
 * file is an existing, undamaged icon, the package's stored icon path is updated and saved first.
 * Every successful download is then forwarded to the activity with the package info, whether or
 * not it was an icon. A failure only checks that the path is non-null.
 */
package app.ui.callback;

import android.text.TextUtils;

import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;

import app.db.manager.BackgroundPackageManager;
import app.download.listener.DownloadListener;
import app.util.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * onDownload  下载完成时的回调
 * onFail      下载失败时的回调
 */
public final class CollageDownloadCallback implements DownloadListener {
    public final CollagePhotoActivity activity;
    public final BackgroundPackageInfo info;
    public final BackgroundPackageManager packageManager;

    public CollageDownloadCallback(CollagePhotoActivity activty, BackgroundPackageInfo info, BackgroundPackageManager packageManager)
    {
        this.activity = activty;
        this.info = info;
        this.packageManager = packageManager;
    }

    @Override
    public void onDownload(String path) {
        if(path == null) throw new NullPointerException("path");
        Intrinsics.checkParameterIsNotNull(path, "path");
        // The path counts as an icon when it contains "icon", matched case-sensitively.
        if (StringsKt.contains(path, "icon", false)) {
            FileUtils fileUtils = FileUtils.INSTANCE;
            if (fileUtils.isExist(path)) {
                if (!fileUtils.isDamagedImage(path)) {
                    // The record is written only when the stored icon path is empty or different,
                    // so repeated reports of the same file do not trigger repeated database
                    // updates.
                    if (TextUtils.isEmpty(this.info.getIconPath()) || !Intrinsics.areEqual(this.info.getIconPath(), path)) {
                        this.info.setIconPath(path);
                        this.packageManager.update(this.info);
                    }
                }
            }

        }

        // Called for icon and non-icon files alike, including a damaged or missing icon.
        activity.onBackgroundDownloaded(path, this.info);
    }

    @Override
    public void onFail(String path) {
        // A null path throws; any other failure is silently ignored.
        if(path == null) throw new NullPointerException("path");
        Intrinsics.checkParameterIsNotNull(path, "path");

    }
}
