/*
 * Drives the photo editor under Robolectric. Each test writes a small PNG into the app cache and
 * opens EditImageActivity with its path. It then uses one tool through clicks, synthetic touches
 * or activity results, and most tests end by saving and decoding the picture handed to the share
 * screen. setUp clears the static click guard and the singleton managers so each test gets a fresh
 * database and cache folder. The helpers share the activity field and must run after open; applied
 * waits until the editor's image Uri changes, which marks a tool's result as loaded, and save
 * waits for isSaved. The images are small and plain, so single pixels of the result can be checked
 * by colour.
 */
package com.lormevik.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.activity.SharePhotoActivity;
import com.lormevik.photocollage.module.editor.AdjustSettingLayout;
import com.lormevik.photocollage.module.editor.DoubleExposureLayout;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.glitch.GlitchAdapterLayout;
import com.lormevik.photocollage.database.model.FramePackageInfo;
import com.lormevik.photocollage.module.frame.FrameScrollLayout;
import com.lormevik.photocollage.module.paint.BrushConfigLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.db.manager.AppSettings;
import app.db.manager.CustomStickerManager;
import app.db.manager.DaoSessionHolder;
import app.db.manager.FontPackageManager;
import app.db.manager.FramePackageManager;
import app.db.manager.StickerPackageManager;
import app.storage.paths.StoragePaths;
import app.ui.dialog.VipPurchaseDialog;
import app.util.ResourceUtils;

/**
 * The image editor, opened as the album opens it, each tool applied and the photo saved.
 */
@RunWith(RobolectricTestRunner.class)
public class EditImageTest {
    /**
     * Set by open and read by every helper that touches the screen.
     */
    private EditImageActivity activity;

    @Before
    public void setUp() throws Exception {
        // Registers MediaStoreStandIn for MediaStore.AUTHORITY, so MediaStore Uris used while
        // saving resolve through it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // The clock starts again for each test, the fast-click guard's last click does not
        Field lastClick = ResourceUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // setAccessible lets the private static field be written, and the null target is allowed
        // because it is static.
        lastClick.setLong(null, -1000);
        // Singletons hold the previous test's database and cache folder
        DaoSessionHolder.instance = null;
        AppSettings.instance = null;
        FramePackageManager.instance = null;
        StickerPackageManager.instance = null;
        CustomStickerManager.instance = null;
        FontPackageManager.instance = null;
        StoragePaths.cachedCacheDir = "";
    }

    // An 80 x 60 photo: left half red, right half blue, or a black and white checkerboard
    private static String photo(boolean checker) throws Exception {
        // With checker on, neighbouring pixels differ, so any averaging turns black and white into
        // grey; otherwise x < 40 makes the left half red and the right half blue.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 80; x++) {
                bitmap.setPixel(x, y, checker ? ((x + y) % 2 == 0 ? Color.BLACK : Color.WHITE) : (x < 40 ? Color.RED : Color.BLUE));
            }
        }
        // Each call reuses the same file name, so a second photo() call, as in the double exposure
        // test, overwrites the file after open has already decoded it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edit_source.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A plain file path, not a Uri, is what open passes to the editor.
        return file.getPath();
    }

    private void open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class).putExtra("extra_selected_photo", path);
        activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        // 1100 ms of looper time lets the editor load the photo, and the assert fails early if it
        // hasn't.
        idle(1100);
        assertNotNull(editor().getOriginalImageBitmap());
    }

    private void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    // Runs the main looper until the background work has come back
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give background work about 5 seconds, and the looper runs
        // each round so posted results arrive; the assert fails the test if done is never true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private EditorView editor() {
        return activity.findViewById(R.id.evPhoto);
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    // Clicks are half a second apart, as the fast-click guard needs
    private void click(View view) {
        view.performClick();
        idle(600);
    }

    // Waits for a tool's result to be loaded back into the editor
    private void applied(int id) throws InterruptedException {
        // != compares references, so any new Uri object set on the editor ends the wait, even one
        // equal in value to the old.
        Uri before = editor().getImageUri();
        click(id);
        waitFor(() -> editor().getImageUri() != before);
    }

    private void touch(View view, float fx, float fy, boolean drag) {
        long t = SystemClock.uptimeMillis();
        // fx and fy are fractions of the view's size, so 0.5, 0.5 is its centre whatever it
        // measures.
        float x = view.getWidth() * fx, y = view.getHeight() * fy;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A drag moves 2 px right between down and up; without it, down and up fall on one point
        // and make a tap.
        if (drag) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + (drag ? 2 : 0), y, 0));
        // 100 ms of looper time lets the view act on the stroke.
        idle(100);
    }

    // Saves, checks the share screen and the result, and reads the saved picture back
    private Bitmap save() throws Exception {
        // Going through click adds the 600 ms idle, so Save also passes the click guard.
        click(R.id.tvSave);
        waitFor(() -> activity.isSaved);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        // EXTRA_IMAGE_PATH carries the saved picture's Uri string, which is read back through the
        // content resolver.
        Uri saved = Uri.parse(share.getStringExtra(SharePhotoActivity.EXTRA_IMAGE_PATH));
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void filterTurnsThePhotoGrey() throws Exception {
        open(photo(false));
        click(R.id.btnEditorFilter);
        RecyclerView filters = activity.findViewById(R.id.footerEditFilter);
        // The short idle lets the recycler lay out so position 1 has a view holder.
        idle(10);
        click(filters.findViewHolderForAdapterPosition(1).itemView);
        applied(R.id.rlApplyFilter);
        // (10, 10) lies in the red half; the filter at position 1 must leave it grey, with three
        // equal channels between 20 and 200.
        int pixel = save().getPixel(10, 10);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
        assertTrue(Color.red(pixel) > 20 && Color.red(pixel) < 200);
    }

    @Test
    public void vipFilterAsksForVipAndAppliesNothing() throws Exception {
        open(photo(false));
        Uri source = editor().getImageUri();
        click(R.id.btnEditorFilter);
        RecyclerView filters = activity.findViewById(R.id.footerEditFilter);
        idle(10);
        // Position 10 may be off screen, so the list is scrolled and laid out before its holder is
        // looked up; choosing it shows the VIP mark by Apply.
        filters.scrollToPosition(10);
        idle(10);
        click(filters.findViewHolderForAdapterPosition(10).itemView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivAppFilterNeedVip).getVisibility());
        click(R.id.rlApplyFilter);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        idle(200);
        // The image Uri is still the source one, so nothing was applied.
        assertEquals(source, editor().getImageUri());
        // Leaving the filter keeps the VIP content, so saving asks for VIP too and saves nothing
        ShadowDialog.getLatestDialog().dismiss();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(R.id.tvSave);
        // Save shows a dialog, checked only as showing, and isSaved stays false.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(200);
        assertFalse(activity.isSaved);
    }

    @Test
    public void cropToSquare() throws Exception {
        open(photo(false));
        click(R.id.btnEditorCrop);
        // 1x1 on an 80 × 60 photo keeps the full height and gives a 60 × 60 square.
        click(R.id.btnCropRatio1x1);
        applied(R.id.tvApplyCrop);
        Bitmap saved = save();
        assertEquals(saved.getWidth(), saved.getHeight());
        assertEquals(60, saved.getHeight());
    }

    @Test
    public void cropFollowsAPinchInCropModeAndThePhotoStaysStillOutsideIt() throws Exception {
        open(photo(false));
        // outside crop mode the layers lie over the photo as shown unmoved, so it stays as it is
        Matrix shown = new Matrix(editor().cropImageView.getImageMatrix());
        PickTest.pinch(editor());
        assertEquals(shown, editor().cropImageView.getImageMatrix());
        click(R.id.btnEditorCrop);
        PickTest.pinch(editor());
        applied(R.id.tvApplyCrop);
        // twice the size leaves the middle 40 x 30: red on the left, blue on the right
        Bitmap saved = save();
        // Twice the size shows half of each side, 80 / 2 = 40 by 60 / 2 = 30, centred on photo x
        // 20 to 60; result x 10 is photo x 30, which is red, and result x 30 is photo x 50, which
        // is blue.
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(10, 15));
        assertEquals(Color.BLUE, saved.getPixel(30, 15));
    }

    @Test
    public void adjustBrightensThePhoto() throws Exception {
        open(photo(false));
        click(R.id.btnEditorAdjust);
        AdjustSettingLayout adjust = activity.findViewById(R.id.llAdjustSetting);
        // Child 0 of the option row is chosen before the seek bar is set to 135.
        click(adjust.optionLayout.getChildAt(0));
        adjust.seekBar.setProgress(135);
        applied(setId(adjust.applyView));
        int pixel = save().getPixel(10, 10);
        // (10, 10) is red in the photo, so brightening keeps red at 255 and must lift green above
        // 150.
        assertEquals(255, Color.red(pixel));
        assertTrue(Color.green(pixel) > 150);
    }

    private int setId(View view) {
        // Gives the apply view a fresh id so it can go through applied, which finds views by id.
        view.setId(View.generateViewId());
        return view.getId();
    }

    @Test
    public void flareIsLaidOverThePhotoAndSaved() throws Exception {
        open(photo(false));
        // Kept so the wait below ends once the shown bitmap is a new one with the flare laid over.
        Bitmap original = editor().getOriginalImageBitmap();
        click(R.id.btnEditorFlare);
        RecyclerView flares = activity.findViewById(R.id.footerEditFlare);
        idle(10);
        click(flares.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> editor().getShowBitmap() != original);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llFlareAdjust).getVisibility());
        applied(R.id.rlApplyFlare);
        Bitmap saved = save();
        // The flare leaves the saved size at the photo's 80 × 60.
        assertEquals(80, saved.getWidth());
        assertEquals(60, saved.getHeight());
    }

    @Test
    public void mosaicTurnsStrokedPixelsIntoBlocks() throws Exception {
        // On the checkerboard a mosaic block over black and white gives neither 0 nor 255, so the
        // centre (40, 30) must have red between 60 and 200.
        open(photo(true));
        click(R.id.btnEditorMosaic);
        touch(editor().mosaicView, 0.5f, 0.5f, true);
        applied(R.id.tvApplyMosaic);
        int pixel = save().getPixel(40, 30);
        assertTrue(Color.red(pixel) > 60 && Color.red(pixel) < 200);
    }

    @Test
    public void paintDrawsInTheBrushColour() throws Exception {
        open(photo(false));
        click(R.id.btnEditorPaint);
        BrushConfigLayout brush = activity.findViewById(R.id.brushLayout);
        // Child 1 of the colour panel is the second colour, so after the stroke the centre (40,
        // 30) must hold BrushConfigLayout.COLORS[1].
        click(((LinearLayout) brush.colorPanel).getChildAt(1));
        touch(editor().paintView, 0.5f, 0.5f, true);
        applied(setId(brush.applyView));
        assertEquals(BrushConfigLayout.COLORS[1], save().getPixel(40, 30));
    }

    @Test
    public void autoCutoutClearsTheTappedColour() throws Exception {
        open(photo(false));
        click(R.id.btnEditorCutout);
        click(R.id.rlAutoCutout);
        View cutout = activity.findViewById(R.id.dvCutout);
        // A tap a quarter in from the left lands in the red half, and the view counts as done with
        // the cutout once it is enabled again.
        touch(cutout, 0.25f, 0.5f, false);
        waitFor(() -> cutout.isEnabled());
        applied(R.id.ivConfirmCutout);
        Bitmap saved = save();
        // The red left half becomes fully transparent at (10, 10), while the blue right half stays
        // at (70, 10).
        assertEquals(0, Color.alpha(saved.getPixel(10, 10)));
        assertEquals(Color.BLUE, saved.getPixel(70, 10));
    }

    @Test
    public void manualEraseClearsTheWholeSwipe() throws Exception {
        open(photo(false));
        click(R.id.btnEditorCutout);
        click(R.id.rlManualCutout);
        View cutout = activity.findViewById(R.id.dvCutout);
        long t = SystemClock.uptimeMillis();
        float y = cutout.getHeight() / 2f;
        // Only down and up are sent, at 10% and 90% of the width, with no MOVE events between
        // them.
        cutout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cutout.getWidth() * 0.1f, y, 0));
        cutout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, cutout.getWidth() * 0.9f, y, 0));
        applied(R.id.ivConfirmCutout);
        Bitmap saved = save();
        // the swipe's middle, between the two touch points, is erased too
        assertEquals(0, Color.alpha(saved.getPixel(40, 30)));
        // (20, 5) lies well above the swipe's line and left of x 40, so it stays red.
        assertEquals(Color.RED, saved.getPixel(20, 5));
    }

    @Test
    public void glitchShiftsTheColourChannels() throws Exception {
        open(photo(false));
        click(R.id.btnEditorGlitch);
        GlitchAdapterLayout glitch = activity.findViewById(R.id.llGlitchListLayout);
        // Child 3 of the glitch list is chosen; at (38, 10), two pixels left of the red/blue edge,
        // both red and blue must come out at 255.
        click(glitch.itemLayout.getChildAt(3));
        applied(setId(glitch.applyView));
        int pixel = save().getPixel(38, 10);
        assertEquals(255, Color.red(pixel));
        assertEquals(255, Color.blue(pixel));
    }

    @Test
    public void doubleExposureBlendsASecondPhoto() throws Exception {
        open(photo(false));
        click(R.id.btnEditorDoubleExposure);
        DoubleExposureLayout exposure = activity.findViewById(R.id.llExposureLayout);
        // The album title starts the picker, whose extra_goto value is checked as given;
        // receiveResult hands back the checkerboard photo's path as the picker's result.
        click(exposure.albumTitle);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(1008, picker.getIntExtra("extra_goto", 0));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_photo_path", photo(true)));
        idle(10);
        applied(setId(exposure.applyView));
        Bitmap saved = save();
        // The blend keeps the first photo's width of 80.
        assertEquals(80, saved.getWidth());
    }

    @Test
    public void imageAddedAsStickerIsSavedIntoThePhoto() throws Exception {
        open(photo(false));
        click(R.id.btnEditorAddImage);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The add-image button starts the picker with its own extra_goto value, and the result
        // hands back a 30 × 30 green PNG.
        assertEquals(1012, picker.getIntExtra("extra_goto", 0));
        Bitmap green = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_photo_path", file.getPath()));
        // The picked image becomes the sticker layer's only child, and the photo centre (40, 30)
        // must save as green.
        waitFor(() -> editor().stickerLayout.getChildCount() == 1);
        assertEquals(Color.GREEN, save().getPixel(40, 30));
    }

    // A downloaded frame: a yellow border over a clear middle, VIP or not
    private static void addFrame(boolean vip) throws Exception {
        Bitmap border = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 80; x++) {
                // The border is 5 px wide, at x < 5, x >= 75, y < 5 and y >= 55; the pixels inside
                // stay at 0 and so are transparent.
                if (x < 5 || y < 5 || x >= 75 || y >= 55) border.setPixel(x, y, Color.YELLOW);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            border.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FramePackageInfo info = new FramePackageInfo();
        info.setFrameId("frame1");
        info.setFramePath(file.getPath());
        info.setIsNeedVip(vip);
        // Stored through the manager before open, so the frame list built when the editor opens
        // includes it.
        FramePackageManager.getInstance().insert(info);
    }

    // Position 0 is "no frame", 1-3 the bundled frames, 4 the downloaded one
    private void chooseFrame(int position) {
        // The frame button is clicked only when the panel isn't showing, so a second call reuses
        // the open panel.
        if (activity.findViewById(R.id.llBottomFrame).getVisibility() != View.VISIBLE) click(R.id.btnEditorFrame);
        RecyclerView frames = ((FrameScrollLayout) activity.findViewById(R.id.llBottomFrame)).recyclerView;
        click(frames.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void frameIsLaidOverThePhoto() throws Exception {
        addFrame(false);
        open(photo(false));
        chooseFrame(4);
        waitFor(() -> editor().frameView.frameBitmap != null);
        Bitmap saved = save();
        // The saved photo is 80 × 60 like the frame, so (1, 1) lies in the yellow border and (20,
        // 30) in the clear middle shows the red photo.
        assertEquals(Color.YELLOW, saved.getPixel(1, 1));
        assertEquals(Color.RED, saved.getPixel(20, 30));
    }

    @Test
    public void bundledFrameIsSavedAroundThePhoto() throws Exception {
        open(photo(false));
        chooseFrame(1);
        // frames holds four entries: no frame and the three bundled ones.
        assertEquals(4, ((FrameScrollLayout) activity.findViewById(R.id.llBottomFrame)).frames.size());
        waitFor(() -> editor().frameView.frameBitmap != null);
        Bitmap saved = save();
        assertEquals(0xFFE57373, saved.getPixel(1, 1));
        assertEquals(Color.RED, saved.getPixel(20, 30));
    }

    @Test
    public void noFrameTakesTheFrameOff() throws Exception {
        open(photo(false));
        chooseFrame(2);
        waitFor(() -> editor().frameView.frameBitmap != null);
        chooseFrame(0);
        // Position 0 hides the frame view, and the corner then saves as the photo's red.
        assertEquals(View.GONE, editor().frameView.getVisibility());
        assertEquals(Color.RED, save().getPixel(1, 1));
    }

    @Test
    public void vipFrameAsksForVipAndSavesNothing() throws Exception {
        addFrame(true);
        open(photo(false));
        chooseFrame(4);
        // Choosing the VIP frame marks Save; Save then opens VipPurchaseDialog and nothing is
        // saved.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSaveEditNeedVip).getVisibility());
        click(R.id.tvSave);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        idle(200);
        assertFalse(activity.isSaved);
    }

    @Test
    public void textIsAddedToTheTextLayer() throws Exception {
        open(photo(false));
        click(R.id.btnEditorText);
        DrawEditTextLayout input = activity.findViewById(R.id.dlEditorTextContainer);
        // The text button opens the input at once, and Done hides it, puts one child in the text
        // layer and shows the text settings bar.
        assertEquals(View.VISIBLE, input.getVisibility());
        input.editText.setText("Hello");
        click(R.id.tvDrawTextDone);
        assertEquals(View.GONE, input.getVisibility());
        assertEquals(1, editor().textLayerView.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBottomTextSetting).getVisibility());
        // Text leaves the saved width at the photo's 80.
        assertEquals(80, save().getWidth());
    }

    @Test
    public void backAsksBeforeDiscardingEdits() throws Exception {
        open(photo(false));
        // With no tool open and nothing saved, back opens a dialog and the activity keeps running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesAnOpenToolFirst() throws Exception {
        open(photo(false));
        click(R.id.btnEditorMosaic);
        // With the mosaic tool open, back only closes it and returns to the tool bar, and no
        // dialog is shown.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.findViewById(R.id.llBottomMosaic).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hsvEditorFooter).getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAfterSavingFinishes() throws Exception {
        open(photo(false));
        Bitmap saved = save();
        assertNotEquals(0, saved.getWidth());
        // After a save, the editor's own back button finishes at once without asking.
        click(R.id.ivEditBack);
        assertTrue(activity.isFinishing());
    }
}
