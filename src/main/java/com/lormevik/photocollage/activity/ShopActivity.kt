/*
 * Hosts a paged shop of sticker, background and font packages and returns the package the user
 * picks to the activity that started it for a result. onCreate reads the single-type extra to
 * decide which resource fragments to build, attaches a listener object from this class to each
 * one, and hands the list to the pager. Package clicks open detail screens under distinct request
 * codes. onActivityResult routes their answers by code: it either forwards the chosen id and
 * finishes, or refreshes the fragments after a VIP purchase. EventBus download and unlock events
 * are passed on to the matching fragment.
 */
package com.lormevik.photocollage.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import com.lormevik.photocollage.R
import com.lormevik.photocollage.widget.ScrollViewPager

import app.ui.callback.BaseActivity
import com.collage.editor.activity.PurchaseDoneWrapper
import com.collage.editor.activity.ShopPageChangeListener
import app.ui.dialog.PurchaseSuccessDialog
import app.ui.dialog.VipPurchaseDialog
import app.timing.DelayHolder
import app.timing.DurationHolder
import app.timing.ElapsedHolder
import app.timing.OffsetHolder
import app.timing.TimeoutHolder
import app.timing.TimestampHolder
import app.resource.BackgroundShopFragment as ShopBackgroundFragment
import app.resource.ResourceFragment
import app.resource.ShopFontFragment
import app.resource.StickerShopFragment as ShopStickerFragment

import app.util.AppUtils
import app.util.ResourceUtils
import com.collage.editor.ui.adapter.ShopPagerAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import unnamed.ShopClickListener

class ShopActivity : BaseActivity() {
    /**
     * Holds only the most recently built purchase dialog, since every onVipRequest overwrites it;
     * onDestroy dismisses just this one.
     */
    private var purchaseDialog: VipPurchaseDialog? = null
    /**
     * Public so other code can set it; this class only dismisses it in onDestroy.
     */
    @JvmField
    var loadingDialog: PurchaseSuccessDialog? = null
    /**
     * The four request codes must stay distinct, because onActivityResult tells the returning
     * screen apart by code alone.
     */
    private val stickerRequestCode = 20
    private val backgroundRequestCode = 21
    private val fontRequestCode = 22
    /**
     * Exposed as a field because the same value is passed to BillingVipActivity.start and then
     * matched in onActivityResult.
     */
    @JvmField
    val billingRequestCode = 23
    /**
     * 600 means show all three shops; 601, 602 and 603 pick a single sticker, background or font
     * shop; it is overwritten from the intent in onCreate.
     */
    private var singleType = 600
    /**
     * Order of insertion is the pager's page order; with type 600 it becomes sticker, font,
     * background, i.e. pages 0, 1, 2.
     */
    private val fragments = arrayListOf<Fragment>()
    /**
     * These stay null when the chosen single type excludes them, so every use goes through a safe
     * call.
     */
    private var stickerFragment: ResourceFragment? = null
    private var backgroundFragment: ResourceFragment? = null
    private var fontFragment: ResourceFragment? = null
    private var pagerAdapter: ShopPagerAdapter? = null

    /**
     * Every shop listener has the same shape: a click opens a detail screen, a use returns the id
     * to the caller, and the VIP callbacks open either the purchase dialog or the billing screen.
     */
    private val stickerListener = object : ShopStickerFragment.StickerShopListener {
        override fun onPackageClick(packageId: Long) {
            // The fast-click check keeps a double tap from starting two detail screens.
            if (!ResourceUtils.isFastClick()) {
                startActivityForResult(Intent(this@ShopActivity, ShopStickerDetailActivity::class.java).apply {
                    putExtra("extra_sticker_pg_id", packageId)
                }, stickerRequestCode)
            }
        }

        // Ends the shop with the picked package id, which the starting activity reads under this
        // key.
        override fun onUseStickerPackage(packageId: Long) {
            val intent = Intent()
            intent.putExtra("result_use_sticker", packageId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        override fun onDownloadDone(packageId: Long) {
        }

        override fun onVipRequest(source: String) {
            // The source is prefixed with "shop_", so a fragment source of "pack" is reported as
            // "shop_pack".
            purchaseDialog = VipPurchaseDialog(
                this@ShopActivity,
                PurchaseDoneWrapper(this@ShopActivity, object :
                    VipPurchaseDialog.PurchaseSuccessDoneListener {
                    override fun onPurchaseSuccessDone() {
                        // Resources are rebuilt only if the purchase really left the user VIP, and
                        // all three existing fragments are refreshed, not just the sticker one.
                        if (AppUtils.isVip()) {
                            stickerFragment?.initResources()
                            fontFragment?.initResources()
                            backgroundFragment?.initResources()
                        }
                    }
                }),
                "shop_" + source
            )
            purchaseDialog?.show()
        }

        override fun onVipUnlock(source: String?) {
            // The billing screen answers with billingRequestCode, and onActivityResult then
            // refreshes the fragments.
            BillingVipActivity.start(
                this@ShopActivity,
                billingRequestCode,
                "shop_" + source
            )
        }
    }

    private val backgroundListener = object : ShopBackgroundFragment.BackgroundPackageListener {
        override fun onPackageClick(packageId: Long) {
            if (!ResourceUtils.isFastClick()) {
                startActivityForResult(Intent(this@ShopActivity, ShopBackgroundDetailActivity::class.java).apply {
                    putExtra("extra_background_pg_id", packageId)
                }, backgroundRequestCode)
            }
        }

        override fun onUseBackgroundPackage(packageId: Long) {
            val intent = Intent()
            intent.putExtra("result_use_background", packageId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        override fun onVipRequest(source: String) {
            purchaseDialog = VipPurchaseDialog(
                this@ShopActivity,
                PurchaseDoneWrapper(this@ShopActivity, object :
                    VipPurchaseDialog.PurchaseSuccessDoneListener {
                    override fun onPurchaseSuccessDone() {
                        if (AppUtils.isVip()) {
                            stickerFragment?.initResources()
                            fontFragment?.initResources()
                            backgroundFragment?.initResources()
                        }
                    }
                }),
                "shop_" + source
            )
            purchaseDialog?.show()
        }

        override fun onVipUnlock(source: String) {
            BillingVipActivity.start(
                this@ShopActivity,
                billingRequestCode,
                "shop_" + source
            )
        }
    }

    private val fontListener = object : ShopFontFragment.ShopFontFragmentCallback {
        override fun onPackageClick(packageId: Long) {
            if (!ResourceUtils.isFastClick()) {
                startActivityForResult(Intent(this@ShopActivity, ShopFontDetailActivity::class.java).apply {
                    putExtra("extra_font_pg_id", packageId)
                }, fontRequestCode)
            }
        }

        override fun onUseFontPackage(packageId: Long) {
            val intent = Intent()
            intent.putExtra("result_use_font", packageId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        override fun onVipRequest(source: String) {
            purchaseDialog = VipPurchaseDialog(
                this@ShopActivity,
                PurchaseDoneWrapper(this@ShopActivity, object :
                    VipPurchaseDialog.PurchaseSuccessDoneListener {
                    override fun onPurchaseSuccessDone() {
                        if (AppUtils.isVip()) {
                            stickerFragment?.initResources()
                            fontFragment?.initResources()
                            backgroundFragment?.initResources()
                        }
                    }
                }),
                "shop_" + source
            )
            purchaseDialog?.show()
        }

        override fun onVipUnlock(source: String) {
            BillingVipActivity.start(
                this@ShopActivity,
                billingRequestCode,
                "shop_" + source
            )
        }

    }

    /**
     * Each event handler treats an id of 0 as "no package" and returns early; the id is passed to
     * whichever fragment exists, so events for a shop that was not built are dropped.
     */
    @Subscribe
    fun onStickerDownloadEvent(event: DelayHolder) {
        if (event.delay == 0L) {
            return
        }

        stickerFragment?.downloadById(event.delay)
    }

    @Subscribe
    fun onStickerUnlockEvent(event: TimeoutHolder) {
        if (event.timeout == 0L) {
            return
        }
        stickerFragment?.unlockById(event.timeout)
    }

    @Subscribe
    fun onBgDownloadEvent(event: DurationHolder) {
        if (event.duration == 0L) {
            return
        }
        backgroundFragment?.downloadById(event.duration)
    }

    @Subscribe
    fun onBgUnlockEvent(event: TimestampHolder) {
        if (event.timestamp == 0L) {
            return
        }
        backgroundFragment?.unlockById(event.timestamp)
    }

    @Subscribe
    fun onFontUnlockEvent(event: ElapsedHolder) {
        if (event.elapsed == 0L) {
            return
        }
        fontFragment?.unlockById(event.elapsed)
    }

    @Subscribe
    fun onFontDownloadEvent(event: OffsetHolder) {
        if (event.offset == 0L) {
            return
        }
        fontFragment?.downloadById(event.offset)
    }

    /**
     * Creates the fragment at most once, attaches its listener before it goes into the list, and
     * appends it to the pager's page list.
     */
    private fun ensureStickerFragment() {
        if (stickerFragment == null) {
            stickerFragment = ShopStickerFragment()
            (stickerFragment as ShopStickerFragment).listener = stickerListener
            fragments.add(stickerFragment!!)
        }
    }

    private fun ensureBackgroundFragment() {
        if (backgroundFragment == null) {
            backgroundFragment = ShopBackgroundFragment()
            (backgroundFragment as ShopBackgroundFragment).listener = backgroundListener
            fragments.add(backgroundFragment!!)
        }
    }

    private fun ensureFontFragment() {
        if (fontFragment == null) {
            fontFragment = ShopFontFragment()
            (fontFragment as ShopFontFragment).callback = fontListener
            fragments.add(fontFragment!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop)
        // Detail screens report downloads and unlocks through the @Subscribe handlers below.
        EventBus.getDefault().register(this)
        findViewById<AppCompatImageView>(R.id.ivShopBack).setOnClickListener(ShopClickListener(0, this))
        findViewById<RelativeLayout>(R.id.rlTopShopSticker).setOnClickListener(ShopClickListener(1, this))
        findViewById<RelativeLayout>(R.id.rlTopShopFont).setOnClickListener(ShopClickListener(2, this))
        findViewById<RelativeLayout>(R.id.rlTopShopBackground).setOnClickListener(ShopClickListener(3, this))
        // At most three pages exist, so a limit of 10 keeps them all alive while switching tabs.
        findViewById<ScrollViewPager>(R.id.vpShop).offscreenPageLimit = 10
        findViewById<ScrollViewPager>(R.id.vpShop).addOnPageChangeListener(ShopPageChangeListener(this))
        findViewById<RelativeLayout>(R.id.rlShopProBilling).setOnClickListener(ShopClickListener(4, this))
        // The pro-billing banner is shown only to users who are not VIP.
        if (AppUtils.isVip()) {
            findViewById<RelativeLayout>(R.id.rlShopProBilling).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rlShopProBilling).visibility = View.VISIBLE
        }

        singleType = intent.getIntExtra("extra_single_type", 600)
        // The full shop builds the fragments in sticker, font, background order, which fixes their
        // page positions and keeps the top menu visible.
        if (singleType == 600) {
            ensureStickerFragment()
            ensureFontFragment()
            ensureBackgroundFragment()
            findViewById<RelativeLayout>(R.id.vLineSticker).visibility = View.VISIBLE
        } else {
            // Single-type mode hides the tab menu; a value other than 601 to 603 builds no
            // fragment, so the pager gets an empty list.
            findViewById<LinearLayout>(R.id.llShopTopMenu).visibility = View.GONE
            when (singleType) {
                601 -> {
                    ensureStickerFragment()
                }
                602 -> {
                    ensureBackgroundFragment()
                }
                603 -> {
                    ensureFontFragment()
                }
            }
        }

        // The adapter is created after all ensure calls, because it receives the list as it stands
        // at this point.
        pagerAdapter = ShopPagerAdapter(supportFragmentManager, fragments)
        findViewById<ScrollViewPager>(R.id.vpShop).setCanScrool(true)
        findViewById<ScrollViewPager>(R.id.vpShop).adapter = pagerAdapter
        // showResources runs on each fragment that was built, once the pager has its adapter.
        stickerFragment?.showResources()
        fontFragment?.showResources()
        backgroundFragment?.showResources()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register call in onCreate, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        // Exceptions from dismissing dialogs during teardown are swallowed.
        try {
            if (purchaseDialog != null && purchaseDialog!!.isShowing) {
                purchaseDialog?.dismiss()
            }
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
        } catch (e: Exception) {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // For stickers the shop stays open if the detail screen returns id 0; it finishes only
        // with a nonzero id or when no intent came back.
        if (requestCode == stickerRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val b = intent?.getLongExtra("result_use_sticker", 0L)
                val i = Intent()
                if (b == null || b != 0L) {
                    i.putExtra("result_use_sticker", b)
                    setResult(Activity.RESULT_OK, i)
                    finish()
                }
            }
        } else if (requestCode == backgroundRequestCode) {
            // Unlike the sticker branch, background and font results always finish with RESULT_OK;
            // an id of 0 is simply left out of the reply intent.
            if (resultCode == Activity.RESULT_OK) {
                val b = intent?.getLongExtra("result_use_background", 0L)
                val i = Intent()
                if (b == null || b != 0L) {
                    i.putExtra("result_use_background", b)
                }
                setResult(Activity.RESULT_OK, i)
                finish()
            }
        } else if (requestCode == fontRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                val b = intent?.getLongExtra("result_use_font", 0L)
                val i = Intent()
                if (b == null || b != 0L) {
                    i.putExtra("result_use_font", b)
                }
                setResult(Activity.RESULT_OK, i)
                finish()
            }
        } else if (requestCode == billingRequestCode) {
            // After a successful billing screen, fragments are reloaded only if the user is now
            // VIP; a cancelled or failed purchase changes nothing.
            if (resultCode == Activity.RESULT_OK && AppUtils.isVip()) {
                stickerFragment?.initResources()
                fontFragment?.initResources()
                backgroundFragment?.initResources()
            }
        }
    }

    companion object {
        /**
         * Callers read the picked id from result_use_sticker, result_use_background or
         * result_use_font in their own onActivityResult under the given requestCode.
         */
        @JvmStatic
        fun startTypeResult(activity: Activity, singleType: Int, requestCode: Int) {
            val intent = Intent(activity, ShopActivity::class.java)
            intent.putExtra("extra_single_type", singleType)
            activity.startActivityForResult(intent, requestCode)
        }

        const val defaultCode = 0
    }
}
