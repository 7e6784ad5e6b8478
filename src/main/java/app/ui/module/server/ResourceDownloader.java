/*
 * Singleton client of the resource server, built on ServerConfig text fetches and downloads. All
 * three loaders do their work on the RxJava io scheduler. Only loadBackgroundPackages switches to
 * the main thread for its callback. downloadBackgrounds and downloadResource call their listeners
 * on the io thread, so a receiver that touches views must switch threads itself. Files go under
 * StoragePaths cache locations, and an existing file counts as already downloaded unless force is
 * set.
 */
package app.ui.module.server;

import com.lormevik.photocollage.module.server.response.ResponseBackgroundPackage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.download.listener.DownloadListener;
import app.download.listener.DownloadResultListener;
import app.media.server.ServerConfig;
import app.storage.paths.StoragePaths;
import app.ui.module.server.callback.BackgroundPackageCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the background package list from the resource server and downloads package files and
 * banners into the resource cache (backgrounds/&lt;name&gt;/, bgBanner/).
 */
public class ResourceDownloader {

    private static ResourceDownloader instance;

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static ResourceDownloader getInstance() {
        if (instance == null) {
            instance = new ResourceDownloader();
        }
        return instance;
    }

    /**
     * Fetches the package list (the server has one page, so page is not sent).
     */
    public void loadBackgroundPackages(int page, BackgroundPackageCallback callback) {
        Schedulers.io().scheduleDirect(() -> {
            List<ResponseBackgroundPackage> packages = new ArrayList<>();
            // Any exception, whether from the fetch or from parsing, fails the whole list, so
            // there is never a partial result.
            try {
                JSONArray array = new JSONArray(ServerConfig.getText("api/backgrounds"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    ResponseBackgroundPackage p = new ResponseBackgroundPackage();
                    // Missing string fields become null, and missing booleans and ints become
                    // false and 0.
                    p.setId(o.optString("id", null));
                    p.setName(o.optString("name", null));
                    p.setNeedVip(o.optBoolean("isNeedVip"));
                    p.setAllowBuy(o.optBoolean("isAllowBuy"));
                    p.setAllowUnlock(o.optBoolean("isAllowUnlock"));
                    p.setBgSum(o.optInt("bgSum"));
                    p.setFlat(o.optBoolean("isFlat"));
                    p.setBannerPath(o.optString("bannerPath", null));
                    p.setSortNumber(o.optInt("sortNumber"));
                    p.setBgBannerHash(o.optString("bgBannerHash", null));
                    packages.add(p);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The return keeps onSuccess from running after onFail.
                AndroidSchedulers.mainThread().scheduleDirect(callback::onFail);
                return;
            }
            // The list is complete before it is posted, and the main thread only reads it
            // afterwards.
            AndroidSchedulers.mainThread().scheduleDirect(() -> callback.onSuccess(packages));
        });
    }

    /**
     * Downloads every file of the package into backgrounds/&lt;name&gt;/; files already there are
     * kept unless force. One callback per file; a package the server can't list fails once.
     */
    public void downloadBackgrounds(String pgId, String name, boolean force, DownloadListener listener) {
        Schedulers.io().scheduleDirect(() -> {
            // For example, name "Nature" and file "a.jpg" give the cache dir path followed by
            // backgrounds/Nature/a.jpg.
            String dir = StoragePaths.getCacheDirPath() + "backgrounds" + File.separator + name + File.separator;
            JSONArray files;
            try {
                files = new JSONArray(ServerConfig.getText("list/Backgrounds/" + name));
            } catch (Exception e) {
                e.printStackTrace();
                // A failed listing reports the package id once, while per-file failures below
                // report their save path instead.
                listener.onFail(pgId);
                return;
            }
            for (int i = 0; i < files.length(); i++) {
                String file = files.optString(i);
                String savePath = dir + file;
                // Without force, existing files are reported through onExist and are not fetched
                // again.
                if (!force && new File(savePath).exists()) {
                    listener.onExist(savePath);
                    continue;
                }
                try {
                    ServerConfig.download("file/Backgrounds/" + name + "/" + file, savePath, null);
                    listener.onDownload(savePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // One failed file does not stop the loop; the remaining files are still tried.
                    listener.onFail(savePath);
                }
            }
        });
    }

    public void downloadBgBanner(String pgId, String bannerPath, String hash, DownloadResultListener listener) {
        // Never forced, so a banner already on disk is reused whatever the hash; the hash is only
        // passed through to the listener.
        downloadResource(0, pgId, bannerPath, hash, StoragePaths.getCacheResourcePath("bgBanner" + File.separator + bannerPath, true), false, listener);
    }

    /**
     * Downloads a package banner (type 0, the one kind there is) into savePath.
     */
    public void downloadResource(int type, String pgId, String bannerPath, String hash, String savePath, boolean force, DownloadResultListener listener) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                // When the file exists and force is false, onFinish is called without any
                // download.
                if (force || !new File(savePath).exists()) {
                    ServerConfig.download("file/BackgroundBanner/" + bannerPath, savePath, null);
                }
                listener.onFinish(pgId, bannerPath, hash, savePath);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure reports the package id, banner path and hash, but no save path.
                listener.onFail(pgId, bannerPath, hash);
            }
        });
    }
}
