package app.util;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lormevik.photocollage.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App-wide helpers: the VIP flag, screen metrics, toasts, bitmap decoding, media files and Uris,
 * the store page and the soft keyboard.
 */
public class AppUtils {

    /** Key of the VIP flag in the app's default SharedPreferences. */
    private static final String KEY_VIP = "is_vip";

    /** True once a purchase has made the user VIP. Unpaid by default. */
    public static boolean isVip() {
        return PreferenceManager.getDefaultSharedPreferences(AppApplication.appContext).getBoolean(KEY_VIP, false);
    }

    /** Keeps the VIP flag after a successful purchase. */
    public static void setVip() {
        PreferenceManager.getDefaultSharedPreferences(AppApplication.appContext).edit().putBoolean(KEY_VIP, true).apply();
    }

    public static int dpToPx(int dp) {
        return (int) (dp * AppApplication.appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return AppApplication.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppApplication.appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static void show(String message) {
        Toast.makeText(AppApplication.appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(AppApplication.appContext, resId, Toast.LENGTH_SHORT).show();
    }

    /** Decodes a photo file, sampled down to about the screen size. Null if it can't be read. */
    public static Bitmap decodeBitmapFromFile(String path) {
        DisplayMetrics metrics = AppApplication.appContext.getResources().getDisplayMetrics();
        return decodeSampledBitmapFromFile(path, metrics.widthPixels, metrics.heightPixels);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeBitmapFromFile(path);
    }

    /**
     * Decodes a file with the largest power-of-two sample size that keeps both sides at least
     * reqWidth x reqHeight. A size of 0 or less decodes at full size.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sampleSize;
        }
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** Scales the bitmap by (sx, sy); -1 on an axis mirrors it. */
    public static Bitmap flipBitmap(Bitmap bitmap, float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Decodes a content or file Uri, sampled down to about the screen size. */
    public static Bitmap getBitmapFromUri(Uri uri) {
        DisplayMetrics metrics = AppApplication.appContext.getResources().getDisplayMetrics();
        return decodeUri(uri, metrics.widthPixels, metrics.heightPixels, 0);
    }

    /** Decodes a Uri with a power-of-two sample size that keeps the longer side within maxDimen. */
    public static Bitmap getBitmapFromUri(Uri uri, int maxDimen) {
        return decodeUri(uri, 0, 0, maxDimen);
    }

    private static Bitmap decodeUri(Uri uri, int reqWidth, int reqHeight, int maxDimen) {
        ContentResolver resolver = AppApplication.appContext.getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (maxDimen > 0) {
                int sampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxDimen) {
                    sampleSize *= 2;
                }
                options.inSampleSize = sampleSize;
            } else {
                options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
            }
            options.inJustDecodeBounds = false;
            in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Decodes an image from assets/. Null if it is missing. */
    public static Bitmap getBitmapFromAsset(String path) {
        try {
            InputStream in = AppApplication.appContext.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The alpha channel of a drawable resource, used as a shape mask. */
    public static Bitmap getAlphaBitmapFromRes(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(AppApplication.appContext.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        Bitmap alpha = bitmap.extractAlpha();
        bitmap.recycle();
        return alpha;
    }

    /** Longest side allowed for each of count photos, so that together they fit maxDimen squared. */
    public static int getPerMaxDimen(int count, float maxDimen) {
        return (int) (maxDimen / Math.sqrt(Math.max(count, 1)));
    }

    /** Tells the media scanner about a saved file, so the gallery lists it. */
    public static void scanFile(String path) {
        MediaScannerConnection.scanFile(AppApplication.appContext, new String[]{path}, null, null);
    }

    /**
     * The MediaStore Uri of an image file, or its file Uri when the MediaStore doesn't list it.
     * Null when there is no such file.
     */
    public static Uri PathToUri(String path) {
        // A media-store item's path is already its content Uri string
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + "://")) {
            return Uri.parse(path);
        }
        Cursor cursor = AppApplication.appContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(0)));
                }
            } finally {
                cursor.close();
            }
        }
        File file = new File(path);
        return file.exists() ? Uri.fromFile(file) : null;
    }

    public static String getFilePathByUri(Uri uri) {
        return getImageAbsolutePath(AppApplication.appContext, uri);
    }

    /** The file path behind a file or MediaStore Uri. Null when it can't be found. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Copies the content behind a Uri into the file at destPath; a failed copy leaves no file there. */
    public static void copyFileTo(Uri uri, String destPath) {
        try (InputStream in = AppApplication.appContext.getContentResolver().openInputStream(uri)) {
            File dest = new File(destPath);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(dest)) {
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

    /** Writes the bitmap to a temp file in the cache (JPEG unless a format is given) and returns its Uri. */
    public static Uri applyTempBitmap(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (format == null) {
            format = Bitmap.CompressFormat.JPEG;
        }
        File file = new File(AppApplication.appContext.getCacheDir(),
                "temp_" + System.currentTimeMillis() + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.close();
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Opens this app's page in the store. */
    public static void gotoMarket() {
        gotoMarket("market://details?id=" + AppApplication.appContext.getPackageName());
    }

    /** Opens a store link. */
    public static void gotoMarket(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppApplication.appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Draws the watermark of the config onto a copy of the photo: the grid AntiCounterfeitView
     * shows, scaled from the photo as it was fitted into photoWidth x photoHeight to its own size.
     */
    public static Bitmap generateWatermarkBitmap(Bitmap src, app.model.WatermarkConfig cfg) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        float scale = Math.max(src.getWidth() / (float) cfg.photoWidth, src.getHeight() / (float) cfg.photoHeight);
        canvas.scale(scale, scale);
        canvas.rotate(cfg.angleDegree, src.getWidth() / scale / 2, src.getHeight() / scale / 2);
        android.graphics.Paint textPaint = new android.graphics.Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(cfg.textColor);
        if (cfg.textAlpha > -1) {
            textPaint.setAlpha(cfg.textAlpha);
        }
        textPaint.setTextSize(cfg.textSize);
        textPaint.setTypeface(cfg.typeface);
        android.graphics.Paint iconPaint = new android.graphics.Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
        if (cfg.iconColor != 0) {
            iconPaint.setColorFilter(new android.graphics.PorterDuffColorFilter(cfg.iconColor, android.graphics.PorterDuff.Mode.SRC_IN));
        }
        if (cfg.iconAlpha > -1) {
            iconPaint.setAlpha(cfg.iconAlpha);
        }
        boolean hasFirst = cfg.firstText != null && !cfg.firstText.isEmpty();
        boolean hasSecond = cfg.secondText != null && !cfg.secondText.isEmpty();
        // Cell and row sizes as AntiCounterfeitView measures them
        float textLength = hasFirst ? textPaint.measureText(cfg.firstText) : 0;
        float bitmapWidth = 0, bitmapHeight = 0, cellWidth = textLength;
        if (cfg.iconBitmap != null) {
            bitmapWidth = (int) (cfg.iconBitmap.getWidth() * cfg.iconScaleTimes);
            bitmapHeight = (int) (cfg.iconBitmap.getHeight() * cfg.iconScaleTimes);
            cellWidth = cfg.layoutStyle == 1 || cfg.layoutStyle == 3 ? Math.max(textLength, bitmapWidth) : bitmapWidth + textLength;
        }
        float columnPitch = cellWidth + cfg.columnSpace;
        float linePitch = Math.max(bitmapHeight, cfg.textSize) + cfg.lineSpace;
        int imageTextPadding = 10;
        int offsetY = 0;
        for (int i = 0; i < cfg.lines; i++) {
            int offsetX = -500;
            for (int j = 0; j < cfg.columns; j++) {
                if (cfg.iconBitmap != null) {
                    Matrix iconMatrix = new Matrix();
                    iconMatrix.preScale(cfg.iconScaleTimes, cfg.iconScaleTimes);
                    if (cfg.layoutStyle == 1) {
                        iconMatrix.postTranslate(offsetX + (cellWidth - bitmapWidth) / 2f, offsetY - cfg.textSize - bitmapHeight - imageTextPadding);
                    } else if (cfg.layoutStyle == 3) {
                        iconMatrix.postTranslate(offsetX + (cellWidth - bitmapWidth) / 2f, offsetY + imageTextPadding);
                    } else if (cfg.layoutStyle == 2) {
                        iconMatrix.postTranslate(offsetX - bitmapWidth - imageTextPadding, offsetY - cfg.textSize - (bitmapHeight - cfg.textSize) / 2);
                    } else if (cfg.layoutStyle == 4) {
                        iconMatrix.postTranslate(offsetX + textLength + imageTextPadding, offsetY - cfg.textSize - (bitmapHeight - cfg.textSize) / 2);
                    }
                    canvas.drawBitmap(cfg.iconBitmap, iconMatrix, iconPaint);
                }
                if (hasFirst) {
                    canvas.drawText(cfg.firstText, offsetX, offsetY, textPaint);
                }
                if (hasSecond) {
                    canvas.drawText(cfg.secondText, offsetX, offsetY + cfg.textSize, textPaint);
                }
                offsetX = (int) (offsetX + columnPitch);
            }
            offsetY = (int) (offsetY + linePitch);
        }
        return result;
    }

    public static void showSoftKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Sketch look of the lookup filters: each pixel turns black when it is darker than the mean of
     * the box of the given blur size around it (less 4), else white.
     */
    public static Bitmap processFastAdaptiveThreshold(app.main.core.tools.gpu.effects.BlurSize blurSize, Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), r = blurSize.radius;
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // Summed-area table of the grey values
        long[] sum = new long[(w + 1) * (h + 1)];
        for (int y = 0; y < h; y++) {
            long row = 0;
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                row += (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
                sum[(y + 1) * (w + 1) + x + 1] = sum[y * (w + 1) + x + 1] + row;
            }
        }
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int x0 = Math.max(0, x - r), y0 = Math.max(0, y - r), x1 = Math.min(w, x + r + 1), y1 = Math.min(h, y + r + 1);
                long box = sum[y1 * (w + 1) + x1] - sum[y0 * (w + 1) + x1] - sum[y1 * (w + 1) + x0] + sum[y0 * (w + 1) + x0];
                long mean = box / ((long) (x1 - x0) * (y1 - y0));
                int c = px[y * w + x];
                int grey = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
                out[y * w + x] = grey < mean - 4 ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    /** Puts a loaded native ad into its view. */
    public static void showAdMobNativeAds(com.google.android.gms.ads.nativead.NativeAdView nativeAdView, com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        nativeAdView.setNativeAd(nativeAd);
    }
}
