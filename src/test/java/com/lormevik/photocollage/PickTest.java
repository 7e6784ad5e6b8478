/*
 * Tests the one-photo picker, the album, the camera and face locating, the ratio crop and the crop
 * screen. Each test builds the activity in a try-with-resources ActivityController, so it is torn
 * down at the end. It then drives the screen by clicks or synthetic touches and checks the result
 * intent or the next started intent. setUp clears three cached singletons and makes the io
 * scheduler run work on the calling thread, so loading and saving finish within a click and one
 * main-looper idle. tearDown undoes the scheduler hook.
 */
package com.lormevik.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.activity.AlbumActivity;
import com.lormevik.photocollage.activity.CameraActivity;
import com.lormevik.photocollage.activity.CropImageActivity;
import com.lormevik.photocollage.activity.FaceLocatingActivity;
import com.lormevik.photocollage.activity.GallerySelectActivity;
import com.lormevik.photocollage.activity.RatioCropActivity;
import com.lormevik.photocollage.widget.CropPhotoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.db.manager.CustomStickerManager;
import app.db.manager.DaoSessionHolder;
import app.storage.paths.StoragePaths;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The one-photo picker, the album, the camera, the crop and the ratio crop.
 */
@RunWith(RobolectricTestRunner.class)
public class PickTest {
    @Before
    public void setUp() {
        // Same provider registration for every test, so photos inserted here are what the screens
        // query.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Singletons hold the previous test's database and cache folder
        DaoSessionHolder.instance = null;
        // Cleared together with DaoSessionHolder.instance, so each test gets its own instances for
        // the new application.
        CustomStickerManager.instance = null;
        StoragePaths.cachedCacheDir = "";
        // Work the app sends to the io threads runs at once
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers so the trampoline hook does not carry over to other
        // test classes.
        RxJavaPlugins.reset();
    }

    private static Uri insertPhoto() throws Exception {
        // The default folder is Pictures/Test, so such photos share one album.
        return insertPhoto("Pictures/Test");
    }

    // A red 400 x 300 photo placed in the device's pictures
    private static Uri insertPhoto(String folder) throws Exception {
        return insertPhoto(folder, redPhoto());
    }

    private static Uri insertPhoto(String folder, Bitmap photo) throws Exception {
        ContentValues values = new ContentValues();
        // Every photo gets the same display name and MIME type; only the folder and the pixels
        // vary.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "red.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH sets the folder, whose last part names the album in the picker.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        // The tests treat each later insert as newer: the lists below show it first.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    private static String photoFile() throws Exception {
        // Always the same cache file bg.png, rewritten on each call. The ratio crop tests pass its
        // plain path, not a Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bg.png");
        try (OutputStream out = new FileOutputStream(file)) {
            redPhoto().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static Bitmap redPhoto() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // eraseColor fills all 400 x 300 pixels with opaque red.
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    // A 400 x 300 photo in quarters: red and green above, blue and yellow below
    private static Bitmap quarterPhoto() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                // The quarters meet at (200, 150).
                bitmap.setPixel(x, y, y < 150 ? (x < 200 ? Color.RED : Color.GREEN) : (x < 200 ? Color.BLUE : Color.YELLOW));
            }
        }
        return bitmap;
    }

    // The colour of a pixel with each channel taken as off or full, so JPEG's rounding does not count
    private static int colour(Bitmap bitmap, int x, int y) {
        // 0x808080 keeps only the top bit of red, green and blue and drops alpha. For example, a
        // decoded (254, 3, 1) gives 0x800000, the same as Color.RED & 0x808080.
        return bitmap.getPixel(x, y) & 0x808080;
    }

    // One finger moved by (dx, dy) from the view's centre
    static void drag(View view, float dx, float dy) {
        // Starts at the view's centre in view coordinates.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // All four events share the down time t and are 10 ms apart; the end point comes after a
        // first, halfway move.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    // Two fingers on a diagonal through the view's centre spread from 160 to 400 px apart
    static void pinch(View view) {
        long t = SystemClock.uptimeMillis();
        // d = 100 / sqrt(2) puts each finger 100 px from the centre along the diagonal, so a
        // spread s puts the fingers 200 * s px apart.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, d = 100 / (float) Math.sqrt(2);
        // The first finger goes down alone at 0.8 of its offset.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - d * 0.8f, y - d * 0.8f, 0));
        // the scale starts at 200 px, once past the slop, so the photo ends twice the size
        float[] spread = {0.8f, 1, 2, 2};
        // Pointer index 1 is shifted into the action so the second finger goes down and up. With
        // spreads 0.8, 1, 2 and 2 the fingers are 160, 200, 400 and 400 px apart.
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            for (int f = 0; f < 2; f++) {
                fingers[f].id = f;
                fingers[f].toolType = MotionEvent.TOOL_TYPE_FINGER;
                at[f].x = x + (f == 0 ? -d : d) * spread[i];
                at[f].y = y + (f == 0 ? -d : d) * spread[i];
                at[f].pressure = 1;
            }
            // Two pointers at times t + 10 to t + 40, pressure 1, no meta state or edge flags.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i + 10, actions[i], 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The remaining finger lifts at its last pinch position, x - 2d, y - 2d.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x - 2 * d, y - 2 * d, 0));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks already due on the main looper without moving its clock.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickerOffersADevicePhotoAndHandsItBack() throws Exception {
        Uri photo = insertPhoto();
        // With extra_goto 1012 the picker hands the pick back as its result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GallerySelectActivity.class).putExtra("extra_goto", 1012);
        try (ActivityController<GallerySelectActivity> c = Robolectric.buildActivity(GallerySelectActivity.class, intent).setup()) {
            ShadowLooper.idleMainLooper();
            // The pager's first page is the list of all photos; the one inserted photo is its only
            // item.
            RecyclerView allPhotos = (RecyclerView) ((ViewPager) c.get().findViewById(R.id.vpGallery)).getChildAt(0);
            assertEquals(1, allPhotos.getAdapter().getItemCount());
            allPhotos.getChildAt(0).findViewById(R.id.rlItemThumbnail).performClick();
            ShadowActivity shadow = shadowOf(c.get());
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            // The result carries the photo's Uri string and flags it as a Uri.
            assertEquals(photo.toString(), shadow.getResultIntent().getStringExtra("extra_photo_path"));
            assertTrue(shadow.getResultIntent().getBooleanExtra("extra_photo_is_uri", false));
        }
    }

    @Test
    public void pickerAlbumPageOpensAnAlbumAndPicksFromIt() throws Exception {
        insertPhoto("Pictures/Trips");
        Uri party = insertPhoto("Pictures/Party");
        try (ActivityController<GallerySelectActivity> c = Robolectric.buildActivity(GallerySelectActivity.class).setup()) {
            ViewPager vpGallery = c.get().findViewById(R.id.vpGallery);
            // Page 1 is the album list, and the current-album label shows with it.
            vpGallery.setCurrentItem(1);
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.tvCurrentAlbum).getVisibility());
            RecyclerView albums = (RecyclerView) vpGallery.getChildAt(1);
            // The two folders, Trips and Party, make two albums.
            assertEquals(2, albums.getAdapter().getItemCount());
            // the newest album first; its cover opens it
            albums.getChildAt(0).findViewById(R.id.rlItemThumbnail).performClick();
            // The cover click puts the Party album's photos into the same list, so child 0 is then
            // the Party photo.
            ShadowLooper.idleMainLooper();
            assertEquals("Party", ((TextView) c.get().findViewById(R.id.tvCurrentAlbum)).getText().toString());
            albums.getChildAt(0).findViewById(R.id.rlItemThumbnail).performClick();
            // A photo click in the album sets the result to that photo's Uri.
            assertEquals(party.toString(), shadowOf(c.get()).getResultIntent().getStringExtra("extra_photo_path"));
        }
    }

    @Test
    public void albumDeletesTheSelectedPhotos() throws Exception {
        insertPhoto();
        insertPhoto();
        // The last insert, the newest, is the one that stays.
        Uri kept = insertPhoto();
        try (ActivityController<AlbumActivity> c = Robolectric.buildActivity(AlbumActivity.class).setup()) {
            AlbumActivity album = c.get();
            RecyclerView rvAlbum = album.findViewById(R.id.rvAlbum);
            // Lets the album finish loading before children are clicked.
            ShadowLooper.idleMainLooper();
            // newest first: kept, then the other two
            rvAlbum.getChildAt(1).performClick();
            // A click on a row toggles its selection; rows 1 and 2 are the two older photos.
            rvAlbum.getChildAt(2).performClick();
            // Delete removes the selected photos from albumItems and from the provider.
            click(album, R.id.tvAlbumDelete);
            assertEquals(1, album.albumItems.size());
            assertEquals(kept.toString(), album.albumItems.get(0).path);
            // One row left in the provider confirms the delete reached it.
            try (android.database.Cursor cursor = album.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
                assertEquals(1, cursor.getCount());
            }
        }
    }

    @Test
    public void albumListsThePhotoAnEditSavedWhenItComesBack() throws Exception {
        insertPhoto();
        try (ActivityController<AlbumActivity> c = Robolectric.buildActivity(AlbumActivity.class).setup()) {
            AlbumActivity album = c.get();
            RecyclerView rvAlbum = album.findViewById(R.id.rvAlbum);
            ShadowLooper.idleMainLooper();
            // Selecting the only photo lets Edit start the editor.
            rvAlbum.getChildAt(0).performClick();
            click(album, R.id.tvAlbumEdit);
            Intent edit = shadowOf(album).getNextStartedActivity();
            // The editor saves its photo in the device's pictures, then comes back
            Uri saved = insertPhoto();
            // A RESULT_OK return makes the album reload from the provider, so the new photo leads
            // the list.
            shadowOf(album).receiveResult(edit, Activity.RESULT_OK, null);
            assertEquals(2, rvAlbum.getAdapter().getItemCount());
            assertEquals(saved.toString(), album.albumItems.get(0).path);
        }
    }

    @Test
    public void albumSharesEveryPhotoWhenAllAreSelected() throws Exception {
        Uri first = insertPhoto();
        Uri second = insertPhoto();
        try (ActivityController<AlbumActivity> c = Robolectric.buildActivity(AlbumActivity.class).setup()) {
            // Select all, then share both photos.
            click(c.get(), R.id.ivSelectAll);
            click(c.get(), R.id.tvAlbumShare);
            // The share intent is wrapped in a chooser; the real intent is its EXTRA_INTENT.
            Intent share = shadowOf(c.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
            ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            // Both Uris, in any order.
            assertEquals(2, uris.size());
            assertTrue(uris.contains(first) && uris.contains(second));
        }
    }

    @Test
    public void cameraSavesAPhotoToThePicturesAndHandsItBack() throws Exception {
        // extra_for_result true makes the camera hand the photo back as its result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("extra_for_result", true);
        try (ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class, intent).setup()) {
            // Capture saves a 640 x 480 picture into the pictures and returns its Uri.
            click(c.get(), R.id.tvCameraCapture);
            ShadowActivity shadow = shadowOf(c.get());
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertTrue(shadow.getResultIntent().getBooleanExtra("extra_photo_is_uri", false));
            Uri saved = Uri.parse(shadow.getResultIntent().getStringExtra("extra_photo_path"));
            try (InputStream in = c.get().getContentResolver().openInputStream(saved)) {
                Bitmap photo = BitmapFactory.decodeStream(in);
                assertEquals(640, photo.getWidth());
                assertEquals(480, photo.getHeight());
            }
        }
    }

    @Test
    public void frontCameraPhotoGoesOnToFaceLocating() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("extra_face_locate", true);
        try (ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class, intent).setup()) {
            // With extra_face_locate set, capturing after a switch starts FaceLocatingActivity
            // with the saved photo instead of returning.
            click(c.get(), R.id.tvCameraSwitch);
            click(c.get(), R.id.tvCameraCapture);
            Intent faces = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(FaceLocatingActivity.class.getName(), faces.getComponent().getClassName());
            assertTrue(faces.getBooleanExtra("extra_photo_is_uri", false));
            // The started intent is fed to a real FaceLocatingActivity.
            try (ActivityController<FaceLocatingActivity> f = Robolectric.buildActivity(FaceLocatingActivity.class, faces).setup()) {
                ShadowLooper.idleMainLooper();
                // the grey stand-in photo has no face
                assertEquals("Faces found: 0", ((TextView) f.get().findViewById(R.id.tvFaceCount)).getText().toString());
                // The shown bitmap keeps the captured 640 x 480 size.
                Bitmap shown = ((BitmapDrawable) ((ImageView) f.get().findViewById(R.id.ivFacePhoto)).getDrawable()).getBitmap();
                assertEquals(640, shown.getWidth());
                assertEquals(480, shown.getHeight());
            }
        }
    }

    @Test
    public void ratioCropSavesTheChosenRatio() throws Exception {
        // A plain file path, marked as not a Uri.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatioCropActivity.class)
                .putExtra("extra_photo_path", photoFile()).putExtra("extra_photo_is_uri", false);
        try (ActivityController<RatioCropActivity> c = Robolectric.buildActivity(RatioCropActivity.class, intent).setup()) {
            ShadowLooper.idleMainLooper();
            // 1:1 on a 400 x 300 photo takes the largest square, 300 x 300.
            click(c.get(), R.id.btnCropRatio1x1);
            click(c.get(), R.id.tvRatioCropDone);
            // The crop is saved to a file, so the result is a path, not a Uri.
            Intent result = shadowOf(c.get()).getResultIntent();
            assertEquals(false, result.getBooleanExtra("extra_photo_is_uri", true));
            Bitmap cropped = BitmapFactory.decodeFile(result.getStringExtra("extra_photo_path"));
            assertEquals(300, cropped.getWidth());
            assertEquals(300, cropped.getHeight());
            // red, give or take the JPEG's rounding
            assertTrue(Color.red(cropped.getPixel(150, 150)) > 240 && Color.green(cropped.getPixel(150, 150)) < 16);
        }
    }

    @Test
    public void ratioCropOfATurnedPhotoFollowsTheTurn() throws Exception {
        // No extra_photo_is_uri here, so the screen's default applies.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatioCropActivity.class).putExtra("extra_photo_path", photoFile());
        try (ActivityController<RatioCropActivity> c = Robolectric.buildActivity(RatioCropActivity.class, intent).setup()) {
            ShadowLooper.idleMainLooper();
            // After a 90 degree turn the photo is 300 x 400, and 3:4 fits it exactly: 300 wide and
            // 400 high.
            click(c.get(), R.id.btnCropRotate90);
            click(c.get(), R.id.btnCropRatio3x4);
            click(c.get(), R.id.tvRatioCropDone);
            Bitmap cropped = BitmapFactory.decodeFile(shadowOf(c.get()).getResultIntent().getStringExtra("extra_photo_path"));
            assertEquals(300, cropped.getWidth());
            assertEquals(400, cropped.getHeight());
        }
    }

    @Test
    public void ratioButtonsRestWhileNoCropIsChosenAndThePhotoGoesBackAsItCame() throws Exception {
        String path = photoFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatioCropActivity.class).putExtra("extra_photo_path", path);
        try (ActivityController<RatioCropActivity> c = Robolectric.buildActivity(RatioCropActivity.class, intent).setup()) {
            ShadowLooper.idleMainLooper();
            // No crop is chosen first, so the 1:1 press that follows changes nothing.
            click(c.get(), R.id.btnCropRatioNo);
            click(c.get(), R.id.btnCropRatio1x1);
            // selectedRatioIcon still points at the No icon.
            assertEquals(c.get().findViewById(R.id.ivCropNo), c.get().selectedRatioIcon);
            click(c.get(), R.id.tvRatioCropDone);
            // With no crop chosen, the original path comes back unchanged.
            assertEquals(path, shadowOf(c.get()).getResultIntent().getStringExtra("extra_photo_path"));
        }
    }

    @Test
    public void cropImageHandsBackTheCroppedFile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("extra_photo_path", insertPhoto().toString()).putExtra("extra_photo_is_uri", true);
        try (ActivityController<CropImageActivity> c = Robolectric.buildActivity(CropImageActivity.class, intent).setup()) {
            ShadowLooper.idleMainLooper();
            // Done with the frame untouched saves the whole 400 x 300 photo as a file.
            click(c.get(), R.id.tvCropDone);
            ShadowActivity shadow = shadowOf(c.get());
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertEquals(false, shadow.getResultIntent().getBooleanExtra("extra_photo_is_uri", true));
            Bitmap cropped = BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra("extra_photo_path"));
            assertEquals(400, cropped.getWidth());
            assertEquals(300, cropped.getHeight());
        }
    }

    // Main's crop screen with the quartered photo: pinched to twice its size, dragged by (dx, dy)
    // crop widths and heights, then cropped
    private static Bitmap cropMovedPhoto(float dx, float dy) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("extra_photo_path", insertPhoto("Pictures/Test", quarterPhoto()).toString()).putExtra("extra_photo_is_uri", true);
        try (ActivityController<CropImageActivity> c = Robolectric.buildActivity(CropImageActivity.class, intent).setup()) {
            ShadowLooper.idleMainLooper();
            CropPhotoView cpvPhoto = c.get().findViewById(R.id.cpvPhoto);
            // Read before the pinch, so the drag is measured in units of the untouched frame.
            RectF crop = cpvPhoto.cropImageView.getCropRect();
            pinch(cpvPhoto);
            drag(cpvPhoto, crop.width() * dx, crop.height() * dy);
            click(c.get(), R.id.tvCropDone);
            // Decoded while the controller is still open; it closes on return.
            return BitmapFactory.decodeFile(shadowOf(c.get()).getResultIntent().getStringExtra("extra_photo_path"));
        }
    }

    @Test
    public void cropTakesThePartOfThePhotoPinchedAndDraggedUnderTheFrame() throws Exception {
        // twice the size shows 200 x 150 of the photo; the drag moves the photo 50 px right and down
        Bitmap cropped = cropMovedPhoto(0.25f, 1 / 3f);
        // Twice the size shows half of 400 x 300 under the frame.
        assertEquals(200, cropped.getWidth());
        assertEquals(150, cropped.getHeight());
        // so the crop runs from (50, 25), and the quarters meet at (150, 125) in it
        assertEquals(Color.RED & 0x808080, colour(cropped, 140, 115));
        assertEquals(Color.YELLOW & 0x808080, colour(cropped, 160, 135));
    }

    @Test
    public void photoDraggedTooFarStillCoversTheCrop() throws Exception {
        // a whole crop width and height right and down: the photo stops at its top left corner
        Bitmap cropped = cropMovedPhoto(1, 1);
        // The size is unchanged even though the drag overshoots.
        assertEquals(200, cropped.getWidth());
        assertEquals(150, cropped.getHeight());
        assertEquals(Color.RED & 0x808080, colour(cropped, 5, 5));
        // The crop starts at (0, 0) and the red quarter is exactly 200 x 150, so every corner of
        // the crop is red.
        assertEquals(Color.RED & 0x808080, colour(cropped, 195, 145));
    }

    @Test
    public void cropTurnedOffHandsBackThePhotoItself() throws Exception {
        String photo = insertPhoto().toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("extra_photo_path", photo).putExtra("extra_photo_is_uri", true);
        try (ActivityController<CropImageActivity> c = Robolectric.buildActivity(CropImageActivity.class, intent).setup()) {
            ShadowLooper.idleMainLooper();
            // Turning the crop off hides the frame overlay.
            click(c.get(), R.id.ivDisableCrop);
            assertEquals(View.GONE, ((CropPhotoView) c.get().findViewById(R.id.cpvPhoto)).getOverlayView().getVisibility());
            click(c.get(), R.id.tvCropDone);
            Intent result = shadowOf(c.get()).getResultIntent();
            // The same Uri string and Uri flag come back, with no new file.
            assertEquals(photo, result.getStringExtra("extra_photo_path"));
            assertTrue(result.getBooleanExtra("extra_photo_is_uri", false));
        }
    }
}
