/*
 * Drives the collage screen under Robolectric. Each test builds CollagePhotoActivity from an
 * intent carrying photo Uri strings and pumps the main looper until the collage view has been laid
 * out. It then acts through clicks, synthetic touches or direct listener calls, and checks the
 * view's cells, bitmaps and items and the picture handed to the share screen. setUp resets the
 * static click guard and the singleton managers so each test starts from a fresh database and
 * cache folder, and photos writes the coloured PNG files that open hands over. The last test calls
 * Collage.createCollage directly, with no activity, to check the geometry of each template.
 */
package com.lormevik.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.activity.SharePhotoActivity;
import com.lormevik.photocollage.module.collage.CollageView;
import com.lormevik.photocollage.module.frame.FrameScrollLayout;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.collage.render.Collage;
import app.collage.render.CollageCell;
import app.collage.render.CollagePoints;
import app.collage.render.CollageTemplate;
import app.db.manager.AppSettings;
import app.db.manager.BackgroundPackageManager;
import app.db.manager.CustomStickerManager;
import app.db.manager.DaoSessionHolder;
import app.db.manager.FontPackageManager;
import app.db.manager.FramePackageManager;
import app.db.manager.StickerPackageManager;
import app.media.server.ResourceServer;
import app.media.server.ServerConfig;
import app.model.CollageItem;
import app.storage.paths.StoragePaths;
import app.ui.callback.BackgroundListConsumer;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.util.ResourceUtils;
import kotlin.jvm.internal.Ref;
import photo.collage.app.model.BackgroundItem;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {
    /**
     * Picked by photo index as i % 3, so photo 0 is red, 1 green, 2 blue and 3 red again; tests
     * read these colours back from the decoded images to tell which photo sits in which cell.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Set by open and read by click, tap and cells, so each test must call open before using them.
     */
    private CollagePhotoActivity activity;

    @Before
    public void setUp() throws Exception {
        // Registers MediaStoreStandIn as the provider for MediaStore.AUTHORITY, so MediaStore Uris
        // used during the test resolve through it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // The fast-click guard is static: start each test with it open
        Field last = ResourceUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // setAccessible is needed to write the private field, and the null target is allowed
        // because the field is static; -1000 puts the last click in the past.
        last.setLong(null, -1000);
        // Singletons hold the previous test's database and cache folder
        DaoSessionHolder.instance = null;
        AppSettings.instance = null;
        BackgroundPackageManager.instance = null;
        FramePackageManager.instance = null;
        StickerPackageManager.instance = null;
        CustomStickerManager.instance = null;
        FontPackageManager.instance = null;
        StoragePaths.cachedCacheDir = "";
    }

    // n photos of 120 x 90, one colour each, as the album hands them over (Uri strings); a missing
    // file stands for a photo that can't be decoded
    private static ArrayList<String> photos(int n, boolean lastMissing) throws Exception {
        ArrayList<String> uris = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Files are named by index in the app cache, so a later call with the same n rewrites
            // the same files and returns the same Uri strings, which the freestyle test relies on.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "collage_" + i + ".png");
            if (lastMissing && i == n - 1) {
                // The file is deleted rather than skipped, so the list still holds n Uris and only
                // the last one fails to decode.
                file.delete();
            } else {
                Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(COLOURS[i % 3]);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // Uri.fromFile gives a file Uri, and its string form is what goes into the intent's
            // string list.
            uris.add(Uri.fromFile(file).toString());
        }
        return uris;
    }

    private void open(ArrayList<String> photos, boolean freestyle) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollagePhotoActivity.class)
                .putStringArrayListExtra("extra_selected_photo", photos)
                .putExtra("extra_is_freestyle", freestyle);
        activity = Robolectric.buildActivity(CollagePhotoActivity.class, intent).setup().get();
        // setup() takes the activity through create, start and resume; waitFor then pumps the
        // looper until the collage view exists and has a non-zero width, so its cells have
        // coordinates.
        waitFor(() -> activity.collageView != null && activity.collageView.getWidth() > 0);
    }

    private void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task that falls due,
        // which lets delayed posts finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Runs the main looper until the background work has come back
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 2000 rounds with a 10 ms sleep give background threads about 20 seconds, and the
        // looper runs each round so their posted results get delivered; the assert then fails the
        // test if done is still false.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private void click(View view) {
        view.performClick();
        // performClick runs the listener directly, and the 10 ms idle lets anything it posts run
        // before the test checks.
        idle(10);
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        CollageView view = activity.collageView;
        // Down and up share one point and one down time, 10 ms apart, so the view gets a tap
        // rather than a drag; tests pass clipRect coordinates straight in.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
    }

    private CollageCell[] cells() {
        // shapeGroups holds one group per layout offered for the photo count, and currentIndex
        // picks the group on show.
        return activity.collageView.shapeGroups.get(activity.collageView.currentIndex).shapes;
    }

    @Test
    public void opensWithTheFirstLayoutOfThePhotoCount() throws Exception {
        open(photos(3, false), false);
        CollageView view = activity.collageView;
        // collageIconArray is indexed by photo count minus one, so index 2 holds the layouts for
        // three photos, with one shape group per icon.
        assertEquals(3, view.getShapeImageCount());
        assertEquals(CollagePoints.collageIconArray[2].length, view.shapeGroups.size());
        assertEquals(0, view.currentIndex);
        // Layout 0 of three photos is three rows, photo i in row i
        CollageCell[] cells = cells();
        assertTrue(cells[0].clipRect.bottom <= cells[1].clipRect.top);
        assertTrue(cells[1].clipRect.bottom <= cells[2].clipRect.top);
        // images[1] is the second photo, green by COLOURS, so the bitmaps keep the order of the
        // intent's list.
        assertEquals(Color.GREEN, view.images[1].getPixel(5, 5));
        RecyclerView icons = activity.findViewById(R.id.rvCollageIcon);
        // The layout picker shows as many icons as there are shape groups.
        assertEquals(CollagePoints.collageIconArray[2].length, icons.getAdapter().getItemCount());
    }

    @Test
    public void layoutRatioBackgroundStickerAndTextGoIntoTheSavedCollage() throws Exception {
        open(photos(3, false), false);
        // Layout 2: one row over two cells
        click(R.id.btnCollageLayout);
        RecyclerView icons = activity.findViewById(R.id.rvCollageIcon);
        // The layout panel must be open and the recycler laid out for the holder at position 2 to
        // exist; the activity's currentIndex follows the chosen icon.
        click(icons.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(2, activity.currentIndex);
        CollageCell[] cells = cells();
        // Cells 1 and 2 share a top edge and cell 0 ends above them, which is how layout 2 shows
        // as one row over two cells.
        assertEquals(cells[1].clipRect.top, cells[2].clipRect.top, 0.01f);
        assertTrue(cells[0].clipRect.bottom < cells[1].clipRect.top);
        // Ratio 3:4
        click(R.id.btnCollageRatio);
        ViewGroup ratios = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.hsvRatio)).getChildAt(0);
        // The third child of the ratio strip is 3:4, so areaWidth / areaHeight comes to 0.75.
        click(ratios.getChildAt(2));
        assertEquals(0.75f, activity.collageView.areaWidth / activity.collageView.areaHeight, 0.01f);
        // A background colour picked from the list (built here as initBackgroundPicker builds it,
        // without the downloaded packages of the database)
        ArrayList<BackgroundItem> top = new ArrayList<>();
        top.add(new BackgroundItem(Color.MAGENTA));
        // The consumer takes the top list through a Kotlin ObjectRef, so the list is wrapped in
        // one; with only the magenta item in it, position 0 is that colour.
        Ref.ObjectRef ref = new Ref.ObjectRef();
        ref.element = top;
        RecyclerView backgrounds = activity.findViewById(R.id.rvBackground);
        // The recycler gets its layout manager before the consumer fills it, so it can lay out and
        // create view holders.
        backgrounds.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The empty HashMap passes no downloaded packages, leaving the list as built above.
        new BackgroundListConsumer(activity, ref).accept(new HashMap<>());
        // Set by hand to mark the list as already built before the background button is clicked.
        activity.isBackgroundListLoaded = true;
        click(R.id.btnCollageBackground);
        idle(10);
        click(backgrounds.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(Color.MAGENTA, activity.collageView.backgroundPaint.getColor());
        // A sticker from the panel
        StickerScrollLayout stickers = activity.findViewById(R.id.llStickers);
        // Calling the panel's listener directly adds the bitmap as a sticker without going through
        // the panel's list.
        stickers.listener.onAddSticker(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        CollageItem item = activity.collageView.items.get(0);
        // Type 1 marks a sticker item, and the activity's stickerView is that same sticker.
        assertEquals(1, item.type);
        assertNotNull(item.sticker);
        assertEquals(item.sticker, activity.stickerView);
        // A text from the text tool
        click(R.id.btnCollageText);
        DrawEditTextLayout textInput = activity.findViewById(R.id.dlEditTextContainer);
        textInput.editText.setText("Hello");
        textInput.commitText();
        CollageItem text = activity.collageView.items.get(1);
        // Type 2 marks a text item, stored after the sticker at index 1.
        assertEquals(2, text.type);
        assertEquals("Hello", text.textData.text);

        // The 600 ms idle clears the fast-click guard's interval before Save, and the 700 ms after
        // it lets the save start before waitFor pumps until isSaved.
        idle(600);
        click(R.id.tvSave);
        idle(700);
        waitFor(() -> activity.isSaved);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        Bitmap saved;
        // The share screen gets the saved picture's Uri string as EXTRA_IMAGE_PATH, and the test
        // reads it back through the content resolver.
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(share.getStringExtra(SharePhotoActivity.EXTRA_IMAGE_PATH)))) {
            saved = BitmapFactory.decodeStream(in);
        }
        // The chosen ratio, longest side 1500
        assertEquals(1500, saved.getHeight());
        // 3:4 with the height at 1500 gives a width of 1500 × 0.75 = 1125.
        assertEquals(1125, saved.getWidth());
    }

    @Test
    public void bundledFrameIsSetAroundTheCollage() throws Exception {
        open(photos(2, false), false);
        click(R.id.btnCollageFrame);
        FrameScrollLayout panel = activity.findViewById(R.id.footerFrame);
        // "No frame" and the three bundled frames
        assertEquals(4, panel.recyclerView.getAdapter().getItemCount());
        // Position 2 is the second bundled frame.
        click(panel.recyclerView.findViewHolderForAdapterPosition(2).itemView);
        // waitFor pumps the looper until the chosen frame's bitmap has been set on the view.
        waitFor(() -> activity.collageView.frameBitmap != null);
        // The drawable's border and clear middle, stretched over the collage when it is drawn
        Bitmap frame = activity.collageView.frameBitmap;
        assertEquals(100, frame.getWidth());
        // (2, 50) lies in the left border, and (50, 50) in the middle must be fully transparent.
        assertEquals(0xFF64B5F6, frame.getPixel(2, 50));
        assertEquals(0, Color.alpha(frame.getPixel(50, 50)));
        idle(600);
        click(R.id.tvSave);
        idle(700);
        waitFor(() -> activity.isSaved);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backgroundPanelFetchesTheShopPackages() throws Exception {
        // Port 0 lets the server take a free port, which is read back from its address; baseUrl is
        // pointed at it so the activity's requests are served from stubs/server-data.
        HttpServer server = ResourceServer.start(0, new File("stubs/server-data"));
        ServerConfig.baseUrl = "http://localhost:" + server.getAddress().getPort();
        try {
            open(photos(2, false), false);
            click(R.id.btnCollageBackground);
            // Both packages of the server are stored, and their icons join the list as they arrive
            waitFor(() -> activity.backgroundAdapter != null
                    && activity.backgroundAdapter.allItems.stream().filter(item -> item.type == 4).count() == 2);
            assertEquals(2, BackgroundPackageManager.getInstance().getAllBackgroundPackages().size());
        } finally {
            // Stopped in finally so a failed wait doesn't leave the server running.
            server.stop(0);
        }
    }

    @Test
    public void spaceAndBorderSeparateTheCells() throws Exception {
        open(photos(2, false), false);
        click(R.id.btnCollageSpace);
        ((SeekBar) activity.findViewById(R.id.sbSpace)).setProgress(90);
        click(R.id.btnCollageBorder);
        ((SeekBar) activity.findViewById(R.id.sbBorderPadding)).setProgress(50);
        CollageView view = activity.collageView;
        CollageCell[] cells = cells();
        // Two rows: the space between them is the line width, the border is padding + half a line
        assertEquals(view.lineWidth, cells[1].clipRect.top - cells[0].clipRect.bottom, 0.5f);
        assertEquals(view.padX + view.lineWidth / 2, cells[0].clipRect.left - view.offsetX, 0.5f);
        // Both values must be non-zero, or the two equalities above would hold with no space or
        // border at all.
        assertTrue(view.lineWidth > 0 && view.padX > 0);
    }

    @Test
    public void freestyleShowsThePhotosAsCards() throws Exception {
        open(photos(3, false), true);
        CollageView view = activity.collageView;
        assertTrue(view.freeMode);
        // Freestyle has a single arrangement, so there is one shape group, no layout button and no
        // shape adapter.
        assertEquals(1, view.shapeGroups.size());
        assertEquals(View.GONE, activity.findViewById(R.id.btnCollageLayout).getVisibility());
        assertNull(activity.shapeAdapter);
        // A tap on the first card brings it (and its photo) to the top
        RectF first = new RectF(cells()[0].clipRect);
        tap(first.left + 2, first.top + 2);
        // The tapped card moves to index 2, the last of three, and images and collagePhotoBeans
        // are reordered with it, so red photo 0 is now at index 2.
        assertEquals(2, view.getShapeIndex());
        assertEquals(Color.RED, view.images[2].getPixel(5, 5));
        // photos(3, false) rewrites the same files and returns the same Uri strings, so its first
        // entry names the first photo.
        assertEquals(Uri.parse(photos(3, false).get(0)), activity.collagePhotoBeans.get(2).uri);
    }

    @Test
    public void selectedCellCanBeDeleted() throws Exception {
        open(photos(3, false), false);
        RectF middle = cells()[1].clipRect;
        // Tapping the centre of cell 1 selects it and shows the shape menu.
        tap(middle.centerX(), middle.centerY());
        assertEquals(1, activity.collageView.getShapeIndex());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hsvCollageFooterShapeMenu).getVisibility());
        click(R.id.btnShapeDelete);
        // Delete asks first, and clicking the dialog's confirm view runs the removal.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.confirmView.performClick();
        assertEquals(2, activity.collageView.getShapeImageCount());
        assertEquals(2, activity.collagePhotoBeans.size());
        // With the green middle photo gone, the blue third photo moves up to index 1.
        assertEquals(Color.BLUE, activity.collageView.images[1].getPixel(5, 5));
    }

    @Test
    public void backAsksBeforeDiscarding() throws Exception {
        open(photos(2, false), false);
        // onKeyDown is called directly with a back key; the activity shows a confirm dialog rather
        // than finishing, and only the confirm click finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.confirmView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockedLayoutNeedsVipToSave() throws Exception {
        open(photos(2, false), false);
        click(R.id.btnCollageLayout);
        RecyclerView icons = activity.findViewById(R.id.rvCollageIcon);
        // The last layout of a count is locked
        click(icons.findViewHolderForAdapterPosition(1).itemView);
        // Choosing the locked layout shows the VIP mark by Save; Save then opens VipPurchaseDialog
        // and isSaved stays false.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSaveNeedVip).getVisibility());
        idle(600);
        click(R.id.tvSave);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        assertFalse(activity.isSaved);
    }

    @Test
    public void photoThatCannotBeDecodedIsLeftOut() throws Exception {
        // The last of the three Uris names a deleted file, so only two photos load and the layouts
        // offered are those for two photos, collageIconArray[1].
        open(photos(3, true), false);
        assertEquals(2, activity.collageView.getShapeImageCount());
        assertEquals(2, activity.collagePhotoBeans.size());
        assertEquals(CollagePoints.collageIconArray[1].length, activity.collageView.shapeGroups.size());
    }

    @Test
    public void layoutsMatchTheIconsAndFillTheCanvas() {
        // Covers every photo count that has icons, from 1 up to collageIconArray.length.
        for (int n = 1; n <= CollagePoints.collageIconArray.length; n++) {
            // A 900 × 900 canvas with freestyle off; the call at the end passes true and gets the
            // single freestyle template.
            Collage collage = Collage.createCollage(n, 900, 900, false);
            assertEquals(CollagePoints.collageIconArray[n - 1].length, collage.templates.size());
            for (CollageTemplate template : collage.templates) {
                if (n > 1) {
                    // Rectangles that cover the canvas once
                    float area = 0;
                    for (PointF[] cell : template.pointsList) {
                        // cell[0] and cell[2] are taken as opposite corners of an axis-aligned
                        // rectangle, and the summed areas must come to 900 × 900 = 810000 within
                        // 1.
                        area += (cell[2].x - cell[0].x) * (cell[2].y - cell[0].y);
                    }
                    assertEquals(n, template.pointsList.size());
                    assertEquals(900f * 900f, area, 1f);
                } else {
                    // A single photo gets one-cell templates, whose area isn't checked.
                    assertEquals(1, template.pointsList.size());
                }
            }
        }
        assertEquals(1, Collage.createCollage(4, 900, 900, true).templates.size());
    }
}
