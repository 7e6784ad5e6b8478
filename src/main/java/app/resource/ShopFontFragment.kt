/*
 * Shows a shop list of font packages, backed by a local database and refreshed from a server
 * fetch. initResources first loads the stored packages on an io thread through FontPackageLoader,
 * then asks FontDownloadManager for the server list. FontLoadCallback merges that list into the
 * database by name, reloads the screen when anything changed, and queues banner images missing
 * from the cache. Taps go through FontItemClickListener, which, depending on the VIP, buy and
 * unlock flags, hands the package to the host callback, starts a font download with an animated
 * progress bar, or opens an unlock dialog backed by a rewarded ad. Banner downloads that fail or
 * yield damaged images are retried with a per-package cap kept in redownloadBeans.
 */
package app.resource

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.lormevik.photocollage.R
import com.lormevik.photocollage.database.model.FontPackageInfo
import com.lormevik.photocollage.module.server.response.ResponseFontPackage
import com.lormevik.photocollage.widget.CustomRecyclerLayoutManager

import app.ui.adapter.FontPackageAdapter
import app.ui.dialog.UnlockAdsDialog
import app.storage.paths.StoragePaths
import app.util.AppUtils
import app.media.download.FontDownloadManager
import app.media.download.listener.BannerCheckListener
import app.media.download.listener.FontDownloadCallback
import app.media.download.listener.FontPackageCallback
import app.db.manager.FontPackageManager as DbFontPackageService
import app.util.FileUtils
import app.model.RedownloadBean

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_shop_font.*

import java.io.File

class ShopFontFragment : ResourceFragment() {
    /**
     * Replaced by a new instance on every refreshFontList result, so it is null until the first
     * database load finishes; every use goes through a safe call.
     */
    var adapter: FontPackageAdapter? = null
    @JvmField
    var callback: ShopFontFragmentCallback? = null
    @JvmField
    var unlockDialog: UnlockAdsDialog? = null
    @JvmField
    var rewardedAd: RewardedAd? = null
    /**
     * True while a load request is in flight; loadRewardedAd and showRewardFontAd check it so that
     * two loads never overlap.
     */
    var adLoading = false
    /**
     * Marks that the user asked for the ad before it was ready; onAdLoaded then shows the ad at
     * once if the dialog is still showing.
     */
    var rewardPending = false
    /**
     * Backing list shared with every adapter built in refreshFontList. It is only replaced when
     * the database returns a non-empty list, so an empty read keeps the previous items.
     */
    val fontPackages = ArrayList<FontPackageInfo>()
    /**
     * Per-package retry records for banner downloads, looked up by pgId in redownloadBanner. The
     * list lives as long as the fragment, so the cap holds across repeated fetches.
     */
    val redownloadBeans = ArrayList<RedownloadBean>()
    /**
     * Subscription of the latest database load; disposed before a new load starts and in
     * onDestroyView, because its subscriber touches the views.
     */
    private var listDisposable: Disposable? = null
    /**
     * Created once per fragment and passed to every server fetch, so each response reaches this
     * instance.
     */
    val loadCallback = FontLoadCallback(this)
    val itemClickListener = FontItemClickListener(this)
    /**
     * Shared by every banner download, including retries, so failures and finished files all route
     * back to redownloadBanner and the adapter.
     */
    @JvmField
    val bannerDownloadListener = BannerDownloadListener(this)

    /**
     * Finds the first package whose local database id equals packageId, marks it downloaded, saves
     * it and redraws only that row. With an empty list or no match nothing is saved. It matches on
     * id, not on the server pgId.
     */
    override fun downloadById(packageId: Long) {
        if (fontPackages.size > 0) {
            var index = -1
            var packageInfo: FontPackageInfo? = null
            for ((position, item) in fontPackages.withIndex()) {
                if (item.id != null && item.id == packageId) {
                    index = position
                    packageInfo = item
                    break
                }
            }
            if (index > -1 && packageInfo != null) {
                packageInfo!!.isDownload = true
                DbFontPackageService.getInstance().update(packageInfo!!)
                adapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Same lookup as downloadById, but sets isUnlocked. That flag is what lets onUseClick pass a
     * package that needs an ad unlock on to download or use.
     */
    override fun unlockById(packageId: Long) {
        if (fontPackages.size > 0) {
            var index = -1
            var packageInfo: FontPackageInfo? = null
            for ((position, item) in fontPackages.withIndex()) {
                if (item.id != null && item.id == packageId) {
                    index = position
                    packageInfo = item
                    break
                }
            }
            if (index > -1 && packageInfo != null) {
                packageInfo!!.isUnlocked = true
                DbFontPackageService.getInstance().update(packageInfo!!)
                adapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Shows what the database already holds first, so the list is not blank while the server fetch
     * is in flight; the fetch result may then trigger a second refreshFontList.
     */
    override fun initResources() {
        refreshFontList()
        asyncResources()
    }

    override fun initView() {
        super.initView()
        val layoutManager = CustomRecyclerLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvShopFonts.layoutManager = layoutManager
        // The retry row only refetches while resourcesShown is false, and FontLoadCallback clears
        // that flag on both success and failure. The empty view stays unclickable until a failure
        // with an empty list makes it clickable again.
        rlTryAgainFont.setOnClickListener {
            if (!resourcesShown) {
                tvTryAgainFont.setText(R.string.loading)
                llFontEmpty.isClickable = false
                asyncResources()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_shop_font, container, false)

    /**
     * Dismisses the unlock dialog if it is still showing, so it does not outlive the fragment; any
     * exception thrown while dismissing is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (unlockDialog != null && unlockDialog!!.isShowing) {
                unlockDialog?.dismiss()
                unlockDialog = null
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Disposing here stops a pending database load from writing to rvShopFonts or llFontEmpty
     * after the views are gone.
     */
    override fun onDestroyView() {
        listDisposable?.dispose()
        super.onDestroyView()
    }

    /**
     * Shows the spinner; loadCallback hides it when the fetch succeeds or fails.
     */
    fun asyncResources() {
        pbShopFontPackages.visibility = View.VISIBLE
        FontDownloadManager.getInstance().fetchFontPackages(0, loadCallback)
    }

    /**
     * Starts the real download and, alongside it, a 10-second animation from 0 to 90 that drives
     * the row's progress bar, because onProgress from the download manager is ignored. The
     * listener holds the animator so success or failure can cancel it, and success then marks the
     * row done. A cached file at the target path is deleted first, so the download starts from
     * nothing.
     */
    fun downloadFontPackage(fontPackageInfo: FontPackageInfo) {
        // pgId must be non-null; it keys the adapter's progress row here and in every listener
        // callback.
        adapter?.startDownload(fontPackageInfo.pgId!!)
        // Built from the package's fontPath under a fonts folder in the resource cache; the !!
        // makes a null path from StoragePaths throw.
        val fontPath =
            StoragePaths.getCacheResourcePath("fonts" + File.separator + fontPackageInfo.fontPath, false)!!
        if (FileUtils.isExist(fontPath)) {
            FileUtils.deleteFile(fontPath)
        }
        // The animator is handed to the listener before it is configured and started below.
        val valueAnimator = ValueAnimator.ofInt(0, 90)
        FontDownloadManager.getInstance().downloadFont(fontPackageInfo.pgId, fontPackageInfo.fontPath, fontPackageInfo.fontHash, FontDownloadListener(this, fontPackageInfo, valueAnimator))
        // With accelerate-decelerate easing over 10000 ms, the bar moves slowly at first, fastest
        // around 45, and eases toward 90, leaving the last part of the bar for downloadDone.
        valueAnimator.duration = 10000
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.addUpdateListener {
            // animatedValue is an Int because the animator was built with ofInt.
            val progress = it.animatedValue as Int
            adapter?.updateProgress(fontPackageInfo.pgId!!, progress)
        }
        valueAnimator.start()
    }

    /**
     * Reads all packages from the database on an io thread and rebuilds the adapter on the main
     * thread. With no stored packages the loader emits nothing, so this subscriber never runs and
     * the spinner stays visible.
     */
    fun refreshFontList() {
        pbShopFontPackages.visibility = View.VISIBLE
        // Disposing the previous load first keeps two loads from racing, so only the latest result
        // rebuilds the list.
        listDisposable?.dispose()
        listDisposable = Observable.create(FontPackageLoader)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it != null && it.isNotEmpty()) {
                    // Clearing and refilling keeps the same list instance that earlier adapters
                    // and the click helpers read.
                    fontPackages.clear()
                    fontPackages.addAll(it)
                    llFontEmpty.visibility = View.GONE
                }
                // A new adapter is built on each result rather than notifying the old one; it
                // shares fontPackages.
                adapter = FontPackageAdapter(requireContext(), fontPackages, itemClickListener)
                rvShopFonts.adapter = adapter
                // The spinner is hidden only when there is something to list.
                if (fontPackages.size > 0) {
                    pbShopFontPackages.visibility = View.GONE
                }
            }
    }

    /**
     * Decides whether a failed or damaged banner is fetched again. Example: if a tracked bean's
     * count is 3, this call raises it to 4 and downloads; the next call sees 4 and does nothing.
     */
    private fun redownloadBanner(pgId: String?, path: String?, hash: String?) {
        // hash may be null and is passed on as it is; without a pgId or path there is nothing to
        // key or fetch.
        if (pgId == null || path == null) {
            return
        }
        var isNewDownload = false
        var foundInRedownload = false
        redownloadBeans.forEach {
            if (it.pgId != null && it.pgId == pgId) {
                foundInRedownload = true
                // A package that is already tracked is fetched again only while its count is below
                // 4, and each retry raises the count by one. This caps repeated banner downloads
                // for one package.
                if (it.count < 4) {
                    it.count += 1
                    isNewDownload = true
                }
                // return@forEach only ends this lambda call; the loop still visits the remaining
                // beans.
                return@forEach
            }
        }
        // A package seen for the first time is recorded and downloaded once before any count check
        // applies.
        if (!foundInRedownload) {
            val bean = RedownloadBean(pgId, path)
            redownloadBeans.add(bean)
            isNewDownload = true
        }
        if (isNewDownload) {
            FontDownloadManager.getInstance().downloadFontBanner(pgId, path, hash, bannerDownloadListener)
        }
    }

    /**
     * Called when the user asks to watch the ad. A loaded ad is shown and dropped at once.
     * Otherwise rewardPending stays true so onAdLoaded shows the ad as soon as it arrives, and a
     * load starts unless one is already in flight.
     */
    fun showRewardFontAd(packageId: Long) {
        rewardPending = true
        val ad = rewardedAd
        if (ad != null) {
            ad.show(activity, FontUnlockRewardListener(this, packageId))
            rewardedAd = null
            rewardPending = false
        } else if (!adLoading) {
            loadRewardedAd(packageId)
        }
    }

    /**
     * Keeps at most one ad in play: it returns while a load is running or while an ad is already
     * waiting. onUseClick calls it as the unlock dialog opens, so the ad may be ready before the
     * user asks for it.
     */
    fun loadRewardedAd(packageId: Long) {
        if (adLoading) return
        if (rewardedAd != null) {
            return
        }
        adLoading = true
        val activity = activity
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000", adRequest, object : RewardedAdLoadCallback() {
            // On failure, a retry prompt appears only while the dialog is showing and allows
            // retries; rewardPending stays as it was.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                adLoading = false
                if (unlockDialog != null && unlockDialog!!.isShowing) {
                    if (unlockDialog != null && unlockDialog!!.retryEnabled) {
                        unlockDialog!!.showRetry()
                    }
                }
            }

            // The ad is kept even when the dialog has closed, so a later unlock can reuse it. It
            // is shown here only if the user already asked and the dialog is open; the reward
            // listener gets the packageId this load was started with.
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                this@ShopFontFragment.rewardedAd = rewardedAd
                if (unlockDialog != null && unlockDialog!!.isShowing) {
                    if (rewardPending) {
                        this@ShopFontFragment.rewardedAd?.show(this@ShopFontFragment.activity, FontUnlockRewardListener(this@ShopFontFragment, packageId))
                        this@ShopFontFragment.rewardedAd = null
                        rewardPending = false
                    }
                }
                adLoading = false
            }
        })
    }

    /**
     * Actions handed to the host, keyed either by the local id (Long) or by the server pgId
     * (String).
     */
    interface ShopFontFragmentCallback {
        fun onPackageClick(packageId: Long)

        fun onVipRequest(pgId: String)

        fun onVipUnlock(pgId: String)

        fun onUseFontPackage(packageId: Long)
    }

    class FontItemClickListener(fragment: ShopFontFragment) : FontPackageAdapter.FontPackageListener {
        private val instance: ShopFontFragment = fragment

        /**
         * A row tap passes the local id; a null item is ignored and a null id throws.
         */
        override fun onItemClick(fontPackageInfo: FontPackageInfo?) {
            fontPackageInfo?.apply {
                instance.callback?.onPackageClick(id!!)
            }
        }

        /**
         * Picks the use-button action from the VIP status and the package flags. Example: with
         * isNeedVip true, a non-VIP user, isAllowUnlock true and isUnlocked false, the ad unlock
         * dialog opens; once unlockById sets isUnlocked, the same tap downloads the package, or
         * uses it if isDownload is set. VIP users skip the unlock branch.
         */
        override fun onUseClick(fontPackageInfo: FontPackageInfo?) {
            fontPackageInfo?.apply {
                val instance = instance
                // Read once per tap, so every branch below sees the same status.
                val isVip = AppUtils.isVip()
                if (isNeedVip) {
                    if (isVip) {
                        if (isDownload) {
                            instance.callback?.onUseFontPackage(id!!)
                        } else {
                            instance.downloadFontPackage(fontPackageInfo)
                        }
                    } else {
                        if (isAllowUnlock) {
                            if (isUnlocked) {
                                if (isDownload) {
                                    instance.callback?.onUseFontPackage(id!!)
                                } else {
                                    instance.downloadFontPackage(fontPackageInfo)
                                }
                            } else {
                                // The ad load starts before the dialog is shown, so it can finish
                                // while the user reads the hint.
                                instance.loadRewardedAd(id!!)
                                val hintStr = instance.getString(R.string.watchAdUnlock)
                                // The cached banner is shown when present; otherwise the dialog
                                // falls back to a bundled default image.
                                val fontBannerPath = StoragePaths.getCacheResourcePath("fontBanner" + File.separator + bannerPath, true)
                                if (FileUtils.isExist(fontBannerPath)) {
                                    instance.unlockDialog = UnlockAdsDialog(instance.context, hintStr, fontBannerPath, instance.getString(R.string.unlockAdLoading), instance.getString(R.string.retryUnlockAd), FontPurchaseListener(instance, fontPackageInfo))
                                    instance.unlockDialog!!.show()
                                } else {
                                    instance.unlockDialog = UnlockAdsDialog(instance.context, hintStr, R.drawable.banner_shop_default, instance.getString(R.string.unlockAdLoading), instance.getString(R.string.retryUnlockAd), FontPurchaseListener(instance, fontPackageInfo))
                                    instance.unlockDialog!!.show()
                                }
                            }
                        } else {
                            // A locked package that cannot be unlocked by ad is sent to the host
                            // as a VIP request; pgId must be non-null.
                            instance.callback?.onVipRequest(pgId!!)
                        }
                    }
                } else {
                    // Without the VIP flag, isAllowBuy limits the package to VIP users; a package
                    // with neither flag is free to download and use.
                    if (isAllowBuy) {
                        if (isVip) {
                            if (isDownload) {
                                instance.callback?.onUseFontPackage(id!!)
                            } else {
                                instance.downloadFontPackage(fontPackageInfo)
                            }
                        } else {
                            instance.callback?.onVipRequest(pgId!!)
                        }
                    } else {
                        if (isDownload) {
                            instance.callback?.onUseFontPackage(id!!)
                        } else {
                            instance.downloadFontPackage(fontPackageInfo)
                        }
                    }
                }
            }
        }
    }

    class FontLoadCallback(fragment: ShopFontFragment) : FontPackageCallback {
        private val instance: ShopFontFragment = fragment

        /**
         * Merges the server list into the database by name. Matching rows get their changed fields
         * copied and are saved in one batch, and unmatched names are inserted. The list is
         * reloaded only when something was written, and missing banners are then collected off the
         * main thread and handed to FontBannerDownloader.
         */
        override fun onSuccess(fontPackages: MutableList<ResponseFontPackage>?) {
            // Cleared first, so the try-again tap in initView is allowed again even when the
            // fragment is already destroyed.
            instance.resourcesShown = false
            // After destruction the views are gone, so the database merge and the banner checks
            // are skipped as well.
            if (instance.destroyed) return
            if (instance.pbShopFontPackages.visibility == View.VISIBLE) {
                instance.pbShopFontPackages.visibility = View.GONE
            }
            //check server data with local database data
            var isRefresh = false
            val fontPackageManager = DbFontPackageService.getInstance()
            val updateItems = ArrayList<FontPackageInfo>()
            // Read once before the loop, so rows inserted during this loop are not in it; two
            // server entries with the same name would both be inserted.
            val localFontPackages = fontPackageManager.getAllFontPackages()
            fontPackages!!.forEach {
                var found: FontPackageInfo? = null
                for (f in localFontPackages) {
                    // Items with a null or empty name never match, so a nameless server item is
                    // inserted as new.
                    if (it.name.isNullOrEmpty() || f.name.isNullOrEmpty() || it.name != f.name) {
                        continue
                    }
                    found = f
                    var isUpdate = false
                    // Nullable fields are copied only when the server value is non-null and
                    // differs, so a missing server value never clears local data; flags and
                    // numbers such as isNeedVip and sortNumber are copied whenever they differ.
                    if (it.id != null && it.id != f.pgId) {
                        f.pgId = it.id
                        isUpdate = true
                    }
                    if (f.isNeedVip != it.isNeedVip) {
                        f.isNeedVip = it.isNeedVip
                        isUpdate = true
                    }
                    if (f.isAllowBuy != it.isAllowBuy) {
                        f.isAllowBuy = it.isAllowBuy
                        isUpdate = true
                    }
                    if (f.isAllowUnlock != it.isAllowUnlock) {
                        f.isAllowUnlock = it.isAllowUnlock
                        isUpdate = true
                    }
                    if (f.exampleSum != it.exampleSum) {
                        f.exampleSum = it.exampleSum
                        isUpdate = true
                    }
                    if (it.shopTitle != null && it.shopTitle != f.shopTitle) {
                        f.shopTitle = it.shopTitle
                        isUpdate = true
                    }
                    if (it.showText != null && it.showText != f.showText) {
                        f.showText = it.showText
                        isUpdate = true
                    }
                    if (it.fontPath != null && it.fontPath != f.fontPath) {
                        f.fontPath = it.fontPath
                        isUpdate = true
                    }
                    if (it.size != null && it.size != f.size) {
                        f.size = it.size!!
                        isUpdate = true
                    }
                    if (it.price != null && it.price != f.price) {
                        f.price = it.price!!
                        isUpdate = true
                    }
                    if (it.purchaseSku != null && it.purchaseSku != f.purchaseSku) {
                        f.purchaseSku = it.purchaseSku
                        isUpdate = true
                    }
                    if (it.bannerPath != null && it.bannerPath != f.bannerPath) {
                        f.bannerPath = it.bannerPath
                        isUpdate = true
                    }
                    if (f.sortNumber != it.sortNumber) {
                        f.sortNumber = it.sortNumber
                        isUpdate = true
                    }
                    if (it.fontBannerHash != null && it.fontBannerHash != f.fontBannerHash) {
                        f.fontBannerHash = it.fontBannerHash
                        isUpdate = true
                    }
                    if (it.fontHash != null && it.fontHash != f.fontHash) {
                        f.fontHash = it.fontHash
                        isUpdate = true
                    }
                    // isDownload and isUnlocked are never touched by the merge, so downloads and
                    // ad unlocks survive a refresh.
                    if (isUpdate) {
                        updateItems.add(f)
                    }
                    // Stops at the first name match; later local rows with the same name are
                    // ignored.
                    break
                }
                // No local row has this name, so the server item is stored as a new package with
                // all its fields.
                if (found == null) {//new item
                    val fontPackage = FontPackageInfo()
                    fontPackage.pgId = it.id
                    fontPackage.name = it.name
                    fontPackage.shopTitle = it.shopTitle
                    fontPackage.showText = it.showText
                    fontPackage.bannerPath = it.bannerPath
                    fontPackage.fontPath = it.fontPath
                    fontPackage.exampleSum = it.exampleSum
                    fontPackage.isNeedVip = it.isNeedVip
                    fontPackage.isAllowBuy = it.isAllowBuy
                    fontPackage.isAllowUnlock = it.isAllowUnlock
                    fontPackage.size = it.size
                    fontPackage.price = it.price
                    fontPackage.purchaseSku = it.purchaseSku
                    fontPackage.sortNumber = it.sortNumber
                    fontPackage.fontBannerHash = it.fontBannerHash
                    fontPackage.fontHash = it.fontHash
                    fontPackageManager.insert(fontPackage)
                    isRefresh = true
                }
            }
            // All changed rows are written in one update call.
            if (updateItems.size > 0) {
                fontPackageManager.update(updateItems)
                isRefresh = true
            }
            // refreshFontList loads asynchronously, so fontPackages here still holds its previous
            // contents, and the empty state is judged from the list as it was before this reload.
            if (isRefresh) {
                instance.refreshFontList()
                if (instance.fontPackages.isEmpty()) {
                    instance.llFontEmpty.visibility = View.VISIBLE
                    instance.tvTryAgainFont.setText(R.string.tryAgain)
                    instance.llFontEmpty.isClickable = true
                } else {
                    instance.llFontEmpty.visibility = View.GONE
                }
            }

            // On an io thread, for each server item whose banner file is not in the cache, looks
            // up the stored row by server id and queues its pgId, banner path and hash.
            Observable.create(object : ObservableOnSubscribe<List<DownloadTriple>> {
                override fun subscribe(e: ObservableEmitter<List<DownloadTriple>>) {
                    val fontPackageManager = DbFontPackageService.getInstance()
                    val bannerItems = ArrayList<DownloadTriple>()
                    if (fontPackages != null && fontPackages.isNotEmpty()) {
                        fontPackages.forEach { responsePackage ->
                            val fontBanner = StoragePaths.getCacheResourcePath("fontBanner" + File.separator + responsePackage.bannerPath, true)
                            if (!FileUtils.isExist(fontBanner)) {
                                val fontPackage = fontPackageManager.getFontPackage(responsePackage.id!!)
                                if (fontPackage != null) {
                                    bannerItems.add(DownloadTriple().apply { pgId = fontPackage.pgId; path = fontPackage.bannerPath; hash = fontPackage.fontBannerHash })
                                }
                            }
                        }
                    }
                    // Emits one list, possibly empty, and never completes.
                    e.onNext(bannerItems)
                }

            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FontBannerDownloader(instance))
        }

        /**
         * The empty state with a try-again label appears only when nothing is listed; with items
         * already shown, the old list stays.
         */
        override fun onFail() {
            instance.resourcesShown = false
            if (instance.destroyed) return
            if (instance.pbShopFontPackages.visibility == View.VISIBLE) {
                instance.pbShopFontPackages.visibility = View.GONE
            }
            if (instance.fontPackages.isEmpty()) {
                instance.llFontEmpty.visibility = View.VISIBLE
                instance.tvTryAgainFont.setText(R.string.tryAgain)
                instance.llFontEmpty.isClickable = true
            }
        }
    }

    /**
     * Bound to one package and its progress animator for a single download.
     */
    class FontDownloadListener(private val instance: ShopFontFragment, private val fontPackageInfo: FontPackageInfo, private val valueAnimator: ValueAnimator) : FontDownloadCallback {

        /**
         * A file that already exists ends the same way as a fresh download: the package is marked
         * downloaded, the adapter row is finished, the row is saved and the animation stops. The
         * io Observable only moves that work onto the main thread.
         */
        override fun onExist(path: String?) {
            if (instance.destroyed) return
            Observable.create(object : ObservableOnSubscribe<Int> {
                override fun subscribe(e: ObservableEmitter<Int>) {
                    e.onNext(100)
                }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    fontPackageInfo.isDownload = true
                    instance.adapter?.downloadDone(fontPackageInfo.pgId!!)
                    DbFontPackageService.getInstance().update(fontPackageInfo)
                    valueAnimator.cancel()
                }
        }

        /**
         * Same completion steps as onExist.
         */
        override fun onDownload(url: String?, path: String?) {
            if (instance.destroyed) return
            Observable.create(object : ObservableOnSubscribe<Int> {
                override fun subscribe(e: ObservableEmitter<Int>) {
                    e.onNext(100)
                }

            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    fontPackageInfo.isDownload = true
                    instance.adapter?.downloadDone(fontPackageInfo.pgId!!)
                    DbFontPackageService.getInstance().update(fontPackageInfo)
                    valueAnimator.cancel()
                }
        }

        /**
         * Reported progress is ignored; the bar is driven by the animator from
         * downloadFontPackage.
         */
        override fun onProgress(progress: Int) {
        }

        /**
         * Stops the animation and lets the adapter's justUpdateProgress reset the row; isDownload
         * stays false, so the next tap starts the download again.
         */
        override fun onFail() {
            valueAnimator.cancel()
            instance.adapter?.justUpdateProgress(fontPackageInfo.pgId!!)
        }
    }

    class BannerDownloadListener(private val instance: ShopFontFragment) : BannerCheckListener {
        /**
         * Any failed banner goes through the same retry cap.
         */
        override fun onFail(id: String?, path: String?, hash: String?) {
            instance.redownloadBanner(id, path, hash)
        }

        /**
         * bannerPath is the local file; without it there is nothing to check.
         */
        override fun onFinish(id: String?, path: String?, bannerPath: String?, hash: String?) {
            if (bannerPath == null) {
                return
            }
            // The image check runs on an io thread. A damaged file is deleted and retried under
            // the same per-package cap as failed downloads.
            Observable.create(BannerDamageCheck(bannerPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isDamage ->
                    if (isDamage) {
                        FileUtils.deleteFile(bannerPath)
                        instance.redownloadBanner(id, path, hash)
                    } else {
                        // Redraws only the row whose pgId matches, so its banner image appears; if
                        // no listed package has that pgId, nothing is redrawn.
                        val index = instance.fontPackages.indexOfFirst { it.pgId == id }
                        if (index > -1) {
                            instance.adapter?.notifyItemChanged(index)
                        }
                    }
                }
        }


        /**
         * Emits one Boolean from FileUtils.isDamagedImage; true makes the caller delete the file
         * and fetch it again.
         */
        class BannerDamageCheck(private val bannerPath: String) : ObservableOnSubscribe<Boolean> {

            override fun subscribe(e: ObservableEmitter<Boolean>) {
                val b = FileUtils.isDamagedImage(bannerPath)
                e.onNext(b)
            }

        }
    }

    /**
     * Plain holder for one banner to fetch: the server pgId, banner path and expected hash, all
     * copied from the stored row.
     */
    class DownloadTriple {
        var pgId: String? = null
        var path: String? = null
        var hash: String? = null
    }

    class SortNumberComparator : Comparator<FontPackageInfo> {
        override fun compare(o1: FontPackageInfo?, o2: FontPackageInfo?): Int {
            // Both items must be non-null. Ordering follows sortNumber through
            // compareValues.
            return compareValues(o1!!.sortNumber, o2!!.sortNumber)
        }
    }

    /**
     * Reads every stored package, sorts them by sortNumber in ascending order when there are two
     * or more, and emits them once. An empty table emits nothing and never completes.
     */
    object FontPackageLoader : ObservableOnSubscribe<List<FontPackageInfo>> {

        override fun subscribe(e: ObservableEmitter<List<FontPackageInfo>>) {
            val fontPackageManager = DbFontPackageService.getInstance()
            val packages = fontPackageManager.allFontPackages
            if (packages.isNotEmpty()) {
                if (packages.size > 1) {
                    // sortWith sorts the list returned by the manager in place before it is
                    // emitted.
                    packages.sortWith(SortNumberComparator())
                }
                e.onNext(packages)
            }
        }

    }
}
