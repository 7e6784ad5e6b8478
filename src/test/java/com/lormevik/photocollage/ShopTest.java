/*
 * Robolectric tests that drive the shop, the VIP billing screen and their dialogs, and check what
 * those flows leave behind: rows in the package tables, files under the cache folder, dialogs on
 * screen and activity results. Before every test, two setup methods clear the singletons and the
 * fast-click timestamp so that no state carries over between tests. Most shop tests start a local
 * HTTP server that serves files from stubs/server-data and point ServerConfig.baseUrl at it. Work
 * that runs on background threads is awaited with waitFor, which pumps the main looper. A detail
 * screen is built from the intent the shop started, and its result is passed back to the shop with
 * receiveResult.
 */
package com.lormevik.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.ShopActivity;
import com.lormevik.photocollage.activity.ShopFontDetailActivity;
import com.lormevik.photocollage.activity.ShopStickerDetailActivity;
import com.lormevik.photocollage.database.greendao.BackgroundPackageInfoDao;
import com.lormevik.photocollage.database.greendao.CollageConfigDao;
import com.lormevik.photocollage.database.greendao.FontPackageInfoDao;
import com.lormevik.photocollage.database.greendao.StickerPackageInfoDao;
import com.lormevik.photocollage.database.model.StickerPackageInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import app.db.manager.AppSettings;
import app.db.manager.BackgroundPackageManager;
import app.db.manager.DaoSessionHolder;
import app.db.manager.FontPackageManager;
import app.db.manager.StickerPackageManager;
import app.media.server.ResourceServer;
import app.media.server.ServerConfig;
import app.storage.paths.StoragePaths;
import app.ui.adapter.StickerPackageAdapter;
import app.ui.dialog.NoPurchaseDialog;
import app.ui.dialog.PersuadeBillingDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.util.AppUtils;
import app.util.ResourceUtils;

/**
 * VIP screen and purchase dialogs (unpaid here), the shop lists, downloads and unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void freshApp() {
        // Singletons hold the previous test's database and cache folder.
        DaoSessionHolder.instance = null;
        // Clearing the instances makes the next getInstance call build a fresh object instead of
        // handing back one tied to the previous test's files.
        AppSettings.instance = null;
        StoragePaths.cachedCacheDir = "";
        StickerPackageManager.instance = null;
        BackgroundPackageManager.instance = null;
        FontPackageManager.instance = null;
    }

    @Before
    public void clickGuardOff() throws Exception {
        // The fast-click guard keeps the last click time of the previous test (each test's clock starts anew)
        Field last = ResourceUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // If the guard subtracts this value from the current time, half of Long.MIN_VALUE leaves
        // headroom: now minus MIN_VALUE/2 stays below Long.MAX_VALUE for any non-negative now,
        // while MIN_VALUE itself would overflow. The field is static, so the receiver passed to
        // setLong is null.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /**
     * Only tests that call startServer set this field. It stays null otherwise, which is why
     * stopServer checks it.
     */
    private HttpServer server;

    /** The resource server stand-in, on a free port of this machine. */
    private void startServer() throws Exception {
        // Port 0 lets the operating system choose a free port. The URL below is then built from
        // the port that was actually bound, so tests never collide on a fixed number.
        server = ResourceServer.start(0, new File("stubs/server-data"));
        ServerConfig.baseUrl = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so the next test can bind a fresh server.
        if (server != null) server.stop(0);
    }

    /** Runs the main looper until the condition holds (downloads run on background threads). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 400 rounds. Each round advances the looper's clock by 100 ms and
        // also sleeps 20 ms of real time, so background threads can make progress. The limit is
        // about 8 seconds of real time and 40 seconds of looper time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checking once more after the loop turns a timeout into a failed test instead of a silent
        // return.
        assertTrue(done.getAsBoolean());
    }

    private static ActivityController<ShopActivity> openShop(int type) {
        // Each test pairs the type with the list it reads afterwards: 601 with rvShopStickers, 602
        // with rvShopBackgrounds and 603 with rvShopFonts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("extra_single_type", type);
        return Robolectric.buildActivity(ShopActivity.class, intent).setup();
    }

    private static StickerPackageInfo storedSticker(String name) {
        StickerPackageInfoDao dao = (StickerPackageInfoDao) StickerPackageManager.getInstance().dao;
        // greenDAO's unique() returns null when no row matches and throws when more than one does.
        // A doubled package therefore fails the test here.
        return dao.queryBuilder().where(StickerPackageInfoDao.Properties.Name.eq(name)).unique();
    }

    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-click guard
        a.findViewById(id).performClick();
        // Idling after the click runs whatever the click handler posted to the main thread before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tablesAskedFromTwoThreadsAtOnceShareOneDatabase() throws Exception {
        // The background picker and the shop ask for their table on an io thread and the main thread at once
        CyclicBarrier together = new CyclicBarrier(2);
        Callable<BackgroundPackageManager> ask = () -> {
            together.await();
            return BackgroundPackageManager.getInstance();
        };
        ExecutorService threads = Executors.newFixedThreadPool(2);
        Future<BackgroundPackageManager> first = threads.submit(ask);
        Future<BackgroundPackageManager> second = threads.submit(ask);
        // Since freshApp cleared the instance, the two calls race to create it. Both futures must
        // return the very same object.
        assertSame(first.get(), second.get());
        threads.shutdown();
    }

    @Test
    public void vipScreenStaysUnpaidAndContinueEndsInNoPurchase() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingVipActivity.class).putExtra(BillingVipActivity.EXTRA_FROM_PAGE, "main_banner_pro");
        try (ActivityController<BillingVipActivity> c = Robolectric.buildActivity(BillingVipActivity.class, intent).setup()) {
            BillingVipActivity a = c.get();
            click(a, R.id.llBilling1Month);
            // After the one-month option is clicked, its label is checked for the text333 colour.
            assertEquals(ResourceUtils.getColor(R.color.text333), ((TextView) a.findViewById(R.id.tvBilling1Month)).getCurrentTextColor());
            click(a, R.id.rlContinue);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof NoPurchaseDialog && d.isShowing());
            assertEquals(a.getString(R.string.noPurchase), ((TextView) d.findViewById(R.id.tvNoPurchase)).getText().toString());
            // Try again: the store still can't be reached, so the dialog comes back with the other text
            d.findViewById(R.id.tvOkNoPurchase).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != d); // the billing library answers from a thread of its own
            Dialog again = ShadowDialog.getLatestDialog();
            assertTrue(again != d && again.isShowing());
            assertEquals(a.getString(R.string.noPurchase2), ((TextView) again.findViewById(R.id.tvNoPurchase)).getText().toString());
            // Neither attempt at the purchase may leave the user marked as VIP.
            assertFalse(AppUtils.isVip());
        }
    }

    @Test
    public void vipScreenShowsAMonthlyPriceWhenNoneIsCached() {
        try (ActivityController<BillingVipActivity> c = Robolectric.buildActivity(BillingVipActivity.class).setup()) {
            // The same text as the VIP dialog until the store reports a price
            assertEquals("1 month $3.99", ((TextView) c.get().findViewById(R.id.tvBilling1Month)).getText().toString());
        }
    }

    @Test
    public void closingOffersThePersuadeDialogOncePerDay() {
        try (ActivityController<BillingVipActivity> c = Robolectric.buildActivity(BillingVipActivity.class).setup()) {
            BillingVipActivity a = c.get();
            click(a, R.id.ivCloseBilling);
            assertTrue(ShadowDialog.getLatestDialog() instanceof PersuadeBillingDialog);
            CollageConfigDao dao = (CollageConfigDao) AppSettings.getInstance().dao;
            // The first close stores exactly one persuade_time row in the settings table. The
            // second close below, after the dialog is dismissed, finishes the screen instead of
            // showing the dialog again.
            assertEquals(1, dao.queryBuilder().where(CollageConfigDao.Properties.Name.eq("persuade_time")).count());
            ShadowDialog.getLatestDialog().dismiss();
            click(a, R.id.ivCloseBilling);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void vipUserLeavesWithoutPersuasion() {
        AppUtils.setVip(); // VIP set by test code only
        try (ActivityController<BillingVipActivity> c = Robolectric.buildActivity(BillingVipActivity.class).setup()) {
            click(c.get(), R.id.ivCloseBilling);
            assertTrue(c.get().isFinishing());
            // With VIP set, closing finishes the screen, and the latest dialog, if any, is not the
            // persuade dialog.
            assertFalse(ShadowDialog.getLatestDialog() instanceof PersuadeBillingDialog);
        }
    }

    @Test
    public void stickerShopShowsStoredPackagesThenMergesTheServerList() throws Exception {
        StickerPackageInfo old = new StickerPackageInfo();
        old.setPgId("st01");
        old.setName("Emoji");
        old.setBackgroundColor("#000000");
        old.setSortNumber(9);
        // The stored row carries values that differ from the server's: sort number 9 and colour
        // #000000. The asserts below can then tell whether the row was overwritten.
        StickerPackageManager.getInstance().insert(old);
        startServer();
        try (ActivityController<ShopActivity> c = openShop(601)) {
            RecyclerView list = c.get().findViewById(R.id.rvShopStickers);
            // The list shows three packages once the server list has been merged with the one
            // stored row.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
            List<StickerPackageInfo> rows = StickerPackageManager.getInstance().getAllStickerPackages();
            assertEquals(3, rows.size());
            // the stored row was matched by name and updated, not doubled
            assertEquals(1, storedSticker("Emoji").getSortNumber());
            assertEquals("#FFFFFF", storedSticker("Emoji").getBackgroundColor());
            // Hearts comes only from the server. Its row exists after the merge and is flagged as
            // needing VIP.
            assertTrue(storedSticker("Hearts").getIsNeedVip());
        }
    }

    @Test
    public void storedStickerPackageWithoutAColourStillTakesTheServerList() throws Exception {
        StickerPackageInfo old = new StickerPackageInfo();
        old.setPgId("st01");
        old.setName("Emoji");
        // No background colour is set on this row, so the merge must still accept the server list
        // and fill the colour in.
        StickerPackageManager.getInstance().insert(old);
        startServer();
        try (ActivityController<ShopActivity> c = openShop(601)) {
            RecyclerView list = c.get().findViewById(R.id.rvShopStickers);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
            assertEquals("#FFFFFF", storedSticker("Emoji").getBackgroundColor());
        }
    }

    @Test
    public void freeStickerPackageDownloadsThenUseReturnsIt() throws Exception {
        startServer();
        try (ActivityController<ShopActivity> c = openShop(601)) {
            ShopActivity shop = c.get();
            RecyclerView list = shop.findViewById(R.id.rvShopStickers);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
            // Row 0 is Emoji, a free package, so the first click on its use button starts the
            // download.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlUseItemSticker).performClick();
            waitFor(() -> storedSticker("Emoji").getIsDownload());
            File dir = new File(StoragePaths.getCacheDirPath() + "stickers/Emoji");
            assertEquals(4, dir.list().length); // icon + 3 stickers
            assertTrue(new File(dir, "01.png").length() > 0);
            // Once the package is downloaded, the same button returns the package's database id to
            // the caller and closes the shop.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlUseItemSticker).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
            assertEquals((long) storedSticker("Emoji").getId(), shadowOf(shop).getResultIntent().getLongExtra("result_use_sticker", 0));
            assertTrue(shop.isFinishing());
        }
    }

    /** Clicks the use button of the list row showing this package. */
    private static void clickUse(RecyclerView list, String name, int useId) {
        // The loop only looks at rows that are attached to the list. loadedList waits until every
        // row is attached, so all packages can be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, name)) {
                row.findViewById(useId).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static boolean hasText(View v, String text) {
        // contentEquals compares characters, so text held as a Spannable or another CharSequence
        // still matches the string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            // The search goes depth first through nested layouts until it finds any TextView whose
            // text matches.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static RecyclerView loadedList(ShopActivity shop, int listId, int rows) throws InterruptedException {
        RecyclerView list = shop.findViewById(listId);
        // The wait requires the child count as well as the adapter count, so every row is bound
        // and laid out before clickUse searches the list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    @Test
    public void vipStickerPackageUnlocksForADayAfterTheRewardedAd() throws Exception {
        startServer();
        try (ActivityController<ShopActivity> c = openShop(601)) {
            RecyclerView list = loadedList(c.get(), R.id.rvShopStickers, 3);
            clickUse(list, "Hearts", R.id.rlUseItemSticker);
            Dialog unlock = ShadowDialog.getLatestDialog();
            assertTrue(unlock instanceof UnlockAdsDialog);
            unlock.findViewById(R.id.tvWatchAd).performClick();
            long unlockTime = storedSticker("Hearts").getUnlockTime();
            // The unlock time must fall within the last minute (60000 ms), which shows the click
            // wrote it just now.
            assertTrue(System.currentTimeMillis() - unlockTime < 60000);
            assertFalse(unlock.isShowing());
            // within the day the package downloads instead of asking again
            clickUse(list, "Hearts", R.id.rlUseItemSticker);
            waitFor(() -> storedSticker("Hearts").getIsDownload());
            assertFalse(AppUtils.isVip());
        }
    }

    @Test
    public void anUnlockOlderThanADayAsksForTheAdAgain() throws Exception {
        startServer();
        try (ActivityController<ShopActivity> c = openShop(601)) {
            RecyclerView list = loadedList(c.get(), R.id.rvShopStickers, 3);
            // Position 1 is taken to be Hearts, following the order of the server list. Only the
            // adapter's in-memory object gets the old time; the database row is left as it was.
            StickerPackageInfo hearts = ((StickerPackageAdapter) list.getAdapter()).packages.get(1);
            // 25 × 3600 × 1000 = 90,000,000 ms, which is more than the 86,400,000 ms in a day, so
            // the unlock has lapsed.
            hearts.setUnlockTime(System.currentTimeMillis() - 25 * 3600 * 1000L);
            clickUse(list, "Hearts", R.id.rlUseItemSticker);
            assertTrue(ShadowDialog.getLatestDialog() instanceof UnlockAdsDialog);
            // The ad dialog appears and no folder for Hearts is created, so nothing was
            // downloaded.
            assertFalse(new File(StoragePaths.getCacheDirPath() + "stickers/Hearts").exists());
        }
    }

    @Test
    public void buyablePackageOpensThePurchaseDialogWhichStaysUnpaid() throws Exception {
        startServer();
        try (ActivityController<ShopActivity> c = openShop(601)) {
            RecyclerView list = loadedList(c.get(), R.id.rvShopStickers, 3);
            clickUse(list, "Premium", R.id.rlUseItemSticker);
            VipPurchaseDialog dialog = (VipPurchaseDialog) ShadowDialog.getLatestDialog();
            // The dialog is given one product to offer, so the continue button has something to
            // buy.
            dialog.skuDetailsList.add(new SkuDetails("{\"productId\":\"sku_vip_1_year\",\"type\":\"subs\",\"price\":\"$29.99\"}"));
            dialog.findViewById(R.id.tvContinuePurchase).performClick(); // the store is not there: nothing is bought
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isShowing());
            assertFalse(AppUtils.isVip());
            assertFalse(new File(StoragePaths.getCacheDirPath() + "stickers/Premium").exists());
        }
    }

    @Test
    public void serverDownShowsTryAgain() throws Exception {
        // Nothing listens on port 1, so the list request fails and the shop shows its empty view
        // with the try-again text.
        ServerConfig.baseUrl = "http://localhost:1"; // nothing listens there
        try (ActivityController<ShopActivity> c = openShop(601)) {
            View empty = c.get().findViewById(R.id.llStickerEmpty);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(c.get().getString(R.string.tryAgain), ((TextView) c.get().findViewById(R.id.tvTryAgainSticker)).getText().toString());
        }
    }

    @Test
    public void stickerDetailDownloadsThePackageAndUseReturnsItThroughTheShop() throws Exception {
        startServer();
        try (ActivityController<ShopActivity> c = openShop(601)) {
            ShopActivity shop = c.get();
            RecyclerView list = loadedList(shop, R.id.rvShopStickers, 3);
            // Clicking the row itself, rather than its use button, opens the detail screen for a
            // result. Robolectric records the intent but does not start the screen, so the test
            // builds it from that intent.
            list.getChildAt(0).performClick();
            Intent detailIntent = shadowOf(shop).getNextStartedActivityForResult().intent;
            try (ActivityController<ShopStickerDetailActivity> d = Robolectric.buildActivity(ShopStickerDetailActivity.class, detailIntent).setup()) {
                ShopStickerDetailActivity detail = d.get();
                // The detail screen lists the package's three stickers before its use button is
                // pressed.
                waitFor(() -> detail.stickerPaths.size() == 3);
                click(detail, R.id.rlUseStickers);
                waitFor(() -> storedSticker("Emoji").getIsDownload()); // the shop hears of it and saves it
                click(detail, R.id.rlUseStickers);
                assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
                // Passing the detail screen's result back runs the shop's result handling, which
                // then sets the shop's own result and finishes it.
                shadowOf(shop).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            }
            assertEquals((long) storedSticker("Emoji").getId(), shadowOf(shop).getResultIntent().getLongExtra("result_use_sticker", 0));
            assertTrue(shop.isFinishing());
        }
    }

    @Test
    public void freeBackgroundPackageDownloadsThenUseReturnsIt() throws Exception {
        startServer();
        try (ActivityController<ShopActivity> c = openShop(602)) {
            ShopActivity shop = c.get();
            RecyclerView list = loadedList(shop, R.id.rvShopBackgrounds, 2);
            // Pastel is free, so the first click starts its download and the second, once it is
            // saved, returns it to the caller.
            clickUse(list, "Pastel", R.id.rlUseItemBg);
            BackgroundPackageInfoDao dao = (BackgroundPackageInfoDao) BackgroundPackageManager.getInstance().dao;
            waitFor(() -> dao.queryBuilder().where(BackgroundPackageInfoDao.Properties.Name.eq("Pastel")).unique().getIsDownload());
            // The Pastel folder holds four files after the download.
            assertEquals(4, new File(StoragePaths.getCacheDirPath() + "backgrounds/Pastel").list().length);
            clickUse(list, "Pastel", R.id.rlUseItemBg);
            assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
            assertTrue(shadowOf(shop).getResultIntent().getLongExtra("result_use_background", 0) > 0);
        }
    }

    @Test
    public void unlockableBackgroundPackageWithoutBannerOffersTheAdWhichUnlocksIt() throws Exception {
        startServer();
        try (ActivityController<ShopActivity> c = openShop(602)) {
            RecyclerView list = loadedList(c.get(), R.id.rvShopBackgrounds, 2);
            // The banner file for Neon is deleted from the cache before the click. Even without
            // it, the use button must still offer the ad.
            new File(StoragePaths.getCacheResourcePath("bgBanner/neon.png", true)).delete(); // its banner did not come
            clickUse(list, "Neon", R.id.rlUseItemBg);
            Dialog unlock = ShadowDialog.getLatestDialog();
            assertTrue(unlock instanceof UnlockAdsDialog);
            unlock.findViewById(R.id.tvWatchAd).performClick();
            BackgroundPackageInfoDao dao = (BackgroundPackageInfoDao) BackgroundPackageManager.getInstance().dao;
            long unlockTime = dao.queryBuilder().where(BackgroundPackageInfoDao.Properties.Name.eq("Neon")).unique().getUnlockTime();
            assertTrue(System.currentTimeMillis() - unlockTime < 60000);
            assertFalse(AppUtils.isVip());
        }
    }

    @Test
    public void fontDetailDownloadsTheFontAndUseReturnsItThroughTheShop() throws Exception {
        startServer();
        try (ActivityController<ShopActivity> c = openShop(603)) {
            ShopActivity shop = c.get();
            RecyclerView list = loadedList(shop, R.id.rvShopFonts, 2);
            // A click on the font card opens the detail screen. The test then builds that screen
            // from the recorded intent, as in the sticker detail test.
            list.getChildAt(0).findViewById(R.id.cvItemShopFont).performClick();
            Intent detailIntent = shadowOf(shop).getNextStartedActivityForResult().intent;
            FontPackageInfoDao dao = (FontPackageInfoDao) FontPackageManager.getInstance().dao;
            try (ActivityController<ShopFontDetailActivity> d = Robolectric.buildActivity(ShopFontDetailActivity.class, detailIntent).setup()) {
                ShopFontDetailActivity detail = d.get();
                waitFor(() -> detail.exampleImages.size() == 2);
                click(detail, R.id.rlUseFont);
                waitFor(() -> dao.queryBuilder().where(FontPackageInfoDao.Properties.Name.eq("Mono")).unique().getIsDownload());
                File font = new File(StoragePaths.getCacheDirPath() + "fonts/mono.ttf");
                // The downloaded font must have the same byte length as the file the server sends.
                assertEquals(new File("stubs/server-data/file/Fonts/mono.ttf").length(), font.length());
                click(detail, R.id.rlUseFont);
                shadowOf(shop).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            }
            assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
            assertTrue(shadowOf(shop).getResultIntent().getLongExtra("result_use_font", 0) > 0);
        }
    }

    @Test
    public void fontRewardUnlocksForGood() throws Exception {
        startServer();
        try (ActivityController<ShopActivity> c = openShop(603)) {
            RecyclerView list = loadedList(c.get(), R.id.rvShopFonts, 2);
            // The row is found by the title it shows, while the database row for the same font is
            // named MonoBold.
            clickUse(list, "DejaVu Sans Mono Bold Oblique", R.id.llUseItemFont);
            ShadowDialog.getLatestDialog().findViewById(R.id.tvWatchAd).performClick();
            FontPackageInfoDao dao = (FontPackageInfoDao) FontPackageManager.getInstance().dao;
            // For fonts, watching the ad sets a lasting unlocked flag, unlike stickers and
            // backgrounds, which store an unlock time.
            assertTrue(dao.queryBuilder().where(FontPackageInfoDao.Properties.Name.eq("MonoBold")).unique().getIsUnlocked());
            // unlocked fonts download without asking again
            clickUse(list, "DejaVu Sans Mono Bold Oblique", R.id.llUseItemFont);
            // After the unlock, the use button starts the download directly.
            waitFor(() -> dao.queryBuilder().where(FontPackageInfoDao.Properties.Name.eq("MonoBold")).unique().getIsDownload());
        }
    }
}
