package app.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers. Callers reach them as FileUtils.x(), or through the INSTANCE field, which holds
 * the one instance.
 */
public class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteFile(new File(path));
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** True when the file can't be decoded as an image (missing, empty or broken). */
    public static boolean isDamagedImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth <= 0 || options.outHeight <= 0;
    }

    /** The last part of a path ("" for none). */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    /** Name of the folder that holds the file. */
    public static String getFileParentDirName(String path) {
        return new File(path).getParentFile().getName();
    }

    /** Copies the file at srcPath to destPath, creating the destination folder; a failed copy leaves no file there. */
    public static void copyFileTo(String srcPath, String destPath) {
        try {
            File dest = new File(destPath);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            try (InputStream in = new FileInputStream(srcPath);
                 OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            new File(destPath).delete();
        }
    }
}
