/*
 * Saves a bitmap as a JPEG or PNG image in shared gallery storage and returns where it went, or an
 * empty string on failure. On Android 10 and later it inserts a MediaStore row under
 * Pictures/PhotoCollage and streams the compressed bytes into that row's content Uri. Older
 * versions write straight to a file path from StoragePaths. The MediaStore path needs
 * AppApplication.appContext to be set before any call.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.lormevik.photocollage.AppApplication;

import app.storage.paths.StoragePaths;
import app.util.DateFormatUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {

    /**
     * Picks the route by API level. The MediaStore route returns a content Uri string, while the
     * older route returns a file-system path.
     */
    public static String saveJpgInPublic(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveJpgInPublicAboveQ(bitmap);
        } else {
            String fileName = StoragePaths.getSaveGalleryJpgPathBelowQ();
            // Try-with-resources closes the stream. An IOException turns into an empty string, so
            // callers test for "" instead of catching.
            try (FileOutputStream fos = new FileOutputStream(fileName)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                return fileName;
            } catch (IOException ex) {
                return "";
            }
        }
    }

    public static String saveJpgInPublicAboveQ(Bitmap bitmap) {
        // The display name is a timestamp, so each save gets a name from the current time.
        String fileName = DateFormatUtils.getCurrentYMDHMSFormat() + ".jpg";

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo Collage");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.TITLE, fileName);
        // RELATIVE_PATH is only honoured from Android 10 on, which is why saveJpgInPublic calls
        // this method only on that branch.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/PhotoCollage");

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = AppApplication.appContext.getContentResolver();

        // insert creates the gallery row and returns its Uri, or null. With null, no stream is
        // opened and the method ends by returning "".
        Uri tempUri = contentResolver.insert(uri, values);
        OutputStream fos = null;
        try {
            if (tempUri != null) {
                fos = contentResolver.openOutputStream(tempUri);
            }
            // If openOutputStream gives null, nothing is written, but a non-null Uri is still
            // returned below.
            if (null != fos)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            return "";
        } finally {
            // Close errors are swallowed so they cannot replace the value already chosen by the
            // try block.
            if (null != fos)
                try {
                    fos.close();
                } catch (IOException ex) {
                }
        }
        return tempUri != null ? tempUri.toString() : "";
    }

    /**
     * Same flow as the JPEG variant with a PNG MIME type and encoder. Android ignores the quality
     * argument for lossless PNG.
     */
    public static String savePngInPublicAboveQ(Bitmap bitmap) {
        String fileName = DateFormatUtils.getCurrentYMDHMSFormat() + ".png";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION, "Photo Collage");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/PhotoCollage");

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = AppApplication.appContext.getContentResolver();

        Uri tempUri = contentResolver.insert(uri, values);
        OutputStream fos = null;
        try {
            if (tempUri != null) {
                fos = contentResolver.openOutputStream(tempUri);
            }
            if (null != fos)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            return "";
        } finally {
            if (null != fos)
                try {
                    fos.close();
                } catch (IOException ex) {
                }
        }
        return tempUri != null ? tempUri.toString() : "";
    }
}
