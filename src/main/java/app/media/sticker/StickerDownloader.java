/*
 * Works like the font downloader but for stickers: every job runs on RxJava's io scheduler and
 * reads from ServerConfig. loadPackages parses the server's JSON list into ResponseStickerPackage
 * objects and posts the outcome to the main thread. The sticker and banner downloads call their
 * listeners on the io thread. Files already in the cache are reused unless force is set.
 */
package app.media.sticker;

import com.lormevik.photocollage.module.server.response.ResponseStickerPackage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.download.listener.DownloadListener;
import app.download.listener.DownloadResultListener;
import app.media.server.ServerConfig;
import app.storage.paths.StoragePaths;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the sticker package list from the resource server and downloads package files and
 * banners into the resource cache (stickers/&lt;name&gt;/, stickerBanner/).
 */
public class StickerDownloader {

    /**
     * The server's sticker package list, on the main thread.
     */
    public interface PackageCallback {
        void onSuccess(List<ResponseStickerPackage> packages);

        void onFail();
    }

    private static StickerDownloader instance;

    /**
     * Created on the first call; later calls share one downloader, which keeps no state.
     */
    public static StickerDownloader getInstance() {
        if (instance == null) {
            instance = new StickerDownloader();
        }
        return instance;
    }

    /**
     * Fetches the package list (the server has one page, so page is not sent).
     */
    public void loadPackages(int page, PackageCallback callback) {
        Schedulers.io().scheduleDirect(() -> {
            List<ResponseStickerPackage> packages = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(ServerConfig.getText("api/stickers"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    ResponseStickerPackage p = new ResponseStickerPackage();
                    p.setId(o.optString("id", null));
                    p.setName(o.optString("name", null));
                    p.setNeedVip(o.optBoolean("isNeedVip"));
                    p.setAllowBuy(o.optBoolean("isAllowBuy"));
                    p.setAllowUnlock(o.optBoolean("isAllowUnlock"));
                    // A package without backgroundColor gets white; other missing strings stay
                    // null, and missing numbers and flags become 0 and false.
                    p.setBackgroundColor(o.optString("backgroundColor", "#FFFFFF"));
                    p.setColumnInShop(o.optInt("columnInShop"));
                    p.setColumnInLayout(o.optInt("columnInLayout"));
                    p.setStickerSum(o.optInt("stickerSum"));
                    p.setBannerPath(o.optString("bannerPath", null));
                    p.setSortNumber(o.optInt("sortNumber"));
                    p.setStickerBannerHash(o.optString("stickerBannerHash", null));
                    packages.add(p);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AndroidSchedulers.mainThread().scheduleDirect(callback::onFail);
                return;
            }
            AndroidSchedulers.mainThread().scheduleDirect(() -> callback.onSuccess(packages));
        });
    }

    /**
     * Downloads every file of the package into stickers/&lt;name&gt;/; files already there are
     * kept unless force. One callback per file; a package the server can't list fails once.
     */
    public void downloadStickers(String pgId, String name, boolean force, DownloadListener listener) {
        Schedulers.io().scheduleDirect(() -> {
            // Built from getCacheDirPath with the listed file names added unchanged, unlike the
            // banner path, which goes through getCacheResourcePath.
            String dir = StoragePaths.getCacheDirPath() + "stickers" + File.separator + name + File.separator;
            JSONArray files;
            try {
                files = new JSONArray(ServerConfig.getText("list/Stickers/" + name));
            } catch (Exception e) {
                e.printStackTrace();
                // When the list can't be read, the package id is reported, whereas a failed file
                // reports its save path; listeners receive both through onFail.
                listener.onFail(pgId);
                return;
            }
            for (int i = 0; i < files.length(); i++) {
                String file = files.optString(i);
                String savePath = dir + file;
                // An existing file is kept and reported through onExist, which does nothing unless
                // the listener overrides it; ServerConfig.download deletes files whose copy threw
                // IOException, so a file found here is normally complete.
                if (!force && new File(savePath).exists()) {
                    listener.onExist(savePath);
                    continue;
                }
                try {
                    ServerConfig.download("file/Stickers/" + name + "/" + file, savePath, null);
                    // Each listed file ends in exactly one of onExist, onDownload or onFail; five
                    // names give five callbacks.
                    listener.onDownload(savePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail(savePath);
                }
            }
        });
    }

    public void downloadStickerbanner(String pgId, String bannerPath, String hash, DownloadResultListener listener) {
        // Fixes type 0 and force false, so a banner already in the cache is reused without a
        // request.
        downloadBanner(0, pgId, bannerPath, hash, false, listener);
    }

    /**
     * Downloads the package banner into stickerBanner/ (as .resource); one kind of banner (type 0).
     */
    public void downloadBanner(int type, String pgId, String bannerPath, String hash, boolean force, DownloadResultListener listener) {
        Schedulers.io().scheduleDirect(() -> {
            String savePath = StoragePaths.getCacheResourcePath("stickerBanner" + File.separator + bannerPath, true);
            try {
                // With force set, the cached banner is downloaded again; otherwise an existing
                // file skips the network and still reports onFinish.
                if (force || !new File(savePath).exists()) {
                    ServerConfig.download("file/StickerBanner/" + bannerPath, savePath, null);
                }
                // The hash comes before the saved path, the order DownloadResultListener declares,
                // which differs from the font banner's BannerCheckListener.
                listener.onFinish(pgId, bannerPath, hash, savePath);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(pgId, bannerPath, hash);
            }
        });
    }
}
