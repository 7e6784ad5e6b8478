/*
 * Runs a subscription purchase screen with an auto-scrolling promo banner, monthly and yearly plan
 * cards, and a Continue button that starts a Play Billing purchase for the selected SKU. onCreate
 * builds a BillingHelper around purchaseListener. SKU details arrive in onSkuDetailQueryResponse,
 * which shows the local prices, caches them in AppSettings and fills skuDetailsList. startPurchase
 * then looks up selectedSku in that list, or shows the no-purchase dialog when it isn't there. A
 * successful purchase marks the user VIP, posts an event, sets RESULT_OK and shows a success
 * dialog. The back key and the close button may show a persuade dialog, whose show time is saved
 * in the config table.
 */
package com.lormevik.photocollage.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.photo.collage.adapter.AdPromotionAdapter
import app.photo.collage.common.billing.BillingConnectListener
import app.photo.collage.common.billing.BillingHelper
import app.photo.collage.common.billing.BillingRetryTask
import app.media.timing.VipPurchasedEvent as VipStatusEvent
import app.util.AppUtils
import app.db.manager.AppSettings as ConfigService
import app.ui.dialog.NoPurchaseDialog
import app.ui.dialog.PersuadeBillingDialog
import app.ui.dialog.PurchaseSuccessDialog
import app.util.ResourceUtils
import app.photo.collage.ui.AdPageChangeListener
import app.photo.collage.ui.AdPromotionCallback
import app.ui.callback.AdPromotionTouchListener
import app.ui.callback.BaseActivity
import app.photo.collage.ui.PurchaseSuccessDismissListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.flurry.android.FlurryAgent
import com.lormevik.photocollage.R
import com.lormevik.photocollage.database.greendao.CollageConfigDao
import com.lormevik.photocollage.database.model.CollageConfig
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_billing_vip.*
import org.greenrobot.eventbus.EventBus
import java.util.Collections

/**
 * Registers itself as the click listener for the four tappable views, so onClick tells them apart
 * by view id.
 */
class BillingVipActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate and null before that, which is why every use goes through a safe call.
     */
    private var billingClient: BillingHelper? = null
    private var persuadeDialog: PersuadeBillingDialog? = null
    private var vipSuccessDialog: PurchaseSuccessDialog? = null
    private var noPurchaseDialog: NoPurchaseDialog? = null
    /**
     * Only onSkuDetailQueryResponse fills this list. Until that callback runs it is empty, so
     * startPurchase finds no match and shows the no-purchase dialog.
     */
    private val skuDetailsList = arrayListOf<SkuDetails>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing_vip)
        setImmersiveMode()
        val images = intArrayOf(
                R.drawable.vip_banner_layout,
                R.drawable.vip_banner_text,
                R.drawable.vip_banner_filter,
                R.drawable.vip_banner_age,
                R.drawable.vip_banner_noads
        )
        // Kept so the auto-scroll handler can read the page count when it wraps back to the first
        // page.
        bannerImages = images
        bannerAdapter = AdPromotionAdapter(this, images, AdPromotionCallback(this))
        vpAdPromotions.adapter = bannerAdapter
        vpAdPromotions.currentItem = 0
        vpAdPromotions.setOnTouchListener(AdPromotionTouchListener(this))
        vpAdPromotions.addOnPageChangeListener(AdPageChangeListener(this))
        // Clearing first leaves at most one pending runnable, so the first page advance comes
        // autoScrollDelay (3000 ms) after creation.
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollDelay)
        findViewById<LinearLayout>(R.id.llBilling1Month).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llBilling1Year).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCloseBilling).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlContinue).setOnClickListener(this)
        try {
            // Moves the Continue arrow 0 to 16 dp and back, 500 ms each way, forever; any
            // exception just leaves the arrow still.
            val animator = ValueAnimator.ofInt(0, AppUtils.dpToPx(16))
            animator.duration = 500L
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.REVERSE
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener {
                val value = it.animatedValue as Int
                ivArrowContinue.translationX = value.toFloat()
            }
            animator.start()
        } catch (e: Exception) {
        }
        // Shows the price cached by an earlier SKU query before the new query returns; with
        // nothing cached the annual text falls back to "$29.99".
        val localYearPrice = ConfigService.getInstance().localYearPrice
        if (localYearPrice != null && !TextUtils.isEmpty(localYearPrice)) {
            tvContentForAnnual.text = String.format(getString(R.string.billing1YearContent), localYearPrice)
        } else {
            tvContentForAnnual.text = String.format(getString(R.string.billing1YearContent), "$29.99")
        }
        val localMonthPrice = ConfigService.getInstance().localMonthPrice
        // With no cached monthly price, the month label keeps whatever text the layout gives it.
        if (localMonthPrice != null && !TextUtils.isEmpty(localMonthPrice)) {
            tvBilling1Month.text = String.format(getString(R.string.billing1MonthLocal), localMonthPrice)
        }
        // Creating the helper starts the billing callbacks, so purchaseListener must be
        // initialised before this line runs, as a property initialiser it is.
        billingClient = BillingHelper(this, purchaseListener, true, false)
        FlurryAgent.logEvent("PURCHASE_IN")
        try {
            // If reading the extra fails, fromPage keeps its empty default and the source-page
            // success event is skipped.
            fromPage = intent.getStringExtra(EXTRA_FROM_PAGE)
        } catch (e: Exception) {

        }
    }

    /**
     * Dismisses any dialog still attached to this window. The persuade and success dialog fields
     * are cleared only when the dialog was showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            noPurchaseDialog?.dismiss()
            noPurchaseDialog = null
            val dialog = persuadeDialog
            if (dialog?.isShowing == true) {
                dialog.dismiss()
                persuadeDialog = null
            }
            val dialog2 = vipSuccessDialog
            if (dialog2?.isShowing == true) {
                dialog2.dismiss()
                vipSuccessDialog = null
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Back key: with the persuade dialog up it is consumed; a VIP user leaves normally; a non-VIP
     * user sees the persuade dialog when the config allows it; otherwise the default back handling
     * runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val dialog = persuadeDialog
            if (dialog?.isShowing == true) return true
            if (AppUtils.isVip()) return super.onKeyDown(keyCode, event)
            if (ConfigService.getInstance().isAllowPersuade) {
                showPersuadeDialog()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        setImmersiveMode()
    }

    /**
     * The fast-click guard drops repeated taps. A card tap swaps the highlight and sets
     * selectedSku, so tapping the month card and then Continue buys SKU_VIP_1_MONTH.
     */
    override fun onClick(v: View?) {
        if (ResourceUtils.isFastClick()) return
        when (v?.id) {
            R.id.llBilling1Month -> {
                llBilling1Month.setBackgroundResource(R.drawable.bg_corner_big_light_orange)
                llBilling1Year.setBackgroundColor(ResourceUtils.getColor(R.color.white))
                vRing1Month.setBackgroundResource(R.drawable.bg_circle_darkorange)
                vRing1Year.setBackgroundResource(R.drawable.bg_secondgray_ring)
                tvBilling1Month.setTextColor(ResourceUtils.getColor(R.color.text333))
                tvBilling1Year.setTextColor(ResourceUtils.getColor(R.color.secondGray))
                tvContentForAnnual.setTextColor(ResourceUtils.getColor(R.color.secondGray))
                selectedSku = SKU_VIP_1_MONTH
                FlurryAgent.logEvent("purchase", Collections.singletonMap("status", "sub_month_clicked"))
            }
            R.id.llBilling1Year -> {
                llBilling1Year.setBackgroundResource(R.drawable.bg_corner_big_light_orange)
                llBilling1Month.setBackgroundColor(ResourceUtils.getColor(R.color.white))
                vRing1Month.setBackgroundResource(R.drawable.bg_secondgray_ring)
                vRing1Year.setBackgroundResource(R.drawable.bg_circle_darkorange)
                tvBilling1Month.setTextColor(ResourceUtils.getColor(R.color.secondGray))
                tvBilling1Year.setTextColor(ResourceUtils.getColor(R.color.text333))
                tvContentForAnnual.setTextColor(ResourceUtils.getColor(R.color.text333))
                selectedSku = SKU_VIP_1_YEAR
                FlurryAgent.logEvent("purchase", Collections.singletonMap("status", "sub_year_clicked"))
            }
            // Follows the same rule as the back key but doesn't check whether a persuade dialog is
            // already showing.
            R.id.ivCloseBilling -> {
                if (AppUtils.isVip()) finish()
                else if (ConfigService.getInstance().isAllowPersuade) showPersuadeDialog()
                else {
                    finish()
                    FlurryAgent.logEvent("PURCHASE_CLOSE")
                }
            }
            R.id.rlContinue -> startPurchase("PURCHASE_CONTINUE")
        }
    }

    /**
     * Hides the status and navigation bars with the sticky immersive flags. It is reapplied in
     * onResume and whenever a dialog is dismissed.
     */
    private fun setImmersiveMode() {
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Defaults to the yearly plan, so pressing Continue without tapping a card buys the yearly
     * SKU.
     */
    private var selectedSku = SKU_VIP_1_YEAR
    /**
     * Searches linearly for the first SkuDetails whose id equals selectedSku and launches its
     * purchase flow; an empty list or no match leads to the no-purchase dialog instead.
     */
    private fun startPurchase(flurryEvent: String) {
        FlurryAgent.logEvent(flurryEvent)
        var filled = false
        for (it in skuDetailsList) {
            if (it.sku.equals(selectedSku)) {
                billingClient?.purchaseFlow(it)
                filled = true
                FlurryAgent.logEvent("PURCHASE_$selectedSku")
                break
            }
        }
        if (!filled) {
            showNoPurchaseDialog()
        }
    }

    /**
     * Builds a new dialog on each call. Continue inside it runs the same purchase path as the main
     * button, under a different analytics event.
     */
    private fun showPersuadeDialog() {
        persuadeDialog = PersuadeBillingDialog(this)
        persuadeDialog?.listener = object : PersuadeBillingDialog.PersuadeListener {
            override fun onContinue() {
                startPurchase("PERSUADE_PURCHASE_CONTINUE")
            }
        }
        persuadeDialog?.setOnDismissListener {
            setImmersiveMode()
        }
        persuadeDialog?.show()
        // Saves the time the dialog was shown under NAME_PERSUADE_TIME. It updates the existing
        // row when found and inserts one otherwise, so repeated shows don't add rows.
        val localTime = System.currentTimeMillis()
        val configService = ConfigService.getInstance()
        val savedTimeConfig = (configService.dao as CollageConfigDao).queryBuilder().where(CollageConfigDao.Properties.Name.eq(NAME_PERSUADE_TIME)).unique() as CollageConfig?
        if (savedTimeConfig != null) {
            savedTimeConfig.longValue = localTime
            configService.update(savedTimeConfig)
        } else {
            val config = CollageConfig()
            config.name = NAME_PERSUADE_TIME
            config.longValue = localTime
            configService.insert(config)
        }
        FlurryAgent.logEvent("SHOW_PERSUADE")
    }

    /**
     * Alternates between two messages: the first dialog uses noPurchase, the next noPurchase2,
     * then noPurchase again.
     */
    private var noPurchaseText = ResourceUtils.getString(R.string.noPurchase)

    private fun showNoPurchaseDialog() {
        try {
            // Dismisses any earlier instance first, so only one no-purchase dialog is on screen.
            noPurchaseDialog?.dismiss()
            noPurchaseDialog = null
            noPurchaseDialog = NoPurchaseDialog(this, noPurchaseText, object : NoPurchaseDialog.TryAgainListener {
                override fun onTryAgain() {
                    val helper = billingClient ?: return
                    // The retry uses selectedSku as it is when Try Again is pressed, not as it was
                    // when the dialog opened.
                    val task = BillingRetryTask(helper, selectedSku)
                    // Run right away when connected, otherwise connect first
                    if (helper.isConnected) {
                        task.run()
                    } else {
                        helper.billingClient.startConnection(BillingConnectListener(helper, task))
                    }
                }
            })
            noPurchaseDialog?.setOnDismissListener {
                setImmersiveMode()
            }
            noPurchaseDialog?.show()
            // Toggled only after show() succeeds, so a failed show leaves the next message
            // unchanged.
            noPurchaseText = if (noPurchaseText == ResourceUtils.getString(R.string.noPurchase)) {
                ResourceUtils.getString(R.string.noPurchase2)
            } else ResourceUtils.getString(R.string.noPurchase)
        } catch (e: Exception) {
            // If the dialog can't be built or shown, a toast carries the message instead;
            // NO_PURCHASE is logged in both cases.
            AppUtils.show(R.string.noPurchaseToast)
        }
        FlurryAgent.logEvent("NO_PURCHASE")
    }

    /**
     * The null token removes both the pending runnable and any queued scroll message, so the
     * banner stays put until autoScrollRunnable is posted again.
     */
    fun cancelAutoScroll() {
        autoScrollHandler.removeCallbacksAndMessages(null)
    }

    private var fromPage = ""
    /**
     * Receives the BillingHelper callbacks. Callbacks that touch views or dialogs are moved to the
     * main thread; the others only log analytics events.
     */
    private val purchaseListener = object : BillingHelper.BillingListener {
        override fun onConnectError(code: Int, msg: String?) {
            FlurryAgent.logEvent("PURCHASE_CONNECT_ERROR", mutableMapOf("Code" to code.toString(), "Message" to (msg ?: "")))
        }

        override fun onQueryPurchase(pendingCode: Int, code: Int, vip: Boolean, purchaseList: MutableList<Purchase>?) {
        }

        // The one-value Observable runs the body once on the main thread; the details list is
        // captured from the callback argument.
        override fun onSkuDetailQueryResponse(code: Int, msg: String?, skuDetail: MutableList<SkuDetails>?) {
            Observable.create(SkuQueryEmitter)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _ ->
                        if (skuDetail != null) {
                            try {
                                skuDetail.forEach {
                                    // The yearly and monthly SKUs update their labels and cached
                                    // prices; the no-free-trial SKU only caches its price for use
                                    // elsewhere.
                                    when (it.sku) {
                                        SKU_VIP_1_YEAR -> {
                                            tvContentForAnnual.text = String.format(getString(R.string.billing1YearContent), it.price)
                                            ConfigService.getInstance().localYearPrice = it.price
                                        }
                                        SKU_VIP_1_MONTH -> {
                                            tvBilling1Month.text = String.format(getString(R.string.billing1MonthLocal), it.price)
                                            ConfigService.getInstance().localMonthPrice = it.price
                                        }
                                        SKU_VIP_1_YEAR_NO_FREE_TRIAL -> ConfigService.getInstance().localYearNoFreeTrailPrice = it.price
                                    }
                                }
                            } catch (e: Exception) {
                            }
                            // Sits outside the try, so all returned details are stored even when a
                            // label update throws, and startPurchase can still match them.
                            skuDetailsList.addAll(skuDetail)
                        }
                    }
        }

        // A failed retry from the Try Again path reopens the no-purchase dialog on the main
        // thread, with the alternated message.
        override fun onPurchaseRetryError(code: Int, msg: String?) {
            Observable.create(RetryEmitter)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _ ->
                        showNoPurchaseDialog()
                    }
        }

        override fun onPurchaseError(code: Int, msg: String?) {
            // User cancellation logs its own event and returns before PURCHASE_ERROR. Codes 802
            // and 800 skip the toast but are still logged. Every other code shows a toast and is
            // logged.
            when (code) {
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    FlurryAgent.logEvent("PURCHASE_USER_CANCELED")
                    return
                }
                802, 800 -> {
                }
                else -> {
                    AppUtils.show("Purchase error.")
                }
            }
            FlurryAgent.logEvent("PURCHASE_ERROR", mutableMapOf("Code" to code.toString(), "Message" to (msg ?: "")))
        }

        // Runs on the main thread because it touches dialogs and the activity result.
        override fun onPurchaseSuccess(purchase: Purchase) {
            Observable.create(PurchaseEmitter)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _ ->
                        AppUtils.setVip()
                        EventBus.getDefault().post(VipStatusEvent())
                        // Lets the caller of startActivityForResult see RESULT_OK once this screen
                        // finishes.
                        setResult(RESULT_OK)
                        vipSuccessDialog = PurchaseSuccessDialog(this@BillingVipActivity)
                        vipSuccessDialog?.setOnDismissListener(PurchaseSuccessDismissListener(this@BillingVipActivity))
                        vipSuccessDialog?.show()
                        // Names the event after the first SKU of the purchase, for example
                        // PURCHASE_SUCCESS_sku_vip_1_year.
                        FlurryAgent.logEvent("PURCHASE_SUCCESS_${purchase?.skus?.get(0) ?: ""}")
                        // Only launches made through the three-argument start carry a source page.
                        if (!TextUtils.isEmpty(fromPage)) {
                            FlurryAgent.logEvent("PURCHASE_SUCCESS_from_$fromPage")
                        }
                    }
        }

        override fun onVerifySignature(success: Boolean) {
            FlurryAgent.logEvent("PURCHASE_VERIFY", mutableMapOf("Success" to success.toString()))
        }

        override fun onPurchaseResponse(code: Int, msg: String?) {
            FlurryAgent.logEvent("PURCHASE_RESPONSE", mutableMapOf("Code" to code.toString(), "Message" to (msg ?: "")))
        }

        override fun onAcknowledgeError(code: Int, msg: String?) {
            FlurryAgent.logEvent("PURCHASE_ACKNOWLEDGE_ERROR", mutableMapOf("Code" to code.toString(), "Message" to (msg ?: "")))
        }
    }

    /**
     * Each emitter is a stateless singleton that emits a single true and is used only to hop to
     * the main thread.
     */
    object PurchaseEmitter : ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            emitter.onNext(true)
        }
    }

    object SkuQueryEmitter : ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            emitter.onNext(true)
        }
    }

    object RetryEmitter : ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            emitter.onNext(true)
        }
    }

    //auto scroll
    private val autoScrollMessage = 9006
    /**
     * Interval between automatic banner page changes, used both for the first post in onCreate and
     * for each repeat.
     */
    private val autoScrollDelay = 3000L
    private var bannerAdapter: AdPromotionAdapter? = null
    private var bannerImages: IntArray? = null
    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper
     * and can touch the pager.
     */
    private val autoScrollHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg?.what == autoScrollMessage) {
                // Moves to the next page with animation and jumps to page 0 without animation from
                // the last page: with 5 images, page 4 gives 4 + 1 < 5 false, so page 0. With no
                // images the count is 0 and it always goes to page 0.
                val page = vpAdPromotions.currentItem
                val count = if (bannerImages != null) bannerImages!!.size else 0
                if (page + 1 < count) vpAdPromotions.setCurrentItem(page + 1, true)
                else vpAdPromotions.setCurrentItem(0, false)
            }
        }
    }
    /**
     * Each run queues one scroll message and then reschedules itself. The removeCallbacks call
     * keeps a single pending copy, giving one advance every 3000 ms.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            autoScrollHandler.sendMessage(autoScrollHandler.obtainMessage().also { it.what = autoScrollMessage })
            autoScrollHandler.removeCallbacks(this)
            autoScrollHandler.postDelayed(this, autoScrollDelay)
        }
    }

    /**
     * Holds the extra key, the SKU ids matched against SkuDetails.sku, and the config row name for
     * the persuade time.
     */
    companion object {
        const val EXTRA_FROM_PAGE = "extra_from_page"
        private const val SKU_VIP_1_YEAR = "sku_vip_1_year"
        private const val SKU_VIP_1_MONTH = "sku_vip_1_month"
        private const val SKU_VIP_1_YEAR_NO_FREE_TRIAL = "photocollage_photoeditor_vip_1year"
        private const val NAME_PERSUADE_TIME = "persuade_time"

        /**
         * Starts the screen for a result without a source page, so no source-page event is logged
         * on success.
         */
        @JvmStatic
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, BillingVipActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Passes the source page as an extra, which is logged as PURCHASE_SUCCESS_from_<page>
         * after a successful purchase.
         */
        @JvmStatic
        fun start(activity: Activity, requestCode: Int, fromPage: String) {
            val intent = Intent(activity, BillingVipActivity::class.java)
            intent.putExtra(EXTRA_FROM_PAGE, fromPage)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
