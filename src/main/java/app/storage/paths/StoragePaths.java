/*
 * Builds absolute file-system paths for the app's caches, temporary pictures and saved gallery
 * images, creating directories on the way where a method needs them, and also supplies a server
 * file URL and fixed color lists for text styling. Most methods pick the same base directory: the
 * context's internal cache when external storage is not mounted and is removable, and the external
 * cache otherwise. Only getCacheDirPath and getFilterCachePath share the static cachedCacheDir, so
 * whichever of them runs first fixes the "rescache" directory that both return afterwards. Callers
 * need no particular call order.
 */
package app.storage.paths;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.lormevik.photocollage.AppApplication;

import app.media.server.ServerConfig;
import app.util.DateFormatUtils;

import java.io.File;

// Storage paths
public class StoragePaths {
    // 외부 저장소 디렉토리 + /Photo Collage/
    public static final String rootDirPath = Environment.getExternalStorageDirectory().toString() + File.separator + "Photo Collage" + File.separator;
    /**
     * Holds the "rescache" path with a trailing separator once computed; empty means not yet
     * computed. It is public and mutable, so any writer changes what both readers return.
     */
    public static String cachedCacheDir = "";

    /**
     * Returns the memoized path on later calls without checking storage state or whether the
     * directory still exists.
     */
    public static String getCacheDirPath() {
        String cacheDir;
        if (!TextUtils.isEmpty(cachedCacheDir)) {
            return cachedCacheDir;
        }
        // Internal cache only when both conditions hold (not mounted and removable); a
        // non-removable unmounted volume still goes to the external cache.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            cacheDir = AppApplication.appContext.getCacheDir().getPath() + File.separator + "rescache";
        } else {
            cacheDir = AppApplication.appContext.getExternalCacheDir().getPath() + File.separator + "rescache";
        }

        File fileDir = new File(cacheDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The trailing separator is added only after mkdirs, so callers can append a file name
        // directly.
        cachedCacheDir = cacheDir + File.separator;
        return cachedCacheDir;
    }

    /**
     * Maps a relative or leading-slash path into the "rescache" tree and creates its parent
     * directories; the base directory is recomputed on every call rather than taken from
     * cachedCacheDir. Example: "a/b.png" with asResource true gives ".../rescache/a/b.resource",
     * and with false gives ".../rescache/a/b.png".
     */
    public static String getCacheResourcePath(String path, boolean asResource) {
        String newBlueprintFilePath;
        String cacheResourceDir;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            cacheResourceDir = AppApplication.appContext.getCacheDir().getPath() + File.separator + "rescache";
        } else {
            cacheResourceDir = AppApplication.appContext.getExternalCacheDir().getPath() + File.separator + "rescache";
        }
        File fileCacheResourceDir = new File(cacheResourceDir);
        if (!fileCacheResourceDir.exists()) {
            fileCacheResourceDir.mkdirs();
        }
        if (asResource) {
            // Replace the extension with ".resource"
            if (!TextUtils.isEmpty(path) && path.contains(".")) {
                // Cuts at the last dot anywhere in the path, so "x/pic.large.jpg" becomes
                // "x/pic.large" before ".resource" is appended.
                path = path.substring(0, path.lastIndexOf("."));
            }
            // A leading "/" already acts as the separator, so none is added; "/y.jpg" becomes
            // ".../rescache/y.resource", not a double slash.
            if (path.startsWith("/")) {
                newBlueprintFilePath = cacheResourceDir + path + ".resource";
            } else {
                newBlueprintFilePath = cacheResourceDir +  File.separator + path + ".resource";
            }
        } else {
            if (path.startsWith("/")) {
                newBlueprintFilePath = cacheResourceDir + path;
            } else {
                newBlueprintFilePath = cacheResourceDir + File.separator + path;
            }
        }
        // Creating the parent lets callers write to nested names such as "a/b/c.png" without
        // making the directories themselves.
        File blueprintFile = new File(newBlueprintFilePath);
        File blueprintFileParentDir = blueprintFile.getParentFile();
        if (!blueprintFileParentDir.exists()) {
            blueprintFileParentDir.mkdirs();
        }
        return newBlueprintFilePath;
    }

    /**
     * Shares and fills cachedCacheDir with getCacheDirPath, then appends the name and
     * ".filtercache"; for "abc" the result is ".../rescache/abc.filtercache". The name is appended
     * unchecked, so a name containing separators points into subdirectories that are not created
     * here.
     */
    public static String getFilterCachePath(String fileName) {
        String filterCacheDir;
        if (!TextUtils.isEmpty(cachedCacheDir)) {
            filterCacheDir = cachedCacheDir;
        } else {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                filterCacheDir = AppApplication.appContext.getCacheDir().getPath() + File.separator + "rescache" + File.separator;
            } else {
                filterCacheDir = AppApplication.appContext.getExternalCacheDir().getPath() + File.separator + "rescache" + File.separator;
            }
            File cacheDirFile = new File(filterCacheDir);
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            }
            cachedCacheDir = filterCacheDir;
        }
        return filterCacheDir + fileName + ".filtercache";
    }

    /**
     * Unlike the "rescache" paths, the "HttpCache" directory is recomputed and checked on every
     * call and not memoized.
     */
    public static String getHttpCachePath() {
        String httpCacheDir;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            httpCacheDir = AppApplication.appContext.getCacheDir().getPath() + File.separator + "HttpCache" + File.separator;
        } else {
            httpCacheDir = AppApplication.appContext.getExternalCacheDir().getPath() + File.separator + "HttpCache" + File.separator;
        }
        File fileDir = new File(httpCacheDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return httpCacheDir;
    }

    /**
     * The name is the current time in milliseconds plus ".jpghidden", placed directly in the cache
     * root; two calls in the same millisecond return the same path.
     */
    public static String getNewHidePicturePath() {
        String hidePicturePath;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            hidePicturePath = AppApplication.appContext.getCacheDir().getPath() + File.separator + System.currentTimeMillis() + ".jpghidden";
        } else {
            hidePicturePath = AppApplication.appContext.getExternalCacheDir().getPath() + File.separator + System.currentTimeMillis() + ".jpghidden";
        }
        File hidePictureFile = new File(hidePicturePath);
        File parentDir = hidePictureFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        return hidePicturePath;
    }

    /**
     * Returns only a directory path with a trailing separator and, unlike the gallery file
     * methods, creates nothing. The shared Pictures folder is used when the state string is
     * "mounted"; otherwise the usual internal/external cache choice applies.
     */
    public static String getNewSaveDirPathBelowQ() {
        String newSaveDirPath;
        String newSaveDirPathBelowQ;
        if (Environment.getExternalStorageState().equals("mounted") && !Environment.getExternalStorageState().equals("mounted_ro")) {
            newSaveDirPathBelowQ = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "PhotoCollage_Blueprints" + File.separator;
        } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            newSaveDirPath = AppApplication.appContext.getCacheDir().getPath() + File.separator + "PhotoCollage_Blueprints";
            newSaveDirPathBelowQ = newSaveDirPath + File.separator;
        } else {
            newSaveDirPath = AppApplication.appContext.getExternalCacheDir().getPath() + File.separator + "PhotoCollage_Blueprints";
            newSaveDirPathBelowQ = newSaveDirPath + File.separator;
        }
        return newSaveDirPathBelowQ;
    }

    /**
     * Temporary files go under "tempres" as "<millis>.photocollagetemp". Any exception, from the
     * directory lookups or from mkdirs, is printed and turned into an empty string, so callers
     * must check for "".
     */
    public static String getNewTempPicturePath() {
        String newTempPicturePath;
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                newTempPicturePath = AppApplication.appContext.getCacheDir().getPath() + File.separator + "tempres" + File.separator;
            } else {
                newTempPicturePath = AppApplication.appContext.getExternalCacheDir().getPath() + File.separator + "tempres" + File.separator;
            }
            File firstDir = new File(newTempPicturePath);
            if (!firstDir.exists()) {
                firstDir.mkdirs();
            }
            newTempPicturePath += System.currentTimeMillis() + ".photocollagetemp";
            File tempPicturePathFile = new File(newTempPicturePath);
            // The parent here is the same "tempres" directory created above.
            File tempPictureFileParentDir = tempPicturePathFile.getParentFile();
            if (!tempPictureFileParentDir.exists()) {
                tempPictureFileParentDir.mkdirs();
            }
            return newTempPicturePath;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Parses the bare file path with no "file" scheme; when the path method failed, the empty
     * string is parsed.
     */
    public static Uri getNewTempPictureUri() {
        return Uri.parse(getNewTempPicturePath());
    }

    /**
     * Saves into the shared Pictures "PhotoCollage_Blueprints" folder when storage is mounted,
     * otherwise into the same folder name under the chosen cache directory. The directory is
     * created before the file name is appended.
     */
    public static String getSaveGalleryJpgPathBelowQ() {
        String saveGalleryJpgPath = "";
        if (Environment.getExternalStorageState().equals("mounted") && !Environment.getExternalStorageState().equals("mounted_ro")) {
            saveGalleryJpgPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "PhotoCollage_Blueprints" + File.separator;
        }
        if (TextUtils.isEmpty(saveGalleryJpgPath)) {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                saveGalleryJpgPath = AppApplication.appContext.getCacheDir().getPath() + File.separator + "PhotoCollage_Blueprints" + File.separator;
            } else {
                saveGalleryJpgPath = AppApplication.appContext.getExternalCacheDir().getPath() + File.separator + "PhotoCollage_Blueprints" + File.separator;
            }
        }
        File saveGalleryJpgPathFile = new File(saveGalleryJpgPath);
        if (!saveGalleryJpgPathFile.exists()) {
            saveGalleryJpgPathFile.mkdirs();
        }
        // The name comes from the current formatted date and time, so two saves that get the same
        // formatted value return the same path and the later one would overwrite the earlier.
        saveGalleryJpgPath += DateFormatUtils.getCurrentYMDHMSFormat() + ".jpg";
        File saveGalleryJpgFile = new File(saveGalleryJpgPath);
        File saveGalleryJpgParentFile = saveGalleryJpgFile.getParentFile();
        if (!saveGalleryJpgParentFile.exists()) {
            saveGalleryJpgParentFile.mkdirs();
        }
        return saveGalleryJpgPath;
    }

    /**
     * Same directory choice and creation as the JPEG variant, differing only in the ".png" suffix.
     */
    public static String getSaveGalleryPngPathBelowQ() {
        String saveGalleryPngPath = "";
        if (Environment.getExternalStorageState().equals("mounted") && !Environment.getExternalStorageState().equals("mounted_ro")) {
            saveGalleryPngPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "PhotoCollage_Blueprints" + File.separator;
        }
        if (TextUtils.isEmpty(saveGalleryPngPath)) {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
                saveGalleryPngPath = AppApplication.appContext.getCacheDir().getPath() + File.separator + "PhotoCollage_Blueprints" + File.separator;
            } else {
                saveGalleryPngPath = AppApplication.appContext.getExternalCacheDir().getPath() + File.separator + "PhotoCollage_Blueprints" + File.separator;
            }
        }
        File saveGalleryPngPathFile = new File(saveGalleryPngPath);
        if (!saveGalleryPngPathFile.exists()) {
            saveGalleryPngPathFile.mkdirs();
        }
        saveGalleryPngPath += DateFormatUtils.getCurrentYMDHMSFormat() + ".png";
        File saveGalleryPngFile = new File(saveGalleryPngPath);
        File saveGalleryPngParentFile = saveGalleryPngFile.getParentFile();
        if (!saveGalleryPngParentFile.exists()) {
            saveGalleryPngParentFile.mkdirs();
        }
        return saveGalleryPngPath;
    }

    /**
     * Joins the configured base URL, "/file/" and the name as is, with no encoding, so the caller
     * must pass a URL-safe name.
     */
    public static String getServerFilePath(String fileName) {
        return ServerConfig.getBaseUrl() + "/file/" + fileName;
    }

    /**
     * Returns a new array on each call, so callers may modify it freely; the first entry is an
     * empty string rather than a color value.
     */
    public static String[] getTextBackgroundColor() {
        return new String[]{"", "#FFFFFF", "#CCCCCC", "#FFCCCC", "#FF9999", "#CC9999", "#FF6666", "#CC3333", "#FF6666", "#CC0033", "#990033", "#FF0033", "#993333", "#FFCC99", "#FF9900", "#ec8e00", "#FF6600", "#CC6600", "#FFFF00", "#CCCC00", "#99CC99", "#33CC33", "#99CC33", "#009966", "#339933", "#006633", "#66CCCC", "#009999", "#003366", "#3399CC", "#99CCFF", "#336699", "#CCCCFF", "#9999FF", "#6666FF", "#003399", "#333366", "#FF99CC", "#CC99CC", "#FF33CC", "#990066", "#666666", "#999999", "#000000"};
    }

    /**
     * Same list style as the background colors but with no leading empty entry, so index positions
     * do not line up between the two arrays.
     */
    public static String[] getTextColor() {
        return new String[]{"#FFFFFF", "#CCCCCC", "#FFCCCC", "#FF9999", "#CC9999", "#FF6666", "#CC3333", "#FF6666", "#CC0033", "#990033", "#FF0033", "#993333", "#FFCC99", "#FF9900", "#FF9933", "#FF6600", "#CC6600", "#FFFF00", "#CCCC00", "#99CC99", "#33CC33", "#99CC33", "#009966", "#339933", "#006633", "#66CCCC", "#009999", "#003366", "#3399CC", "#99CCFF", "#336699", "#CCCCFF", "#9999FF", "#6666FF", "#003399", "#333366", "#FF99CC", "#CC99CC", "#FF33CC", "#990066", "#666666", "#999999", "#000000"};
    }

    /**
     * A separate, shorter palette used for shadows; like the others, it is freshly allocated on
     * each call.
     */
    public static String[] getTextShadowColor() {
        return new String[]{"#FFFFFF", "#FF5349", "#C8E7E7", "#C0D9C2", "#EFDECD", "#FDFC74", "#33C778", "#FAEAA1", "#EDF3E9", "#1DACD6", "#E635E4", "#99CCCC", "#CCCCFF", "#009966", "#FF99CC"};
    }
}
