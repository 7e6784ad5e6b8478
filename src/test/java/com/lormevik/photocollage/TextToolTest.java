/*
 * Robolectric tests of the text tool inside EditImageActivity. setUp registers MediaStoreStandIn
 * for the MediaStore authority, clears the database, font and cache-path singletons and the click
 * guard, writes an 80x60 blue PNG and opens the editor on it. The helpers act as a user would:
 * click waits out the guard, addText goes through the text button and Done, touch and tap feed
 * MotionEvents, pick lays out a panel's list and taps a cell. draw renders a text view onto a
 * canvas whose ShadowCanvas records each text and rect call, so the tests check draw order and
 * paints without reading pixels.
 */
package com.lormevik.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.activity.ShopActivity;
import com.lormevik.photocollage.database.model.FontPackageInfo;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.DrawTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import app.db.manager.AppSettings;
import app.db.manager.DaoSessionHolder;
import app.db.manager.FontPackageManager;
import app.model.CollageItem;
import app.storage.paths.StoragePaths;
import app.ui.adapter.TabPagerAdapter;
import app.util.ResourceUtils;
import photo.text.ui.FontLoader;
import photo.text.ui.TextData;

/**
 * The text tool as the image editor carries it. Add a text, move it, style it from the
 * panel, edit it again, delete it; the text is drawn in the steps the savers take.
 */
@RunWith(RobolectricTestRunner.class)
public class TextToolTest {
    /**
     * Built anew in setUp before each test, already past its first 1.1 s of looper time.
     */
    private EditImageActivity activity;

    @Before
    public void setUp() throws Exception {
        // Resolver calls to the MediaStore authority during the test go to MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Singletons hold the previous test's database and cache folder
        DaoSessionHolder.instance = null;
        AppSettings.instance = null;
        FontPackageManager.instance = null;
        StoragePaths.cachedCacheDir = "";
        // The double-click guard keeps its last click across tests, whose clocks start over
        Field lastClick = ResourceUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // With the last click at -500, a first click at uptime t sees a gap of t + 500 ms.
        lastClick.setLong(null, -500L);
        // A plain blue 80x60 photo, saved as PNG in the cache folder, is the editor's source
        // image.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "text_source.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("extra_selected_photo", file.getPath());
        activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        // Runs the main-looper work due in the first 1.1 s after setup before any test touches the
        // editor.
        idle(1100);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    // Taps closer than the double-click guard are dropped, so each tap waits it out
    private void click(View view) {
        // The 600 ms wait comes before the tap so it counts from the previous click; the 50 ms
        // after lets the work the click posted run.
        idle(600);
        view.performClick();
        idle(50);
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private EditorView editor() {
        return activity.findViewById(R.id.evPhoto);
    }

    private DrawEditTextLayout input() {
        return activity.findViewById(R.id.dlEditorTextContainer);
    }

    // Text button, type, Done: the text the editor now has selected
    private DrawTextView addText(String text) {
        click(R.id.btnEditorText);
        assertEquals(View.VISIBLE, input().getVisibility());
        input().editText.setText(text);
        click(R.id.tvDrawTextDone);
        // Done leaves the new text selected, so the current text view is the one just added.
        return editor().getCurrentTextView();
    }

    private void touch(View view, int action, float x, float y, long downTime, long time) {
        // A one-pointer event with meta state 0; it is recycled after dispatch because obtain()
        // takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, with no move between them.
        touch(view, MotionEvent.ACTION_DOWN, x, y, t, t);
        touch(view, MotionEvent.ACTION_UP, x, y, t, t + 50);
    }

    // Middle of the text box on the screen
    private float[] center(DrawTextView view) {
        float[] p = view.getCornerPoints();
        // Averages corner points 0 and 2 of the flat x,y array, taken as opposite corners; for
        // corners (10, 20) and (50, 40) the middle is (30, 30).
        return new float[]{(p[0] + p[4]) / 2, (p[1] + p[5]) / 2};
    }

    // Opens a panel and taps one cell of its list
    private void pick(RecyclerView list, int position) {
        idle(50);
        // Measured and laid out by hand at an exact 1080x2000 so the list binds view holders;
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.scrollToPosition(position);
        // scrollToPosition takes effect on the next layout, hence this second layout() before the
        // holder is looked up.
        list.layout(0, 0, 1080, 2000);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private RecyclerView page(int pagerId, int index) {
        ViewPager pager = activity.findViewById(pagerId);
        // The pager's adapter keeps its page views in views; each page used here is a
        // RecyclerView.
        return (RecyclerView) ((TabPagerAdapter) pager.getAdapter()).views.get(index);
    }

    // Draws the text layer as the editor's save does and returns the canvas history
    private ShadowCanvas draw(DrawTextView view) {
        // Deselected first, so the canvas holds only what a save draws.
        view.setEditSelected(false);
        Canvas canvas = new Canvas(Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void addedTextIsMovedStyledAndDrawn() throws Exception {
        DrawTextView view = addText("Hello");
        TextData data = view.getTextData();
        assertEquals("Hello", data.text);
        assertEquals(View.GONE, input().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBottomTextSetting).getVisibility());
        assertSame(view, editor().textLayerView.getChildAt(0));
        CollageItem item = editor().layerItems.get(editor().layerItems.size() - 1);
        assertEquals(2, item.type);
        // The layer list holds the same TextData object the view edits, not a copy.
        assertSame(data, item.textData);

        // Drag it 20 right and 10 down
        float[] c = center(view);
        long t = SystemClock.uptimeMillis();
        // Down at the centre, one move 20 right and 10 down, up at the end point; the centre must
        // follow by exactly that offset, within 0.01.
        touch(view, MotionEvent.ACTION_DOWN, c[0], c[1], t, t);
        touch(view, MotionEvent.ACTION_MOVE, c[0] + 20, c[1] + 10, t, t + 30);
        touch(view, MotionEvent.ACTION_UP, c[0] + 20, c[1] + 10, t, t + 60);
        float[] moved = center(view);
        assertEquals(c[0] + 20, moved[0], 0.01f);
        assertEquals(c[1] + 10, moved[1], 0.01f);

        // Colour #FF0033 (palette entry 10), the FreeUniversal-Bold font (list entry 12), bold
        click(R.id.btnTextColorPicker);
        pick(activity.findViewById(R.id.rvColorPicker), 10);
        click(R.id.btnFontPicker);
        pick(activity.findViewById(R.id.rvFontPicker), 12);
        click(R.id.btnTextFormat);
        click(R.id.rlTextFormatBold);
        // FontLoader.cache is keyed by asset path; a typeface other than DEFAULT shows the font
        // file was loaded and set on the text's own paint.
        Typeface font = FontLoader.cache.get("fonts/FreeUniversal-Bold.ttf");
        assertEquals(Color.parseColor("#FF0033"), data.paint.getColor());
        assertSame(font, data.paint.getTypeface());
        assertNotEquals(Typeface.DEFAULT, font);
        assertTrue(data.paint.isFakeBoldText());

        // The text goes down with that paint where it now stands
        ShadowCanvas canvas = draw(view);
        // The last text event is the text itself; an outline, when present, is drawn before it.
        ShadowCanvas.TextHistoryEvent text = canvas.getDrawnTextEvent(canvas.getTextHistoryCount() - 1);
        assertEquals("Hello", text.text);
        assertSame(data.paint, text.paint);
        assertEquals(data.x, text.x, 0f);
        assertEquals(data.y, text.y, 0f);

        // None of this needs VIP, so the photo saves
        click(R.id.tvSave);
        // Saving finishes asynchronously: up to 300 rounds of running due looper work plus 10 ms
        // of real sleep, about 3 s of sleep in all, until isSaved turns true.
        for (int i = 0; i < 300 && !activity.isSaved; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isSaved);
    }

    @Test
    public void doubleTapEditsTheTextAgainAndDeleteRemovesIt() {
        DrawTextView view = addText("Hello");
        float[] c = center(view);
        long t = SystemClock.uptimeMillis();
        // Two taps 120 ms apart at the same point, within Android's default double-tap timeout of
        // 300 ms, make a double tap.
        touch(view, MotionEvent.ACTION_DOWN, c[0], c[1], t, t);
        touch(view, MotionEvent.ACTION_UP, c[0], c[1], t, t + 30);
        touch(view, MotionEvent.ACTION_DOWN, c[0], c[1], t + 120, t + 120);
        touch(view, MotionEvent.ACTION_UP, c[0], c[1], t + 120, t + 150);
        idle(50);
        assertEquals(View.VISIBLE, input().getVisibility());
        assertEquals("Hello", input().editText.getText().toString());

        input().editText.setText("Bye");
        click(R.id.tvDrawTextDone);
        assertEquals("Bye", view.getTextData().text);
        // Done on an edited text updates the same view, so the layer still has one child.
        assertEquals(1, editor().textLayerView.getChildCount());

        // The delete handle sits on the top-left corner of the selected text
        float[] p = view.getCornerPoints();
        tap(view, p[0], p[1]);
        idle(50);
        // Deleting removes the view, its layer item and the text settings bar together.
        assertEquals(0, editor().textLayerView.getChildCount());
        assertTrue(editor().layerItems.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.llBottomTextSetting).getVisibility());
    }

    @Test
    public void boxBorderAndOutlineAreDrawnByRoleAndBorderNeedsVip() {
        DrawTextView view = addText("Hello");
        TextData data = view.getTextData();
        click(R.id.btnTextBackground);
        pick(page(R.id.vpBackgroundSetting, 0), 2);
        click(R.id.btnTextStroke);
        pick(page(R.id.vpStrokeSetting, 0), 43);
        // Background and outline leave the photo free; only the border pick turns the VIP
        // requirement on, and the VIP badge already shows when the border panel opens.
        assertFalse(activity.isVipRequired());
        click(R.id.btnTextBorder);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivBorderVip).getVisibility());
        pick(page(R.id.vpBorderSetting, 0), 1);
        assertTrue(activity.isVipRequired());

        // Box in the background colour, its border, the wider outline, then the text
        ShadowCanvas canvas = draw(view);
        // Exactly two rects: the filled box first, then the border stroke over it at the text
        // data's border size.
        assertEquals(2, canvas.getRectPaintHistoryCount());
        Paint box = canvas.getDrawnRect(0).paint;
        Paint border = canvas.getDrawnRect(1).paint;
        assertEquals(Color.parseColor("#CCCCCC"), box.getColor());
        assertEquals(Paint.Style.FILL, box.getStyle());
        assertEquals(Color.WHITE, border.getColor());
        assertEquals(Paint.Style.STROKE, border.getStyle());
        assertEquals(data.borderSize, border.getStrokeWidth(), 0f);
        // Two text draws: the black fill-and-stroke outline first, then the text with its own
        // paint, so the text paints over the outline.
        assertEquals(2, canvas.getTextHistoryCount());
        Paint outline = canvas.getDrawnTextEvent(0).paint;
        assertEquals(Color.BLACK, outline.getColor());
        assertEquals(Paint.Style.FILL_AND_STROKE, outline.getStyle());
        assertEquals(data.strokeSize, outline.getStrokeWidth(), 0f);
        assertSame(data.paint, canvas.getDrawnTextEvent(1).paint);

        // Unpaid, the save asks for VIP instead of saving
        click(R.id.tvSave);
        // With VIP required and nothing bought, the save click stops short and isSaved stays
        // false.
        assertFalse(activity.isSaved);
    }

    @Test
    public void opacityKeepsThroughColourChanges() {
        DrawTextView view = addText("Hello");
        click(R.id.btnTextOpacity);
        SeekBar opacity = activity.findViewById(R.id.sbTextOpacity);
        // The listener is called directly with fromUser true, as a drag would call it.
        shadowOf(opacity).getOnSeekBarChangeListener().onProgressChanged(opacity, 50, true);
        // Progress 50 gives alpha 127, as 50 × 255 / 100 = 127.5 truncated; progress 0 below gives
        // 1, not 0.
        assertEquals(127, view.getTextData().textAlpha);
        shadowOf(opacity).getOnSeekBarChangeListener().onProgressChanged(opacity, 0, true);
        assertEquals(1, view.getTextData().textAlpha);
        click(R.id.btnTextColorPicker);
        pick(activity.findViewById(R.id.rvColorPicker), 10);
        // Picking a new colour keeps the alpha of 1 instead of the colour's own full alpha.
        assertEquals(1, view.getTextData().paint.getAlpha());
    }

    @Test
    public void moreFontsOpensTheFontShopAndItsFontIsListedOnReturn() throws Exception {
        addText("Hello");
        click(R.id.btnFontPicker);
        RecyclerView fonts = activity.findViewById(R.id.rvFontPicker);
        // 29 fonts are listed before the purchase; the bought one makes 30.
        assertEquals(29, fonts.getAdapter().getItemCount());
        click(R.id.cvAddTextFont);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(603, shop.getIntExtra("extra_single_type", 0));

        // A font package bought and downloaded in the shop
        File font = new File(StoragePaths.getCacheDirPath() + "fonts", "bought.ttf");
        font.getParentFile().mkdirs();
        // The bought font is a copy of the bundled Laine.ttf in the fonts folder under the cache
        // path, while its record stores only the file name.
        Files.copy(activity.getAssets().open("fonts/Laine.ttf"), font.toPath(), StandardCopyOption.REPLACE_EXISTING);
        FontPackageInfo info = new FontPackageInfo();
        info.setPgId("f1");
        info.setFontPath("bought.ttf");
        info.setShowText("Bought");
        info.setIsDownload(true);
        FontPackageManager.getInstance().insert(info);
        // Returning from the shop with RESULT_OK and no data makes the font list pick up the
        // inserted package.
        shadowOf(activity).receiveResult(shop, Activity.RESULT_OK, null);
        idle(50);
        assertEquals(30, fonts.getAdapter().getItemCount());
    }
}
