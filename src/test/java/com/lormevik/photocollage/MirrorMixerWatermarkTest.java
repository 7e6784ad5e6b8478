/*
 * Drives five editing screens under Robolectric. Each test builds the activity with the intent
 * extras its caller would send, runs the main looper until the screen reports its work done,
 * presses save, and decodes the picture handed on to the share screen. The helpers make two-colour
 * test photos, either in the cache folder or through the content resolver, and setUp registers the
 * provider those resolver calls reach, so it must run first. Pixel checks test channel ranges at
 * known spots in the photo. Checks that need drawn text run only in native graphics mode.
 */
package com.lormevik.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.activity.AgePhotoActivity;
import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.LongScreenActivity;
import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.module.mirror.MirrorView;
import com.lormevik.photocollage.module.ratio.RatioScrollLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.activity.PhotoMixerActivity;
import com.lormevik.photocollage.activity.WatermarkActivity;
import com.lormevik.photocollage.module.watermark.AntiCounterfeitView;
import com.lormevik.photocollage.activity.SharePhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ui.dialog.VipPurchaseDialog;
import app.util.AppUtils;

/**
 * Age photo, long screenshot, watermark, photo mixer and mirror, each started as its
 * caller starts it and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class MirrorMixerWatermarkTest {

    @Before
    public void setUp() {
        // Registers MediaStoreStandIn for the MediaStore authority before each test. From then on,
        // every resolver insert, openOutputStream and openInputStream on a MediaStore Uri, from
        // the helpers or the screens, goes to it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    // A w x h photo: left half blue, right half green
    private static File photo(String name, int w, int h) throws Exception {
        // ARGB_8888 keeps pure blue and green exact. The split is at w / 2 with integer division,
        // so for w = 80 columns 0 to 39 are blue and columns 40 to 79 are green.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                bitmap.setPixel(x, y, x < w / 2 ? Color.BLUE : Color.GREEN);
            }
        }
        // Each name maps to one file in the app's cache folder, so a second call with the same
        // name overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding gives back the exact colours. The quality 100 has no
            // effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // The same photo put in the device's pictures; its content Uri
    private static String mediaPhoto(int w, int h) throws Exception {
        // Inserts an empty row to get its content Uri, then copies the PNG bytes of a photo into
        // it. The cache file is always named media, so each call rewrites that file before copying
        // it.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new android.content.ContentValues());
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            out.write(java.nio.file.Files.readAllBytes(photo("media", w, h).toPath()));
        }
        // Returned as a string because the screens take the path extra as a string.
        return uri.toString();
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs everything that falls
        // due in that window, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    // Runs the main looper until the background work has come back
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each time. That gives
        // work on other threads about five seconds to post back its result. The final assert fails
        // the test if done never turned true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The 600 ms idle lets delayed posts and short animations started by the click finish
        // before the next step.
        idle(600);
    }

    // The picture the share screen was opened with
    private static Bitmap shared(Activity activity) throws Exception {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a later call returns
        // the activity started after it, or null.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        // The saved picture's location arrives as a Uri string in the share extra and is read back
        // through the content resolver.
        Uri saved = Uri.parse(share.getStringExtra(SharePhotoActivity.EXTRA_IMAGE_PATH));
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    // Mean difference of the colour channels of two same-sized pictures
    private static double difference(Bitmap a, Bitmap b) {
        long sum = 0;
        // Samples every fourth pixel in both directions and sums the absolute red, green and blue
        // differences.
        for (int y = 0; y < a.getHeight(); y += 4) {
            for (int x = 0; x < a.getWidth(); x += 4) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q));
            }
        }
        // Divides by (width / 4) * (height / 4). For 80 x 60 that is 20 * 15 = 300, which equals
        // the sample count when both sides are multiples of 4. Both pictures are read at a's
        // coordinates, so b must be at least as large as a.
        return sum / (double) ((a.getWidth() / 4) * (a.getHeight() / 4));
    }

    private AgePhotoActivity openAge(String photo) throws Exception {
        // The path extra may be a file path or a content Uri string; the two tests below use one
        // of each.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgePhotoActivity.class).putExtra("extra_photo_path", photo);
        AgePhotoActivity activity = Robolectric.buildActivity(AgePhotoActivity.class, intent).setup().get();
        // The screen is ready once its loading overlay is gone; only then are the aged versions
        // read.
        waitFor(() -> activity.findViewById(R.id.rlLoading).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void agedPhotoUnlockedByAdIsSavedSepia() throws Exception {
        File photo = photo("age", 80, 60);
        AgePhotoActivity activity = openAge(photo.getPath());
        Bitmap source = BitmapFactory.decodeFile(photo.getPath());
        // The strong version must differ from the source more than the mild version does.
        assertTrue(difference(source, activity.strongOldPhoto) > difference(source, activity.mildOldPhoto));
        // Locked: the strong page is not saved
        click(activity, R.id.rlOld2);
        // The strong page is still locked, so save only shows the unlock_save toast and starts
        // nothing.
        click(activity, R.id.tvSaveAgePhoto);
        assertEquals(activity.getString(R.string.unlock_save), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The ad stand-in rewards at once
        ((View) activity.pagerAdapter.secondUnlockView.getParent()).findViewById(R.id.llAdUnlock).performClick();
        // The ad control sits in the parent of secondUnlockView; clicking it sets the adapter's
        // unlocked flag.
        idle(600);
        assertTrue(activity.pagerAdapter.unlocked);
        // The strong page is picked again after the unlock, then saved.
        click(activity, R.id.rlOld2);
        click(activity, R.id.tvSaveAgePhoto);
        // photoSaved turns true when the save finishes, by which time the share screen has been
        // started.
        waitFor(() -> activity.photoSaved);
        // (10, 30) lies in the blue left half of the 80 x 60 photo.
        int pixel = shared(activity).getPixel(10, 30);
        // Blue turned into a warm sepia
        assertTrue(Color.red(pixel) > Color.green(pixel) && Color.green(pixel) > Color.blue(pixel));
    }

    @Test
    public void originalPageIsSavedAsIs() throws Exception {
        // As the gallery picker gives it: a content Uri
        AgePhotoActivity activity = openAge(mediaPhoto(80, 60));
        // rlNow picks the unchanged page.
        click(activity, R.id.rlNow);
        click(activity, R.id.tvSaveAgePhoto);
        waitFor(() -> activity.photoSaved);
        Bitmap saved = shared(activity);
        // The saved picture keeps the 80 px input width.
        assertEquals(80, saved.getWidth());
        int pixel = saved.getPixel(10, 30);
        // (10, 30) still reads as pure blue within a small margin, so no effect was applied.
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 15);
    }

    @Test
    public void longScreenJoinsPhotosOneAboveTheOther() throws Exception {
        // Three photos of equal width 60 and heights 40, 50 and 30.
        ArrayList<String> uris = new ArrayList<>();
        uris.add(mediaPhoto(60, 40));
        uris.add(mediaPhoto(60, 50));
        uris.add(mediaPhoto(60, 30));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LongScreenActivity.class).putStringArrayListExtra("extra_selected_photo", uris);
        LongScreenActivity activity = Robolectric.buildActivity(LongScreenActivity.class, intent).setup().get();
        // The progress bar pbLongScree is hidden once the photos are loaded.
        waitFor(() -> activity.findViewById(R.id.pbLongScree).getVisibility() == View.GONE);
        // Switching to landscape and back to portrait must leave the photos joined vertically.
        click(activity, R.id.rlLongScreenLand);
        click(activity, R.id.rlLongScreenPortrait);
        click(activity, R.id.llSaveLongScreen);
        // The screen sets RESULT_OK when its save ends, so waiting on that covers the save.
        waitFor(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        Bitmap saved = shared(activity);
        assertEquals(60, saved.getWidth());
        // Stacked vertically: the width stays 60 and the height is 40 + 50 + 30 = 120.
        assertEquals(120, saved.getHeight());
    }

    @Test
    public void watermarkIsSavedForVipOnly() throws Exception {
        // The photo is passed as a file Uri string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatermarkActivity.class).putExtra("extra_photo_path", Uri.fromFile(photo("mark", 200, 120)).toString());
        WatermarkActivity activity = Robolectric.buildActivity(WatermarkActivity.class, intent).setup().get();
        // watermarkWidth is set once the photo is laid out, and the watermark view must then be
        // that wide.
        waitFor(() -> activity.watermarkWidth > 0);
        AntiCounterfeitView watermark = activity.findViewById(R.id.lyWatermark);
        assertEquals(activity.watermarkWidth, watermark.getWidth());
        // Two lines of text
        click(activity, R.id.tvWatermarkText);
        // Opening the text dialog exposes its two fields through editDialog.
        activity.editDialog.etWatermark1.setText("COPY");
        activity.editDialog.etWatermark2.setText("ME");
        // Done closes the dialog and clears editDialog, and the second line reaches the watermark
        // view.
        activity.editDialog.findViewById(R.id.tvDoneWatermark).performClick();
        idle(100);
        assertNull(activity.editDialog);
        assertEquals("ME", watermark.getContentWatermark2());
        // A red text colour from the colour bar
        click(activity, R.id.tvWatermarkStyle);
        // Style shows the colour bar.
        View colors = activity.findViewById(R.id.watermarkColorSeek);
        // A single ACTION_DOWN at 2/7 of the bar's width, y = 5, must pick a red text colour.
        colors.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, colors.getWidth() * 2 / 7f, 5, 0));
        int color = watermark.getTextColor();
        assertTrue(Color.red(color) > 200 && Color.green(color) < 60 && Color.blue(color) < 60);
        // Unpaid: the VIP screen instead of a save
        click(activity, R.id.tvWatermarkSave);
        // Without VIP, save opens BillingVipActivity tagged with the page it came from.
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingVipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("watermark_save", vip.getStringExtra("extra_from_page"));
        // After AppUtils.setVip the same click saves instead.
        AppUtils.setVip();
        click(activity, R.id.tvWatermarkSave);
        // The progress bar pbWatermarkPhoto is hidden when the save is done.
        waitFor(() -> activity.findViewById(R.id.pbWatermarkPhoto).getVisibility() == View.GONE);
        Bitmap saved = shared(activity);
        // The saved picture keeps the photo's 200 x 120 size.
        assertEquals(200, saved.getWidth());
        assertEquals(120, saved.getHeight());
        // Text is only rasterised in native graphics mode; other modes skip the colour check.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            // Red text over the blue and green photo
            int red = 0;
            // Samples every second pixel each way, 100 x 60 samples, and counts the red ones. More
            // than 20 shows the red text was drawn over the blue and green.
            for (int y = 0; y < 120; y += 2) {
                for (int x = 0; x < 200; x += 2) {
                    int p = saved.getPixel(x, y);
                    red += Color.red(p) > 150 && Color.blue(p) < 100 && Color.green(p) < 100 ? 1 : 0;
                }
            }
            assertTrue(red > 20);
        }
    }

    // The mixer with its background list shown and the bundled background at index picked
    private PhotoMixerActivity openMixer(int background) throws Exception {
        // Built without an intent.
        PhotoMixerActivity activity = Robolectric.buildActivity(PhotoMixerActivity.class).setup().get();
        RecyclerView backgrounds = activity.findViewById(R.id.rvMixerBgs);
        // The background list gets its adapter after loading.
        waitFor(() -> backgrounds.getAdapter() != null);
        idle(100);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // index must be on screen after the 100 ms idle.
        backgrounds.findViewHolderForAdapterPosition(background).itemView.performClick();
        // fitWidth becomes positive once the chosen background is fitted into the area.
        waitFor(() -> activity.fitWidth > 0);
        idle(100);
        return activity;
    }

    @Test
    public void mixerBlendsTheFadedPhotoOverTheBackground() throws Exception {
        // Index 2 is the blue background named further down.
        PhotoMixerActivity activity = openMixer(2);
        click(activity, R.id.btnMixerPhoto);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The photo button starts the picker with extra_goto 1011. The chosen file path then comes
        // back through receiveResult.
        assertEquals(1011, pick.getIntExtra("extra_goto", 0));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_photo_path", photo("mix", 100, 100).getPath()));
        // One fade layout exists once the returned photo is loaded.
        waitFor(() -> activity.fadeLayouts.size() == 1);
        idle(100);
        // Adjust shows the sliders. Blur 0 keeps the photo flat and transparency 50 fades it
        // halfway.
        click(activity, R.id.btnMixerAdjust);
        ((SeekBar) activity.findViewById(R.id.sbMixerFadeBlur)).setProgress(0);
        ((SeekBar) activity.findViewById(R.id.sbMixerFadeTrans)).setProgress(50);
        click(activity, R.id.tvSave);
        // isLoading turns false when the save is done.
        waitFor(() -> !activity.isLoading);
        Bitmap saved = shared(activity);
        // The saved width is the fitted background width.
        assertEquals(activity.fitWidth, saved.getWidth());
        // The photo's green half, half faded over the blue background (30, 136, 229)
        int pixel = saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2);
        // Three quarters across lies in the photo's green half. Mixing (0, 255, 0) halfway with
        // (30, 136, 229) gives about (15, 195, 115), inside the ranges checked.
        assertTrue(Color.red(pixel) < 40 && Color.green(pixel) > 170 && Color.green(pixel) < 220 && Color.blue(pixel) > 90 && Color.blue(pixel) < 140);
    }

    @Test
    public void mixerAreaStaysOnTheBackgroundAsPanelsOpenAndClose() throws Exception {
        PhotoMixerActivity activity = openMixer(2);
        // The area must stay vertically centred on the background image as the panels change the
        // layout.
        View bg = activity.findViewById(R.id.ivMixerBg), area = activity.findViewById(R.id.rlMixerArea);
        // All panels closed, then Adjust open: the area stays centred on the fitted background
        for (int button : new int[]{R.id.btnMixerBg, R.id.btnMixerAdjust}) {
            click(activity, button);
            // The 1 px tolerance allows for rounding when a height is odd.
            assertEquals(bg.getTop() + bg.getHeight() / 2, area.getTop() + area.getHeight() / 2, 1);
        }
    }

    @Test
    public void vipBackgroundIsNotSavedUnpaid() throws Exception {
        // Index 4 is a background that needs VIP; the save button shows the VIP mark.
        PhotoMixerActivity activity = openMixer(4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSaveMixerNeedVip).getVisibility());
        click(activity, R.id.tvSave);
        // Save opens VipPurchaseDialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mirrorIsSavedWithBothHalvesAndTheText() throws Exception {
        // A photo whose colour changes from left to right
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // Red rises by 3 per column and blue falls by 3, from (0, 0, 255) at x = 0 to (237, 0, 18)
        // at x = 79.
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                photo.setPixel(x, y, Color.rgb(x * 3, 0, 255 - x * 3));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mirror.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // extra_photo_is_uri true makes the screen read the path as a Uri.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MirrorPhotoActivity.class)
                .putExtra("extra_photo_path", Uri.fromFile(file).toString()).putExtra("extra_photo_is_uri", true);
        MirrorPhotoActivity activity = Robolectric.buildActivity(MirrorPhotoActivity.class, intent).setup().get();
        // mirrorView exists once the photo is loaded.
        waitFor(() -> activity.mirrorView != null);
        // Ratio 4:5
        click(activity, R.id.btnMirrorRatio);
        // The second child of the ratio strip's first row is the 4:5 ratio.
        RatioScrollLayout ratios = activity.findViewById(R.id.rslMirrorRatio);
        ((ViewGroup) ratios.getChildAt(0)).getChildAt(1).performClick();
        idle(100);
        // A text
        click(activity, R.id.btnMirrorText);
        // The text editor's Done adds the text as the single layer of the mirror view.
        DrawEditTextLayout editor = activity.findViewById(R.id.dlEditContainer);
        editor.editText.setText("MIRROR");
        editor.findViewById(R.id.tvDrawTextDone).performClick();
        idle(100);
        assertEquals(1, activity.mirrorView.layerList.size());
        click(activity, R.id.tvMirrorSave);
        waitFor(() -> activity.photoSaved);
        // The screen also sets RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = shared(activity);
        // The middle 24 x 60 of the photo and its mirror image: 48 x 60
        assertEquals(48, saved.getWidth());
        // 24 columns from the photo plus their mirror make a 48 px width, and the full 60 px
        // height is kept.
        assertEquals(60, saved.getHeight());
        // Column x on the left must match column 47 - x on the right within 12 in red and blue,
        // for x = 0, 4, up to 20.
        for (int x = 0; x < 24; x += 4) {
            int left = saved.getPixel(x, 2), right = saved.getPixel(47 - x, 2);
            assertTrue(Math.abs(Color.red(left) - Color.red(right)) < 12 && Math.abs(Color.blue(left) - Color.blue(right)) < 12);
        }
        // Red must rise toward the middle, so the left half keeps the photo's direction. If those
        // are photo columns 28 to 51, the rise from x = 1 to x = 22 is 21 * 3 = 63.
        assertTrue(Color.red(saved.getPixel(22, 2)) - Color.red(saved.getPixel(1, 2)) > 40);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            // The text over the middle breaks the symmetry there
            int differ = 0;
            // Rows 20 to 39 across the left half. More than 10 pixels whose red differs from their
            // mirror's by over 40 show the text is drawn after mirroring.
            for (int y = 20; y < 40; y++) {
                for (int x = 0; x < 24; x++) {
                    differ += Math.abs(Color.red(saved.getPixel(x, y)) - Color.red(saved.getPixel(47 - x, y))) > 40 ? 1 : 0;
                }
            }
            assertTrue(differ > 10);
        }
    }

    @Test
    public void mirrorFlareIsScreenedOverThePicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MirrorPhotoActivity.class)
                .putExtra("extra_photo_path", Uri.fromFile(photo("flare", 80, 60)).toString()).putExtra("extra_photo_is_uri", true);
        // Flare needs the photo opened as a Uri, like the mirror test above.
        MirrorPhotoActivity activity = Robolectric.buildActivity(MirrorPhotoActivity.class, intent).setup().get();
        waitFor(() -> activity.mirrorView != null);
        click(activity, R.id.btnMirrorFlare);
        ((RecyclerView) activity.findViewById(R.id.footerMirrorFlare)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 of the flare list is clicked; flareBitmap is set once that flare has loaded.
        waitFor(() -> activity.flareBitmap != null);
        idle(100);
        // The blend mode of each bitmap the view draws: the picture, then the flare
        List<BlendMode> modes = new ArrayList<>();
        // A Canvas subclass records, instead of drawing, the blend mode of each drawBitmap(Bitmap,
        // Rect, Rect, Paint) call. Other drawBitmap overloads are not recorded.
        activity.mirrorView.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                modes.add(paint.getBlendMode());
            }
        });
        // Exactly two such calls: the picture with no blend mode set, then the flare drawn with
        // SCREEN.
        assertEquals(Arrays.asList(null, BlendMode.SCREEN), modes);
    }
}
