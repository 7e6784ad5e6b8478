/*
 * Robolectric tests that drive the app's entry screens: splash timing, the main screen's ad views
 * and buttons, the language choice, sharing a saved picture, and the confirm, rating, size and
 * unlock dialogs. Each test builds its activity with setup(), then moves the paused main looper's
 * clock with idle() so posted work and delayed starts run. Started screens are not launched by
 * Robolectric, so the tests pop the started intent from a shadow and build the next activity from
 * it when needed. setUp runs before each test so the click guard and the database singletons start
 * over.
 */
package com.lormevik.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.lormevik.photocollage.activity.LanguageActivity;
import com.lormevik.photocollage.database.greendao.CollageConfigDao;
import com.lormevik.photocollage.activity.MainActivity;
import com.lormevik.photocollage.activity.SharePhotoActivity;
import com.lormevik.photocollage.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import app.db.manager.AppSettings;
import app.db.manager.DaoSessionHolder;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.SizeDialog;
import app.ui.dialog.SizeUnitCentimetersListener;
import app.ui.dialog.UnlockAdsDialog;
import app.util.ResourceUtils;

/** The start, the main screen, language, share after save, and the common dialogs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        // The fast-click guard keeps the last click of the previous test, whose clock started over
        Field last = ResourceUtils.class.getDeclaredField("lastClickTime");
        // setAccessible is needed to write a field reached through getDeclaredField when it is not
        // public.
        last.setAccessible(true);
        // With the last click at -1000, a first click at uptime t sees a gap of t + 1000 ms.
        last.setLong(null, -1000);
        // Singletons hold the previous test's database
        DaoSessionHolder.instance = null;
        // Nulling the instances makes the next getInstance() build them again over this test's
        // application.
        AppSettings.instance = null;
    }

    /**
     * Advances the paused main looper's clock by millis and runs the tasks that fall due, so
     * SystemClock.uptimeMillis() moves with it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashOpensMainAfterItsDelayForUnpaidUsers() {
        long start = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity splash = shadowOf(c.get());
        // The delay counts from onResume, which setup() runs at the start time.
        idle(start + 4400 - SystemClock.uptimeMillis());
        // Example: with start at 1000 the clock now reads 5400 and nothing has started; 200 ms
        // later, at 5600, MainActivity has, so the delay lies between 4400 and 4600 ms.
        assertNull(splash.getNextStartedActivity());
        idle(200);
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started.
        Intent next = splash.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void mainShowsTheNativeAdInPlaceOfTheBanner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work setup() posted in the next 100 ms before the ad views' visibility is read.
        idle(100);
        assertEquals(View.GONE, main.findViewById(R.id.cvMainBanner).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.cvMainNativeAds).getVisibility());
        assertTrue(main.interstitialLoaded);
    }

    /**
     * Clicks a main-screen button and names what it started: the short class name relative to the
     * app package, as in ".activity.AlbumActivity", or the action of an intent with no component.
     */
    private static String started(MainActivity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
    }

    @Test
    public void mainButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(".activity.AlbumActivity", started(main, R.id.tvMainAlbum));
        assertEquals(".activity.CameraActivity", started(main, R.id.tvMainCamera));
        assertEquals(".activity.PhotoMixerActivity", started(main, R.id.tvMainMixer));
        assertEquals(".activity.LayerBackgroundActivity", started(main, R.id.tvMainPoster));
        assertEquals(".activity.BannerSizeSelectActivity", started(main, R.id.tvMainBanner));
        assertEquals(".activity.LanguageActivity", started(main, R.id.tvMainLanguage));
        // This button starts an implicit ACTION_GET_CONTENT intent with no component, so the
        // helper returns its action.
        assertEquals(Intent.ACTION_GET_CONTENT, started(main, R.id.tvMainLongScreen));
        // Age photo, watermark and crop pick a photo first, then open their screen with it
        assertEquals(".activity.GallerySelectActivity", started(main, R.id.tvMainAge));
        Intent picked = new Intent().putExtra("extra_photo_path", "content://media/external/images/media/7").putExtra("extra_photo_is_uri", true);
        // receiveResult finds the intent main started for a result that matches
        // GallerySelectActivity and calls main's onActivityResult with its request code, RESULT_OK
        // and the picked photo.
        shadowOf(main).receiveResult(new Intent(main, com.lormevik.photocollage.activity.GallerySelectActivity.class), android.app.Activity.RESULT_OK, picked);
        Intent age = shadowOf(main).getNextStartedActivity();
        assertEquals(".activity.AgePhotoActivity", age.getComponent().getShortClassName());
        assertEquals("content://media/external/images/media/7", age.getStringExtra("extra_photo_path"));
    }

    @Test
    public void chosenLanguageIsUsedByTheNextScreens() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        language.findViewById(R.id.tvLanguageDe).performClick();
        // The language screen closes itself once a language is tapped.
        assertTrue(language.isFinishing());
        // A MainActivity built afterwards in the same test reads the stored choice, so its first
        // locale is German.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("de", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void shareScreenShowsTheSavedFileAndSharesIt() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.png");
        // 40 pixels wide, so the width asserted below shows that the share screen displays this
        // decoded file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharePhotoActivity.start(main, file.getAbsolutePath());
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The share screen is built from the intent main recorded.
        SharePhotoActivity share = Robolectric.buildActivity(SharePhotoActivity.class, intent).setup().get();
        // Polls until the image view has a drawable: up to 50 rounds, at most 1 s of real sleep
        // and 0.5 s of looper time, allowing for a load that completes off the main thread.
        for (int i = 0; i < 50 && ((ImageView) share.findViewById(R.id.ivSharePhoto)).getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(10);
        }
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivSharePhoto)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        share.findViewById(R.id.tvShare).performClick();
        // The share click starts a chooser, and the ACTION_SEND intent carrying the file stream
        // sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void confirmDialogCallsBackOnlyOnConfirm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] confirmed = new boolean[1];
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
        builder.context = main;
        builder.callback = () -> confirmed[0] = true;
        builder.buildDiscardDialog().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvCancelConfirm).performClick();
        // Cancel closes without calling back.
        assertFalse(confirmed[0]);
        // Robolectric's SystemClock.sleep moves the fake clock 1000 ms ahead, so the next click is
        // not dropped by the fast-click guard.
        SystemClock.sleep(1000);
        // Reopens through the builder; the confirm click below goes to the dialog object captured
        // above.
        builder.show();
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fiveStarsGoToTheStoreAndAreKept() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvMainRate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rlRateStar5).performClick();
        dialog.findViewById(R.id.tvConfirmRate).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.lormevik.photocollage", market.getDataString());
        assertFalse(dialog.isShowing());
        // The rating is kept as a config row named is_rate_app; greenDAO's unique() throws if more
        // than one row matches and gives null if none does, so exactly one row must exist.
        CollageConfigDao dao = (CollageConfigDao) AppSettings.getInstance().dao;
        assertTrue(dao.queryBuilder().where(CollageConfigDao.Properties.Name.eq("is_rate_app")).unique().getBooleanValue());
    }

    @Test
    public void sizeDialogTurnsCentimetersIntoPixels() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] size = new int[2];
        // The callback gets width and height in pixels; the array carries them out of the lambda.
        SizeDialog dialog = new SizeDialog(main, (width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        dialog.show();
        dialog.findViewById(R.id.rlSelectSizeType).performClick();
        // Chooses centimetres by calling the unit listener directly with a null view instead of
        // tapping a menu row.
        new SizeUnitCentimetersListener(dialog).onClick(null);
        dialog.widthInput.setText("10");
        dialog.heightInput.setText("5");
        // Done turns 10 by 5 cm into 100 by 50 mm and then into pixels; at an xdpi of 160, for
        // example, 100 mm is 100 × 160 / 25.4 ≈ 629.9, cast to 629.
        dialog.findViewById(R.id.tvDoneSize).performClick();
        DisplayMetrics metrics = main.getResources().getDisplayMetrics();
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 100, metrics), size[0]);
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 50, metrics), size[1]);
    }

    @Test
    public void unlockDialogAsksForTheAdAndShowsLoading() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] requests = new int[1];
        UnlockAdsDialog dialog = new UnlockAdsDialog(main, "unlock", 0, "loading", "retry", new UnlockAdsDialog.UnlockAdsListener() {
            @Override
            public void onVipClick() {
            }

            @Override
            public void onRequestLoadAds() {
                requests[0]++;
            }
        });
        dialog.show();
        dialog.findViewById(R.id.tvWatchAd).performClick();
        assertEquals(1, requests[0]);
        // After the request the watch button stays disabled until showRetry enables it again.
        assertFalse(dialog.watchAdView.isEnabled());
        dialog.showRetry();
        assertTrue(dialog.watchAdView.isEnabled());
    }
}
