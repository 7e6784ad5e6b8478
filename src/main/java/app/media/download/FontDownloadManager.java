/*
 * Runs every job on RxJava's io scheduler and reads from the server through ServerConfig. The
 * package-list fetch parses a JSON array into ResponseFontPackage objects and posts the result or
 * the failure to the main thread. The three download methods instead call their listeners on the
 * io thread. Files are saved under paths that StoragePaths builds, so a later call can find them
 * by the same path and skip the network.
 */
package app.media.download;

import com.lormevik.photocollage.module.server.response.ResponseFontPackage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.download.listener.BannerCheckListener;
import app.media.download.listener.FontDownloadCallback;
import app.media.download.listener.FontFileListener;
import app.media.download.listener.FontPackageCallback;
import app.media.server.ServerConfig;
import app.storage.paths.StoragePaths;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the font package list from the resource server and downloads font files, banners and
 * example images into the resource cache (fonts/, fontBanner/, fontExamples/&lt;name&gt;/).
 */
public class FontDownloadManager {

    private static FontDownloadManager instance;

    /**
     * Created on the first call; every later call returns the same manager, which keeps no state
     * of its own.
     */
    public static FontDownloadManager getInstance() {
        if (instance == null) {
            instance = new FontDownloadManager();
        }
        return instance;
    }

    /**
     * Fetches the package list (the server has one page, so page is not sent).
     */
    public void fetchFontPackages(int page, FontPackageCallback callback) {
        Schedulers.io().scheduleDirect(() -> {
            List<ResponseFontPackage> packages = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(ServerConfig.getText("api/fonts"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    ResponseFontPackage p = new ResponseFontPackage();
                    // optString with a null fallback leaves a missing key as null instead of an
                    // empty string; optInt and optBoolean below give 0 and false for missing keys.
                    p.setId(o.optString("id", null));
                    p.setName(o.optString("name", null));
                    p.setShopTitle(o.optString("shopTitle", null));
                    p.setShowText(o.optString("showText", null));
                    p.setBannerPath(o.optString("bannerPath", null));
                    p.setFontPath(o.optString("fontPath", null));
                    p.setExampleSum(o.optInt("exampleSum"));
                    p.setNeedVip(o.optBoolean("isNeedVip"));
                    p.setAllowBuy(o.optBoolean("isAllowBuy"));
                    p.setAllowUnlock(o.optBoolean("isAllowUnlock"));
                    p.setSize(o.optString("size", null));
                    p.setPrice(o.optString("price", null));
                    p.setPurchaseSku(o.optString("purchaseSku", null));
                    p.setSortNumber(o.optInt("sortNumber"));
                    p.setFontBannerHash(o.optString("fontBannerHash", null));
                    p.setFontHash(o.optString("fontHash", null));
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
     * Downloads the font file into fonts/&lt;fontPath&gt;, or reports it already there.
     */
    public void downloadFont(String pgId, String fontPath, String fontHash, FontDownloadCallback callback) {
        Schedulers.io().scheduleDirect(() -> {
            String savePath = StoragePaths.getCacheResourcePath("fonts" + File.separator + fontPath, false);
            // Any existing file counts as finished, because ServerConfig.download deletes its file
            // when the copy throws IOException; this method never downloads over a font that is
            // already present.
            if (new File(savePath).exists()) {
                callback.onExist(savePath);
                return;
            }
            String url = "file/Fonts/" + fontPath;
            try {
                // Progress reaches the callback as a percent only when the server sends a content
                // length, and it runs on the io thread like every callback here.
                ServerConfig.download(url, savePath, callback::onProgress);
                // onDownload gets the server-relative path, e.g. file/Fonts/a.ttf for fontPath
                // a.ttf, not the full address.
                callback.onDownload(url, savePath);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFail();
            }
        });
    }

    /**
     * Downloads the package banner into fontBanner/ (as .resource).
     */
    public void downloadFontBanner(String pgId, String bannerPath, String hash, BannerCheckListener listener) {
        Schedulers.io().scheduleDirect(() -> {
            // Unlike the example images, the banner has no existence check, so it is fetched again
            // on every call.
            String savePath = StoragePaths.getCacheResourcePath("fontBanner" + File.separator + bannerPath, true);
            try {
                ServerConfig.download("file/FontBanner/" + bannerPath, savePath, null);
                listener.onFinish(pgId, bannerPath, savePath, hash);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onFail(pgId, bannerPath, hash);
            }
        });
    }

    /**
     * Downloads the package's example images into fontExamples/&lt;name&gt;/ (as .resource); files
     * already there are kept unless force. One callback per file.
     */
    public void downloadFontExamples(String pgId, String name, boolean force, FontFileListener listener) {
        Schedulers.io().scheduleDirect(() -> {
            JSONArray files;
            try {
                files = new JSONArray(ServerConfig.getText("list/FontExamples/" + name));
            } catch (Exception e) {
                e.printStackTrace();
                // A list failure passes the package name, while a failure on one file below passes
                // its save path; both arrive through the same onFail.
                listener.onFail(name);
                return;
            }
            for (int i = 0; i < files.length(); i++) {
                String file = files.optString(i);
                String savePath = StoragePaths.getCacheResourcePath("fontExamples" + File.separator + name + File.separator + file, true);
                try {
                    if (force || !new File(savePath).exists()) {
                        ServerConfig.download("file/FontExamples/" + name + "/" + file, savePath, null);
                    }
                    // Also runs for a file that was kept, so each listed file gets exactly one
                    // onDownload or onFail; three names listed give three callbacks.
                    listener.onDownload(savePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail(savePath);
                }
            }
        });
    }
}
