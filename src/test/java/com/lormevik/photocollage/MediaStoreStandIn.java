/*
 * Replaces the device media provider with an in-memory table of image rows whose files live under
 * the app's cache folder. insert adds a row and registers input and output stream suppliers for
 * its Uri with Robolectric's shadow resolver, so the app's reads and writes through that Uri reach
 * the file. query filters rows by the Uri's id and a simple selection, optionally reverses them,
 * and copies the projected columns into a MatrixCursor. delete removes matching rows and their
 * files; row arrays follow the column order of COLUMNS throughout.
 */
package com.lormevik.photocollage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the device's media provider (authority "media"), which Robolectric lacks: image
 * rows in memory, their files under the app's cache. A test registers it with
 * Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY). Queries keep
 * the projection, a selection of "column = ?" conditions joined by AND, and "DESC" (newest first).
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * The order here fixes each row array's layout: index 0 is the id and index 1 the file path,
     * which delete and matches read directly.
     */
    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.DATE_ADDED};
    private final List<Object[]> rows = new ArrayList<>();
    /**
     * Ids start at 1 and are never reused, even after a delete.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        // Without a relative path the file goes under Pictures, and without a name the id plus
        // ".jpg" is used.
        String relativePath = values.containsKey(MediaStore.Images.Media.RELATIVE_PATH) ? values.getAsString(MediaStore.Images.Media.RELATIVE_PATH) : "Pictures";
        String name = values.containsKey(MediaStore.Images.Media.DISPLAY_NAME) ? values.getAsString(MediaStore.Images.Media.DISPLAY_NAME) : id + ".jpg";
        File dir = new File(getContext().getCacheDir(), "media/" + relativePath);
        dir.mkdirs();
        // The id prefix keeps equal display names apart; the first photo of LaunchApp becomes
        // cache/media/Pictures/Camera/1_photo0.png.
        File file = new File(dir, id + "_" + name);
        // The bucket is the last folder of the path, so Pictures/Camera gives the bucket name
        // Camera and a bucket id from that name's hash; the date is in seconds.
        rows.add(new Object[]{id, file.getPath(), name, values.getAsString(MediaStore.Images.Media.MIME_TYPE), String.valueOf(dir.getName().hashCode()),
                dir.getName(), relativePath, System.currentTimeMillis() / 1000});
        // The returned Uri is always built on the external images collection, whatever Uri was
        // passed in.
        Uri itemUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        // The item's file is read and written through streams the resolver hands out for its Uri
        ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
        // The file is created on the first write through the output stream, not by insert itself.
        resolver.registerOutputStreamSupplier(itemUri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        });
        resolver.registerInputStreamSupplier(itemUri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        });
        return itemUri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection returns every column, in the order of COLUMNS.
        String[] columns = projection != null ? projection : COLUMNS;
        List<Object[]> found = new ArrayList<>();
        for (Object[] row : rows) {
            if (matches(uri, row) && selected(row, selection, selectionArgs)) {
                found.add(row);
            }
        }
        // Rows are kept in insertion order, so reversing them for DESC puts the newest first; any
        // other sort order keeps the oldest first.
        if (sortOrder != null && sortOrder.contains("DESC")) {
            Collections.reverse(found);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Each requested column is looked up by name in the row, so the projection may
                // list columns in any order.
                values[i] = row[column(columns[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        // The loop walks a copy because rows are removed from the list it would otherwise be
        // walking.
        for (Object[] row : new ArrayList<>(rows)) {
            // Only the Uri decides which rows go: an id Uri removes one row, the collection Uri
            // all of them.
            if (matches(uri, row)) {
                rows.remove(row);
                new File((String) row[1]).delete();
                count++;
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing is changed, and the count of 0 reports that no row was updated.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every Uri gets the same type, whatever the inserted MIME type was.
        return "image/jpeg";
    }

    // A Uri ending in an id names one row, the collection Uri all of them
    private static boolean matches(Uri uri, Object[] row) {
        String last = uri.getLastPathSegment();
        // Only a numeric last segment is taken as an id; for example, .../images/media/3 matches
        // row 3, while the collection Uri ending in "media" matches every row.
        return last == null || !last.matches("\\d+") || Long.parseLong(last) == (long) row[0];
    }

    // Conditions "column = value" or "column = ?" joined by AND; a column not kept here matches no row
    private static boolean selected(Object[] row, String selection, String[] selectionArgs) {
        if (selection == null) {
            return true;
        }
        int arg = 0;
        for (String condition : selection.split("(?i) AND ")) {
            String[] sides = condition.split("=");
            int column = column(sides[0].trim());
            // Each "?" takes the next selection argument in order; for example,
            // "bucket_display_name = ?" with ["Camera"] keeps the Camera rows.
            String value = sides[1].trim().equals("?") ? selectionArgs[arg++] : sides[1].trim();
            // Values are compared as strings, so the numeric id 3 matches the argument "3".
            if (column < 0 || !String.valueOf(row[column]).equals(value)) {
                return false;
            }
        }
        return true;
    }

    private static int column(String name) {
        // Returns -1 for a name that is not in COLUMNS.
        return Arrays.asList(COLUMNS).indexOf(name);
    }
}
