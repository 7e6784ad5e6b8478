/*
 * Robolectric tests that drive the photo frame picker and editor, the layer poster with its
 * background list, the handwriting screen and the banner maker through their real activities and
 * views. Each test builds an activity from the intent its caller would send, clicks views, and
 * takes the next started intent to build the following screen. The chain ends at the share screen,
 * whose image is decoded and checked for size and, under native graphics, for pixel colours. setUp
 * clears static singletons and the click guard and registers MediaStoreStandIn before every test,
 * and waitFor advances the main looper while background loaders finish.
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
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.activity.BannerActivity;
import com.lormevik.photocollage.activity.BannerSizeSelectActivity;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.activity.FrameSelectActivity;
import com.lormevik.photocollage.activity.LayerBackgroundActivity;
import com.lormevik.photocollage.activity.LayerPosterEditActivity;
import com.lormevik.photocollage.activity.SharePhotoActivity;
import com.lormevik.photocollage.activity.WriteActivity;
import com.lormevik.photocollage.module.frame.FrameEditView;
import com.lormevik.photocollage.module.layer.LayerEditView;
import com.lormevik.photocollage.module.layer.LayerPosterEditView;
import com.lormevik.photocollage.module.sticker.StickerDetailView;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.db.manager.AppSettings;
import app.db.manager.CustomStickerManager;
import app.db.manager.DaoSessionHolder;
import app.db.manager.FontPackageManager;
import app.db.manager.FramePackageManager;
import app.db.manager.PhotoFramePackageManager;
import app.db.manager.StickerPackageManager;
import app.storage.paths.StoragePaths;
import app.photo.collage.bean.FrameBean;
import app.photo.collage.fragment.FrameLoader;
import app.ui.dialog.UnlockAdsDialog;
import app.util.ResourceUtils;

/**
 * Photo frames, the layer poster and the banner maker, started as their callers start them.
 */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {
    /**
     * Border colour of the first local frame; saved pixels are compared with their alpha forced to
     * opaque, so only red, green and blue count.
     */
    private static final int FRAME_RED = Color.rgb(220, 40, 40);

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh MediaStoreStandIn, so media Uris written by one test are not seen
        // by the next.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // The fast-click guard keeps the last click of the previous test, whose clock started over
        Field last = ResourceUtils.class.getDeclaredField("lastClickTime");
        // The field is private and static, so reflection with a null target is the only way to
        // reset it.
        last.setAccessible(true);
        // A negative time puts the previous click well before the restarted clock's zero, so the
        // first click of this test is not dropped as a repeat.
        last.setLong(null, -1000);
        // Singletons hold the previous test's database and cache folder
        DaoSessionHolder.instance = null;
        AppSettings.instance = null;
        FramePackageManager.instance = null;
        PhotoFramePackageManager.instance = null;
        StickerPackageManager.instance = null;
        CustomStickerManager.instance = null;
        FontPackageManager.instance = null;
        // Resets the remembered cache path so it is looked up again for this test's application.
        StoragePaths.cachedCacheDir = "";
    }

    // Runs the main looper (and lets the io threads work) until cond holds
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Runs at most 1000 rounds, each moving the simulated clock 20 ms and sleeping 10 ms of
        // real time so io threads can post their results; the worst case is about 20 s simulated
        // and 10 s real.
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // One last idle runs anything the final round posted, and the assert fails the test if the
        // condition never became true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cond.getAsBoolean());
    }

    private static boolean nativeGraphics() {
        // Pixel checks are only meaningful when Robolectric renders real pixels; the legacy mode
        // does not draw into bitmaps.
        return ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;
    }

    // A photo made by the test: one solid colour
    private static String writePhoto(int color) throws Exception {
        // Each call writes the same cache file, so a later photo replaces an earlier one.
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    // The image the share screen was opened with
    private static Bitmap sharedImage(Activity activity) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so it can be read only once
        // per start.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra(SharePhotoActivity.EXTRA_IMAGE_PATH);
        // The path is opened as a Uri through the content resolver, so a media Uri from
        // MediaStoreStandIn is read through the input stream it registered; BitmapFactory returns
        // null if the bytes do not decode.
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(path))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static void clickFirstItem(RecyclerView list) throws InterruptedException {
        // The list fills from a background load, so items exist only after it has laid out at
        // least one child.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
    }

    @Test
    public void frameEditSavesImageOfFrameSize() throws Exception {
        String photo = writePhoto(Color.BLUE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameSelectActivity.class);
        // With extra_photo_is_uri false, the path is read as a plain file path rather than a
        // content Uri.
        intent.putExtra("extra_photo_path", photo);
        intent.putExtra("extra_photo_is_uri", false);
        FrameSelectActivity select = Robolectric.buildActivity(FrameSelectActivity.class, intent).setup().get();
        FrameLoader local = select.localFragment;
        // The local frame list loads off the main thread; clicking before it fills would find no
        // item.
        waitFor(() -> !local.frameList.isEmpty());
        clickFirstItem((RecyclerView) local.getView());

        Intent edit = shadowOf(select).getNextStartedActivity();
        assertEquals(FrameEditActivity.class.getName(), edit.getComponent().getClassName());
        FrameEditActivity editor = Robolectric.buildActivity(FrameEditActivity.class, edit).setup().get();
        FrameEditView view = editor.findViewById(R.id.fevFramePhoto);
        // The editor shows its progress bar until both the frame bitmap and the photo background
        // are loaded.
        waitFor(() -> view.frame.getFrameBitmap() != null && view.background.getBgBitmap() != null);
        assertEquals(View.GONE, editor.findViewById(R.id.pbFrameEdit).getVisibility());

        // A text through the text editor
        editor.findViewById(R.id.btnFrameText).performClick();
        DrawEditTextLayout textLayout = editor.findViewById(R.id.dlFrameTextContainer);
        ((EditText) textLayout.findViewById(R.id.etDrawText)).setText("Hello");
        textLayout.findViewById(R.id.tvDrawTextDone).performClick();
        // Confirming the text editor adds exactly one text to the frame view.
        assertEquals(1, view.getTextViewList().size());

        editor.findViewById(R.id.llSaveFrame).performClick();
        waitFor(() -> editor.saved);
        Bitmap saved = sharedImage(editor);
        // The saved image takes the frame's size of 300 × 400, not the 120 × 90 photo's.
        assertEquals(300, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // The frame's border is over the photo; the photo shows through its window
        assertEquals(FRAME_RED, saved.getPixel(5, 5) | 0xFF000000);
        if (nativeGraphics()) {
            // Point (150, 200) is the centre of the 300 × 400 image, inside the frame's window,
            // where the blue photo shows.
            assertEquals(Color.BLUE, saved.getPixel(150, 200));
        }
    }

    @Test
    public void lockedFrameOpensAfterRewardedAd() throws Exception {
        // An empty intent opens the picker without a photo; the test checks only locking, not
        // editing.
        FrameSelectActivity select = Robolectric.buildActivity(FrameSelectActivity.class, new Intent()).setup().get();
        FrameLoader local = select.localFragment;
        waitFor(() -> local.frameList.size() == 2);
        FrameBean vipFrame = local.frameList.get(1);
        // The second local frame is VIP only, can be unlocked by an ad, and starts locked.
        assertTrue(vipFrame.vipOnly && vipFrame.isAdFree && !vipFrame.unlocked);

        RecyclerView list = (RecyclerView) local.getView();
        list.getChildAt(1).performClick();
        // Locked: the unlock dialog opens instead of the editor
        assertNull(shadowOf(select).getNextStartedActivity());
        UnlockAdsDialog dialog = select.unlockDialog;
        assertTrue(dialog.isShowing());
        dialog.watchAdView.performClick();
        // The unlock arrives from the ad flow on a later looper turn, so the test waits for the
        // flag instead of asserting at once.
        waitFor(() -> vipFrame.unlocked);
        assertFalse(dialog.isShowing());
        // The unlock is kept for the package
        assertTrue(PhotoFramePackageManager.getInstance().getFramePgInfo("local", vipFrame.packagePath).getUnlockTime() > 0);

        // The same item now passes the lock check and starts the editor.
        list.getChildAt(1).performClick();
        assertEquals(FrameEditActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void frameOnABlankBackgroundIsColourable() throws Exception {
        // The first frame loaded for the poster package is marked colourable, so its colour can be
        // changed.
        assertTrue(FrameLoader.loadFrames("poster").get(0).colorable);
    }

    @Test
    public void missingFrameFileShowsRetryMessage() throws Exception {
        FrameSelectActivity select = Robolectric.buildActivity(FrameSelectActivity.class, new Intent()).setup().get();
        FrameBean downloaded = new FrameBean();
        // Type 1 with a package path to a file that was never written drives the selection into
        // its load-failure branch.
        downloaded.type = 1;
        downloaded.packagePath = new File(select.getCacheDir(), "missing.png").getPath();
        // The listener is called directly, so no list item or background loading is involved.
        select.frameSelectListener.onSelect(downloaded);
        assertNull(shadowOf(select).getNextStartedActivity());
        assertEquals(select.getString(R.string.loadingFailTry), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posterWithColourBackgroundSaves() throws Exception {
        LayerBackgroundActivity backgrounds = Robolectric.buildActivity(LayerBackgroundActivity.class, new Intent()).setup().get();
        RecyclerView list = backgrounds.findViewById(R.id.rvLayerBackground);
        waitFor(() -> list.getChildCount() > 4);
        // Item 4 is the red colour
        list.getChildAt(4).performClick();
        Intent poster = shadowOf(backgrounds).getNextStartedActivity();
        assertEquals(LayerPosterEditActivity.class.getName(), poster.getComponent().getClassName());
        // Choosing a background starts the poster editor and finishes the background list.
        assertTrue(backgrounds.isFinishing());

        LayerPosterEditActivity editor = Robolectric.buildActivity(LayerPosterEditActivity.class, poster).setup().get();
        LayerPosterEditView view = editor.findViewById(R.id.levPosterLayer);
        waitFor(() -> view.layerPosterBgView.getShowBgWidth() > 0);
        int width = editor.layerBg.width;
        int height = editor.layerBg.height;
        // The poster background is three wide by four high; for example, a width of 600 gives a
        // height of 800.
        assertEquals(width * 4 / 3, height);
        // A photo layer from the gallery, and the handwriting from the write screen
        Intent picked = new Intent().putExtra("extra_photo_path", writePhoto(Color.GREEN)).putExtra("extra_photo_is_uri", false);
        // Calls the result handler directly with the request code the editor itself uses, as if
        // the gallery had returned a file path.
        editor.onActivityResult(editor.requestPhotoPick, Activity.RESULT_OK, picked);
        // The write screen hands its drawing back through this static field, not the result
        // intent, so the field is set before the result arrives.
        AppApplication.transferBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        editor.onActivityResult(editor.requestAppImage, Activity.RESULT_OK, null);
        // Both results load asynchronously, giving a photo layer and a handwriting layer.
        waitFor(() -> view.layerList.size() == 2);
        // The photo layer gets the photo panel (filter and opacity) when selected
        assertTrue(view.stickerTypes.containsValue(1));

        editor.findViewById(R.id.llSaveLayer).performClick();
        // The progress bar hides once saving has ended and the share screen has been started.
        waitFor(() -> editor.findViewById(R.id.pbLayerPoster).getVisibility() == View.GONE);
        Bitmap saved = sharedImage(editor);
        assertEquals(width, saved.getWidth());
        assertEquals(height, saved.getHeight());
        if (nativeGraphics()) {
            // A corner pixel the layers do not cover keeps the red background colour.
            assertEquals(Color.parseColor("#E53935"), saved.getPixel(2, 2));
        }
    }

    @Test
    public void gradientPosterNeedsVipToSave() throws Exception {
        LayerBackgroundActivity backgrounds = Robolectric.buildActivity(LayerBackgroundActivity.class, new Intent()).setup().get();
        RecyclerView list = backgrounds.findViewById(R.id.rvLayerBackground);
        waitFor(() -> list.getChildCount() > 7);
        // Item 7 is a gradient background, which the save step treats as a VIP feature.
        list.getChildAt(7).performClick();
        // The gradient background goes through a Parcel, as on a device
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back makes the gradient extras go through
        // parceling, which a direct hand-over would skip.
        shadowOf(backgrounds).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent poster = Intent.CREATOR.createFromParcel(parcel);
        LayerPosterEditActivity editor = Robolectric.buildActivity(LayerPosterEditActivity.class, poster).setup().get();
        // The VIP mark on the save button is shown from the start for a gradient poster.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ivSaveLayerNeedVip).getVisibility());
        editor.findViewById(R.id.llSaveLayer).performClick();
        // Saving opens the purchase dialog and starts no share screen.
        assertTrue(editor.purchaseDialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void blankHandwritingHandsBackNothing() throws Exception {
        // A preset bitmap shows that saving with nothing drawn clears the field rather than
        // leaving an old image.
        AppApplication.transferBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        WriteActivity write = Robolectric.buildActivity(WriteActivity.class, new Intent()).setup().get();
        write.findViewById(R.id.tvWriteSave).performClick();
        // The screen still answers RESULT_OK and finishes; only the null transfer field tells the
        // caller there is no drawing.
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        assertTrue(write.isFinishing());
        assertNull(AppApplication.transferBitmap);
    }

    @Test
    public void bannerOfChosenSizeSaves() throws Exception {
        BannerSizeSelectActivity sizes = Robolectric.buildActivity(BannerSizeSelectActivity.class, new Intent()).setup().get();
        // The first size offered is 600 x 300
        ((android.view.ViewGroup) sizes.findViewById(R.id.llBannerSizes)).getChildAt(0).performClick();
        Intent start = shadowOf(sizes).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), start.getComponent().getClassName());
        // Choosing a size starts the banner editor and finishes the size list.
        assertTrue(sizes.isFinishing());

        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class, start).setup().get();
        // A 600 × 300 banner is wider than high, so the editor runs in landscape.
        assertTrue(banner.isLandscape);
        LayerEditView view = banner.findViewById(R.id.levLayer);
        // The layer view has a display width only after layout, and the photo layer is placed
        // against that width.
        waitFor(() -> view.getLayerShowWidth() > 0);
        Intent picked = new Intent().putExtra("extra_photo_path", writePhoto(Color.GREEN)).putExtra("extra_photo_is_uri", false);
        banner.onActivityResult(banner.REQUEST_LAYER_IMAGE, Activity.RESULT_OK, picked);
        waitFor(() -> view.layerList.size() == 1);

        banner.findViewById(R.id.llSaveLayer).performClick();
        waitFor(() -> banner.isSaved);
        Bitmap saved = sharedImage(banner);
        assertEquals(600, saved.getWidth());
        assertEquals(300, saved.getHeight());
        if (nativeGraphics()) {
            // The corner outside the photo layer keeps the white banner background.
            assertEquals(Color.WHITE, saved.getPixel(2, 2));
        }
        // In landscape the sticker grid has 8 columns
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        banner.findViewById(R.id.btnLayerSticker).performClick();
        StickerScrollLayout stickers = banner.findViewById(R.id.llLayerSticker);
        RecyclerView grid = ((StickerDetailView) stickers.detailContainer.getChildAt(0)).recyclerView;
        // The sticker panel's first detail page uses a grid with eight columns in landscape.
        assertEquals(8, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }
}
