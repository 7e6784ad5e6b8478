/*
 * Shows the sticker shop as a list of sticker packages, downloads a chosen package while animating
 * its progress, and gates paid packages behind VIP status or a 24-hour rewarded-ad unlock.
 * initResources first draws whatever the local package store holds, then asyncResources asks the
 * server. packageListCallback writes the server list into the store, redraws the list and starts
 * banner downloads, whose failures are retried through redownloadBanner. The inherited
 * resourcesShown flag is true while a server request is in flight: it blocks a second request and
 * keeps the empty view hidden. downloadPackage shares counters between download callbacks and a
 * ValueAnimator, and whichever of them sees completion first marks the package downloaded, saves
 * it and stops the animation.
 */
package app.resource

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormevik.photocollage.AppApplication
import com.lormevik.photocollage.R
import com.lormevik.photocollage.database.model.StickerPackageInfo
import com.lormevik.photocollage.module.server.response.ResponseStickerPackage
import com.lormevik.photocollage.widget.CustomRecyclerLayoutManager
import app.db.manager.StickerPackageManager
import app.media.sticker.StickerDownloader
import app.util.AppUtils
import app.model.DownloadItem
import app.model.RedownloadBean
import app.storage.paths.StoragePaths
import app.ui.adapter.StickerPackageAdapter
import app.download.listener.DownloadListener
import app.download.listener.DownloadResultListener
import app.ui.dialog.UnlockAdsDialog
import app.util.FileUtils
import kotlin.jvm.internal.Ref
import java.io.File

/**
 * Depends on resourcesShown, destroyed, initView and initResources from ResourceFragment; the UI
 * callbacks check destroyed before touching the view.
 */
class StickerShopFragment : ResourceFragment() {

    class StickerShopState {
        var pgId: String? = null
        var iconUrl: String? = null
        var name: String? = null
    }

    /**
     * Rebuilt on every non-empty list load and null until the first one, so downloadPackage does
     * its per-row progress bookkeeping only once a list has been shown.
     */
    var stickerAdapter: StickerPackageAdapter? = null

    /**
     * Host callbacks; every call site checks it for null, so the fragment works with no host
     * attached but does nothing on use, click or VIP actions.
     */
    @JvmField
    var listener: StickerShopListener? = null

    /**
     * The unlock dialog currently on screen. loadRewardAd checks that it is showing before it
     * shows a loaded ad or a retry button, and onDestroy dismisses it.
     */
    @JvmField
    var unlockDialog: UnlockAdsDialog? = null

    /**
     * A loaded rewarded ad that has not been shown yet; it is set back to null right after show so
     * the next unlock loads a new ad.
     */
    @JvmField
    var rewardAd: com.google.android.gms.ads.rewarded.RewardedAd? = null

    /**
     * True from the start of a load until onAdLoaded or onAdFailedToLoad, so that taps during a
     * load do not start a second load.
     */
    var adLoadingReward: Boolean = false

    /**
     * Set when the user asks to watch the ad. onAdLoaded shows the ad only if this is still true,
     * so a preload alone never shows an ad.
     */
    var showRewardPending: Boolean = false

    /**
     * Replaced only by a non-empty read of the store, so an empty read keeps the packages already
     * shown.
     */
    var stickerPackages: ArrayList<StickerPackageInfo> = ArrayList<StickerPackageInfo>()

    /**
     * One bean per pgId whose banner failed, holding how often that banner has been retried.
     */
    var redownloadBeans: ArrayList<RedownloadBean> = ArrayList<RedownloadBean>()

    /**
     * Runs when the server package request ends, on success or failure.
     */
    val packageListCallback = object : StickerDownloader.PackageCallback {
        override fun onSuccess(packages: List<ResponseStickerPackage>) {
            // Cleared before the destroyed check so that the flag never stays stuck at true, even
            // for a destroyed fragment.
            resourcesShown = false
            if (destroyed) return

            if (requireView().findViewById<ProgressBar>(R.id.pbShopStickerPackages).visibility == View.VISIBLE) {
                requireView().findViewById<ProgressBar>(R.id.pbShopStickerPackages).visibility = View.GONE
            }

            // The list is re-read from the store only when setStickerPackages returns true;
            // showEmpty is true so that an empty result shows the try-again label.
            if (StickerPackageManager.getInstance().setStickerPackages(packages)) {
                loadStickerPackages(true)
            }

            // download banner
            io.reactivex.internal.operators.observable.ObservableCreate(StickerBannerSource(packages))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(StickerBannerDownloader(this@StickerShopFragment))
        }

        // The empty view with try again shows only when nothing is in the list at all; a failed
        // refresh over a stored list leaves that list in place.
        override fun onFail() {
            resourcesShown = false
            if (destroyed) return
            if (stickerPackages.size == 0) {
                requireView().findViewById<LinearLayout>(R.id.llStickerEmpty).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvTryAgainSticker).setText(R.string.tryAgain)
                requireView().findViewById<LinearLayout>(R.id.llStickerEmpty).isClickable = true
            }
            if (requireView().findViewById<ProgressBar>(R.id.pbShopStickerPackages).visibility == View.VISIBLE) {
                requireView().findViewById<ProgressBar>(R.id.pbShopStickerPackages).visibility = View.GONE
            }
        }
    }

    // redownload callback
    @JvmField
    val bannerDownloadCallback = RedownloadCallback()

    /**
     * Row callbacks from the adapter. onUseClick decides between using, downloading, unlocking
     * with an ad, or asking the host for VIP.
     */
    val adapterListener = object : StickerPackageAdapter.Listener {
        override fun onItemClick(packageInfo: StickerPackageInfo?) {
            if (packageInfo == null) return
            if (listener != null) listener!!.onPackageClick(packageInfo.id)
        }

        // A package flagged isNeedVip is free for VIP users. Non-VIP users get it through an ad
        // only if isAllowUnlock is set, and otherwise get a VIP request. isAllowBuy packages have
        // no ad route. Every other package is used if downloaded and downloaded if not.
        override fun onUseClick(info: StickerPackageInfo?) {
            if (info == null) return
            val isVip = AppUtils.isVip()
            if (info.isNeedVip) {
                if (isVip) {
                    if (info.isDownload) {
                        if (listener != null) listener!!.onUseStickerPackage(info.id)
                    } else downloadPackage(info)
                } else {
                    if (info.isAllowUnlock) {
                        // last reward ad was watched over 24 hours ago
                        if(System.currentTimeMillis() - info.unlockTime >= 24*60*60*1000) {
                            // The ad starts loading before the dialog opens so that it may already
                            // be ready when the user confirms. Example: an unlockTime 30 hours ago
                            // reaches this line; one 10 hours ago goes to the use-or-download
                            // branch below.
                            val id = info.id
                            loadRewardAd(id)
                            val title = getString(R.string.watchAdUnlock)
                            var bgPath = info.iconPath
                            // The dialog background is the package icon. If the icon is missing,
                            // it is the cached banner under stickerBanner/bannerPath, and if that
                            // file does not exist either, the bundled default banner.
                            bgPath = if(TextUtils.isEmpty(bgPath) || (!FileUtils.isExist(bgPath))) {
                                val sb = StringBuilder("stickerBanner").append(File.separator).append(info.bannerPath)
                                StoragePaths.getCacheResourcePath(sb.toString(), true)
                            } else bgPath
                            if (FileUtils.isExist(bgPath)) {
                                unlockDialog = UnlockAdsDialog(context, title, bgPath, getString(R.string.unlockAdLoading), getString(R.string.retryUnlockAd), StickerPurchaseListener(this@StickerShopFragment, info))
                                unlockDialog!!.show()
                            } else {
                                unlockDialog = UnlockAdsDialog(context, title, R.drawable.banner_shop_default, getString(R.string.unlockAdLoading), getString(R.string.retryUnlockAd), StickerPurchaseListener(this@StickerShopFragment, info))
                                unlockDialog!!.show()
                            }
                        } else {
                            if (info.isDownload) {
                                if (listener != null) listener!!.onUseStickerPackage(info.id)
                            } else downloadPackage(info)
                        }
                    } else {
                        // Non-VIP user and ad unlock not allowed: the host decides how to offer
                        // VIP for this pgId.
                        val pgId = info.pgId
                        if (listener != null) listener!!.onVipRequest(pgId)
                    }
                }
            } else if (info.isAllowBuy) {
                if (isVip) {
                    if (info.isDownload) {
                        if (listener != null) listener!!.onUseStickerPackage(info.id)
                    } else downloadPackage(info)
                } else {
                    // Buyable packages are free for VIP users; everyone else is sent to the VIP
                    // request, with no ad path.
                    val pgId = info.pgId
                    if (listener != null) listener!!.onVipRequest(pgId)
                }

            } else {
                // Packages with neither flag set are free for everyone.
                if (info.isDownload) {
                    if (listener != null) listener!!.onUseStickerPackage(info.id)
                } else downloadPackage(info)
            }
        }
    }

    /**
     * Sets up the vertical list and the try-again tap that restarts the server request.
     */
    override fun initView() {
        super.initView()
        val layoutManager = CustomRecyclerLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rvShopStickers).layoutManager = layoutManager
        requireView().findViewById<RelativeLayout>(R.id.rlTryAgainSticker).setOnClickListener {
            // A tap while a request is pending is ignored. Otherwise the label shows loading and
            // the empty view is made unclickable until a callback makes it clickable again.
            if (resourcesShown) return@setOnClickListener
            requireView().findViewById<TextView>(R.id.tvTryAgainSticker).setText(R.string.loading)
            requireView().findViewById<LinearLayout>(R.id.llStickerEmpty).isClickable = false
            asyncResources()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shop_sticker, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The open unlock dialog is closed so that it does not outlive the fragment; any exception
     * from dismiss is ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if(unlockDialog!=null && unlockDialog!!.isShowing){
                unlockDialog!!.dismiss()
                unlockDialog = null
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Stored packages come first so that the list appears at once; the server refresh then redraws
     * the list if setStickerPackages reports true.
     */
    override fun initResources() {
        loadStickerPackages(false)
        asyncResources()
    }

    /**
     * Sets resourcesShown to true; both packageListCallback methods set it back to false. The
     * argument 0 is passed to loadPackages as it stands.
     */
    fun asyncResources() {
        requireView().findViewById<ProgressBar>(R.id.pbShopStickerPackages).visibility = View.VISIBLE
        resourcesShown = true
        StickerDownloader.getInstance().loadPackages(0, packageListCallback)
    }

    /**
     * Reads every stored package on the io scheduler and emits them once, sorted.
     */
    private object StickerListLoader : io.reactivex.ObservableOnSubscribe<List<StickerPackageInfo>> {
        override fun subscribe(e: io.reactivex.ObservableEmitter<List<StickerPackageInfo>>) {
            val infos = StickerPackageManager.getInstance().allStickerPackages
            // With no stored packages an empty list is emitted, so the subscriber still runs and
            // can show the empty view.
            if (infos.size > 0) {
                // Sorted ascending by sortNumber; a list with 0 or 1 entries is emitted unchanged.
                if (infos.size > 1) infos.sortWith(StickerSortComparator())
            }
            e.onNext(infos)
        }

        private class StickerSortComparator : Comparator<StickerPackageInfo> {
            override fun compare(info1: StickerPackageInfo, info2: StickerPackageInfo): Int {
                return compareValues(info1.sortNumber, info2.sortNumber)
            }
        }
    }

    /**
     * Reads the store off the main thread and redraws the list on the main thread. With showEmpty
     * false, an empty result shows the empty view without changing its label.
     */
    fun loadStickerPackages(showEmpty: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.pbShopStickerPackages).visibility = View.VISIBLE

        io.reactivex.internal.operators.observable.ObservableCreate(StickerListLoader)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { packageList ->
                val tempLoadedPackages = packageList as List<StickerPackageInfo>?
                if (tempLoadedPackages != null && tempLoadedPackages.size > 0) {
                    // Only a non-empty result replaces the field, so an empty read after a good
                    // one keeps the old packages on screen.
                    stickerPackages.clear()
                    stickerPackages.addAll(tempLoadedPackages)
                }
                try {
                    if (stickerPackages.size == 0) {
                        // While a server request is in flight, the spinner stays up and the empty
                        // view stays hidden; the callback decides what to show later.
                        if (!resourcesShown) {
                            requireView().findViewById<ProgressBar>(R.id.pbShopStickerPackages).visibility = View.GONE
                            if (showEmpty) requireView().findViewById<TextView>(R.id.tvTryAgainSticker).setText(R.string.tryAgain)
                            requireView().findViewById<LinearLayout>(R.id.llStickerEmpty).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.llStickerEmpty).isClickable = true
                        }
                    } else {
                        // Falls back to the application context when the fragment is detached, so
                        // the adapter can still be built.
                        val context = context ?: AppApplication.instance?.applicationContext
                        if (context != null) {
                            stickerAdapter = StickerPackageAdapter(context, stickerPackages, adapterListener)
                            requireView().findViewById<RecyclerView>(R.id.rvShopStickers).adapter = stickerAdapter
                            if (stickerPackages.size > 0) {
                                requireView().findViewById<ProgressBar>(R.id.pbShopStickerPackages).visibility = View.GONE
                            }
                            requireView().findViewById<LinearLayout>(R.id.llStickerEmpty).visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    // ignore
                }
            }

    }

    /**
     * Starts a package download and a progress animation for its row. A package already tracked in
     * adapter.downloadItems is ignored, so a second tap during a download does nothing.
     */
    fun downloadPackage(info: StickerPackageInfo) {
        val adapter = stickerAdapter
        val pgId = info.pgId
        if (adapter != null) {
            val downloadItem = adapter.downloadItems.firstOrNull { it.pgId == pgId }
            if (downloadItem !=null) return
        }

        if (adapter != null) {
            // Adds a DownloadItem for this pgId and redraws its row so that the row switches to
            // its progress state.
            adapter.animating = true
            val hasItem = adapter.downloadItems.any { item -> item.pgId == pgId }
            if (!hasItem) {
                val downloadItem = DownloadItem()
                downloadItem.pgId = pgId
                adapter.downloadItems.add(downloadItem)
                val pos = adapter.packages.indexOfFirst { it.pgId == pgId }
                if (pos > -1) adapter.notifyItemChanged(pos)
            }
        }
        // Ref holders let the listener's inner classes and the animator lambda share and change
        // the same counters: the callback count, the already-on-disk flag, the done guard and the
        // failure flag.
        val counter = Ref.IntRef()
        counter.element = 0
        val isDownloaded = Ref.BooleanRef()
        isDownloaded.element = false
        val isDone = Ref.BooleanRef()
        val hasFailed = Ref.BooleanRef()

        // Package files live under the cache dir in stickers/<name>/.
        val downloadDir = StoragePaths.getCacheDirPath() + "stickers" + File.separator + info.name + File.separator
        val dir = File(downloadDir)
        if (dir.exists()) {
            val files = dir.list()
            if (files != null) {
                var hasStickerFile = false
                var finishedCount = 0
                for (file in files) {
                    // Files whose names contain "icon" are not counted. Example: stickerSum 20
                    // with icon.png plus 20 other files counts 20 and skips the network; with 19
                    // others, everything is downloaded again.
                    if (!file.contains("icon")) {
                        finishedCount++
                        hasStickerFile = true
                    }
                }

                if (info.stickerSum > 0 && finishedCount >= info.stickerSum && hasStickerFile) isDownloaded.element = true
            }
        }

        // A package already on disk gets a 3 s animation that completes it. A real download gets
        // 10 s from 0 to 99, so the bar never shows 100 by itself and waits at 99 until the
        // download finishes.
        val duration = if(isDownloaded.element) { 3000L }else{ 10000L }
        val progressAnimator = ValueAnimator.ofInt(0, 99)

        if (!isDownloaded.element) {
            val total = info.stickerSum
            // Each sticker reports exactly one of onDownload, onExist or onFail, and each call
            // raises counter, so counter reaching stickerSum means every sticker has been handled.
            StickerDownloader.getInstance().downloadStickers(info.pgId, info.name, false, object : DownloadListener {
                override fun onDownload(file: String?) {
                    // Unlike onExist and onFail, this path counts even after destroy;
                    // DownloadProgressEmitter then emits nothing, so no completion runs.
                    counter.element++

                    io.reactivex.internal.operators.observable.ObservableCreate(DownloadProgressEmitter(file))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ProgressDoneConsumer())
                }

                override fun onExist(file: String?) {
                    if(destroyed) return
                    counter.element++
                    io.reactivex.internal.operators.observable.ObservableCreate(ProgressEmitter())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ProgressDoneConsumer())
                }

                override fun onFail(id: String?) {
                    counter.element++
                    hasFailed.element = true
                    if(destroyed) return
                    io.reactivex.internal.operators.observable.ObservableCreate(ProgressFailEmitter())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ProgressDoneConsumer())
                }

                inner class DownloadProgressEmitter(private val file: String?): io.reactivex.ObservableOnSubscribe<Int>{
                    override fun subscribe(e: io.reactivex.ObservableEmitter<Int>) {
                        // A damaged image is deleted but still counted, so the package can end
                        // with isDownload true while that file is missing.
                        if (FileUtils.isDamagedImage(file ?: "")) FileUtils.deleteFile(file ?: "")

                        if(destroyed){

                        }else{
                            // Float division truncated to Int. Example: 7 of 20 gives 0.35, which
                            // becomes 0, and 20 of 20 gives 1; the consumer decides by counter,
                            // not by this value.
                            val progress = (counter.element.toFloat()/ total).toInt()
                            e.onNext(progress)
                        }
                    }
                }
                inner class ProgressEmitter: io.reactivex.ObservableOnSubscribe<Int>{
                    override fun subscribe(e: io.reactivex.ObservableEmitter<Int>) {

                        val progress = (counter.element.toFloat()/ total).toInt()
                        e.onNext(progress)
                    }
                }
                inner class ProgressFailEmitter: io.reactivex.ObservableOnSubscribe<Int>{
                    override fun subscribe(e: io.reactivex.ObservableEmitter<Int>) {
                        val progress = (counter.element.toFloat()/ total).toInt()
                        e.onNext(progress)
                    }
                }
                // Runs on the main thread after each callback. Because isDone is checked and set
                // only here on that thread, the completion below runs once.
                inner class ProgressDoneConsumer : io.reactivex.functions.Consumer<Any> {
                    override fun accept(t: Any) {
                        val progress = t as Int
                        // Nothing happens until counter reaches stickerSum. The first consumer to
                        // see that marks the package downloaded unless a sticker failed, persists
                        // it, and stops the animation.
                        if (counter.element < total || isDone.element) return
                        isDone.element = true

                        // Even after a failure, the adapter row leaves its download state and the
                        // animation stops; only the host notification is skipped, so the user can
                        // tap again to retry.
                        info.isDownload = !hasFailed.element
                        stickerAdapter?.downloadDone(info.pgId)
                        StickerPackageManager.getInstance().update(info)
                        progressAnimator.cancel()

                        if (!hasFailed.element) listener?.onDownloadDone(info.id)
                    }

                }


            })

        }

        // Each frame writes the value into this pgId's DownloadItem and redraws that row; a
        // missing adapter or item only skips the redraw.
        progressAnimator.duration = duration
        progressAnimator.interpolator = AccelerateDecelerateInterpolator()
        progressAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val pgId = info.pgId
            val adapter = stickerAdapter
            if (adapter != null) {
                val downloadItem = adapter.downloadItems.firstOrNull { it.pgId == pgId }
                if (downloadItem != null) {
                    downloadItem.progress = value
                    val pos = adapter.packages.indexOfFirst { it.pgId == pgId }
                    if(pos>-1) adapter.notifyItemChanged(pos)
                }
            }
            // Only the already-on-disk path completes here, when the 3 s animation reaches 99; a
            // real download is completed by ProgressDoneConsumer, which also cancels the animator.
            if (isDownloaded.element && value >= 99) {
                info.isDownload = true
                stickerAdapter?.downloadDone(pgId)
                StickerPackageManager.getInstance().update(info)
                progressAnimator.cancel()
                listener?.onDownloadDone(info.id)
            }
        }
        progressAnimator.start()
    }

    /**
     * Finds the package by id with a linear scan, keeping pos as its list index, then marks it
     * downloaded, saves it and redraws that row; an unknown id changes nothing.
     */
    override fun downloadById(stickerId: Long) {
        if (stickerPackages.size > 0) {
            var info: StickerPackageInfo? = null
            var pos = 0
            for (packageInfo in stickerPackages) {
                val sId = packageInfo.id
                if (sId != null && sId == stickerId) {
                    info = packageInfo
                    break
                }
                pos++
            }
            if (pos > -1 && info != null) {
                info.isDownload = true
                StickerPackageManager.getInstance().update(info)
                stickerAdapter?.notifyItemChanged(pos)
            }
        }
    }

    /**
     * Setting unlockTime to now starts the 24-hour window in which onUseClick lets a non-VIP user
     * use this package without another ad.
     */
    override fun unlockById(stickerId: Long) {
        if (stickerPackages.size > 0) {
            var info: StickerPackageInfo? = null
            var pos = 0
            for (packageInfo in stickerPackages) {
                val sId = packageInfo.id
                if (sId != null && sId == stickerId) {
                    info = packageInfo
                    break
                }
                pos++
            }
            if (pos > -1 && info != null) {
                info.unlockTime = System.currentTimeMillis()
                StickerPackageManager.getInstance().update(info)
                stickerAdapter?.notifyItemChanged(pos)
            }
        }
    }

    /**
     * Loads at most one ad at a time and keeps a ready one rather than reloading it; both guards
     * return before anything else is done.
     */
    fun loadRewardAd(stickerId: Long) {
        if (adLoadingReward) return
        if (rewardAd != null) return

        adLoadingReward = true
        val request = com.google.android.gms.ads.AdRequest(com.google.android.gms.ads.AdRequest.Builder())

        com.google.android.gms.ads.rewarded.RewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID", request, object : com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: com.google.android.gms.ads.rewarded.RewardedAd) {
                rewardAd = rewardedAd

                // The ad is shown only if the user is still in the dialog and asked to watch;
                // otherwise it stays in rewardAd for showRewardStickerAd.
                if ((unlockDialog != null && unlockDialog!!.isShowing) && showRewardPending) {
                    // The reward unlocks the package for 24 hours.
                    rewardAd!!.show(activity, StickerUnlockRewardListener(this@StickerShopFragment, stickerId))
                    rewardAd = null
                    showRewardPending = false
                }

                adLoadingReward = false
            }

            override fun onAdFailedToLoad(loadAdError: com.google.android.gms.ads.LoadAdError) {
                // The retry button appears only if the dialog is still open and allows retry; the
                // flag is cleared first so that a retry can start a new load.
                adLoadingReward = false

                if (unlockDialog != null && unlockDialog!!.isShowing) {
                    if (unlockDialog!!.retryEnabled) unlockDialog!!.showRetry()
                }
            }
        })
    }

    // shows the loaded reward ad, or starts loading it and shows it once it arrives
    fun showRewardStickerAd(stickerId: Long) {
        // Set before the checks so that, if a load is already running, onAdLoaded shows the ad as
        // soon as it arrives.
        showRewardPending = true
        val ad = rewardAd
        if (ad != null) {
            ad.show(activity, StickerUnlockRewardListener(this, stickerId))
            rewardAd = null
            showRewardPending = false
        } else if (!adLoadingReward) {
            // Covers an earlier failed load: a new request is made, and showRewardPending makes it
            // show when ready.
            loadRewardAd(stickerId)
        }
    }

    /**
     * Implemented by the host. The fragment calls it to use a package, open a package, report a
     * finished download and ask for VIP.
     */
    interface StickerShopListener {
        fun onUseStickerPackage(id: Long)
        fun onPackageClick(packageId: Long)
        fun onDownloadDone(packageId: Long)
        fun onVipRequest(pgId: String)
        fun onVipUnlock(pgId: String?)
    }

    /**
     * Receives banner download results. A failure is retried, and a finished file is checked off
     * the main thread before its row is redrawn.
     */
    inner class RedownloadCallback : DownloadResultListener {
        override fun onFail(pgId: String?, bannerPath: String?, hash: String?) {
            redownloadBanner(pgId, bannerPath, hash)
        }

        override fun onFinish(pgId: String?, bannerPath: String?, hash: String?, savedFile: String?) {
            // A finish with no saved file is dropped without retry.
            savedFile ?: return
            val file = savedFile

            io.reactivex.internal.operators.observable.ObservableCreate(DamagedImageCheck(file))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    val b = it as Boolean
                    // A damaged banner is deleted and retried under the same per-pgId limit. A
                    // good one redraws only the first row with that pgId so that the banner shows.
                    if (b) {
                        FileUtils.deleteFile(file)
                        redownloadBanner(pgId, bannerPath, hash)
                    } else {
                        if (stickerPackages.size > 0) {
                            var pos = 0
                            for (packageInfo in stickerPackages) {
                                if (packageInfo.pgId == pgId) {
                                    stickerAdapter?.notifyItemChanged(pos)
                                    break
                                }
                                pos++
                            }
                        }
                    }
                }

        }

        inner class DamagedImageCheck(private val path: String): io.reactivex.ObservableOnSubscribe<Boolean>{
            override fun subscribe(e: io.reactivex.ObservableEmitter<Boolean>) {
                val isDamage = FileUtils.isDamagedImage(path)
                e.onNext(isDamage)
            }
        }
    }

    /**
     * Retries are tracked per pgId in redownloadBeans. The first failure adds a bean. Later ones
     * raise count until it reaches 4, after which no new download is started.
     */
    private fun redownloadBanner(pgId: String?, bannerPath: String?, hash: String?) {
        // Without a pgId or bannerPath there is nothing to key the retry by or fetch, so the
        // failure is dropped.
        pgId ?: return
        bannerPath ?: return
        var hasFound = false
        var canDownload = true
        for (bean in redownloadBeans) {
            if (bean.pgId != null && bean.pgId == pgId) {
                hasFound = true
                if (bean.count < 4) {
                    bean.count = bean.count + 1
                } else {
                    canDownload = false
                }
                break
            }
        }

        // The first failure adds a bean and downloads again at once; its starting count comes from
        // RedownloadBean.
        if (!hasFound) redownloadBeans.add(RedownloadBean(pgId, bannerPath))

        // Retries reuse bannerDownloadCallback, so each new failure or damaged file comes back
        // here until the count stops it.
        if (canDownload) StickerDownloader.getInstance().downloadStickerbanner(pgId, bannerPath, hash, bannerDownloadCallback)
    }
}
