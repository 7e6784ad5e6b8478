/*
 * Shows the shop list of background packages and drives their unlock and download. The list first
 * comes from the local database, sorted by sortNumber. A server request then runs; a successful
 * response is stored and the list is reloaded, and banner images are fetched in the background.
 * Tapping a package's use button picks one of four outcomes from its VIP, buy and unlock flags:
 * use it, download it, ask the host for VIP, or open a rewarded-ad unlock dialog. A download runs
 * an animated progress value from 0 to 99 while ResourceDownloader fetches the files; a
 * per-package callback counts the files and marks the package downloaded once the count reaches
 * bgSum. The packages list, the adapter, the redownload queue and the ad flags are shared by all
 * of these paths and are only touched on the main thread after each io hop.
 */
package app.resource

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lormevik.photocollage.AppApplication
import com.lormevik.photocollage.R
import com.lormevik.photocollage.database.model.BackgroundPackageInfo
import com.lormevik.photocollage.module.server.response.ResponseBackgroundPackage
import com.lormevik.photocollage.widget.CustomRecyclerLayoutManager
import app.ui.adapter.BackgroundPackageAdapter
import app.model.DownloadItem
import app.model.RedownloadBean
import app.db.manager.BackgroundPackageManager as DbBackgroundPackageService
import app.ui.dialog.UnlockAdsDialog
import app.util.AppUtils
import app.ui.module.server.ResourceDownloader
import app.ui.module.server.callback.BackgroundPackageCallback
import app.download.listener.DownloadResultListener as BannerDownloadCallback
import app.download.listener.DownloadListener as DownloadProgressListener
import app.storage.paths.StoragePaths
import app.util.FileUtils
import app.common.AnimationUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.File

class BackgroundShopFragment : ResourceFragment() {
    class BannerTag {
        var url: String? = null
        var path: String? = null
        var hash: String? = null
    }

    /**
     * Callbacks to the host; the item listener below calls onPackageClick, onVipRequest and
     * onUseBackgroundPackage.
     */
    interface BackgroundPackageListener {
        fun onPackageClick(pgId: Long)
        fun onVipRequest(pgId: String)
        fun onVipUnlock(pgId: String)
        fun onUseBackgroundPackage(pgId: Long)
    }

    /**
     * One RedownloadBean per pgId, whose count is read and raised by redownloadBanner to limit
     * banner retries.
     */
    private val redownloadQueue = java.util.ArrayList<RedownloadBean>()
    private var adapter: BackgroundPackageAdapter? = null
    /**
     * The same list instance is handed to every adapter built in loadPackages and is refilled in
     * place, so an index in it is also the adapter position used with notifyItemChanged.
     */
    private var packages: ArrayList<BackgroundPackageInfo> = ArrayList()
    @JvmField
    var listener: BackgroundPackageListener? = null
    @JvmField
    var unlockDialog: UnlockAdsDialog? = null
    @JvmField
    var rewardAd: com.google.android.gms.ads.rewarded.RewardedAd? = null
    /**
     * adLoading stops a second ad load from starting while one is in flight; it is cleared in both
     * load callbacks.
     */
    private var adLoading = false
    /**
     * Set by showRewardBgAd so that a load finishing later shows the ad at once instead of only
     * caching it.
     */
    private var showRewardAfterLoad = false
    /**
     * Package id of the latest ad request; onAdLoaded reads it rather than a captured value, so
     * the most recent request wins.
     */
    private var rewardPgId = 0L
    /**
     * Reads every stored package on the io scheduler and emits the sorted list once, without
     * calling onComplete.
     */
    object LocalPackagesLoader : ObservableOnSubscribe<List<BackgroundPackageInfo>> {
        override fun subscribe(e: ObservableEmitter<List<BackgroundPackageInfo>>) {
            // On an empty table an empty list is emitted, so the loadPackages subscriber still runs.
            val packages = DbBackgroundPackageService.getInstance().allBackgroundPackages as ArrayList<BackgroundPackageInfo>
            if (packages.size > 0) {
                if (packages.size > 1) {
                    packages.sortWith(PackageSortComparator())
                }
            }
            e.onNext(packages)
        }

        /**
         * Orders packages by ascending sortNumber; for example, sortNumbers 3, 1, 2 come out as 1,
         * 2, 3.
         */
        class PackageSortComparator : Comparator<BackgroundPackageInfo> {
            override fun compare(o1: BackgroundPackageInfo, o2: BackgroundPackageInfo): Int {
                return compareValues(o1.sortNumber, o2.sortNumber)
            }
        }
    }

    /**
     * Handles the server package list; both branches clear resourcesShown first so that later
     * retry taps are not ignored.
     */
    private val packagesCallback = object : BackgroundPackageCallback {
        override fun onSuccess(responseBackgroundPackages: List<ResponseBackgroundPackage>) {
            resourcesShown = false
            if (destroyed) return
            if (requireView().findViewById<ProgressBar>(R.id.pbShopBackgroundPackages).visibility == View.VISIBLE) {
                requireView().findViewById<ProgressBar>(R.id.pbShopBackgroundPackages).visibility =
                    View.GONE
            }
            // The local list is reloaded only when the store reports a change; the reload passes
            // true, so it also hides the spinner and shows the retry panel if the list is still
            // empty.
            if (DbBackgroundPackageService.getInstance()
                    .setBackgroundPackages(responseBackgroundPackages)
            ) {
                loadPackages(true)
            }
            // Banner fetching starts for every response, whether or not the stored list changed.
            Observable.create(BackgroundBannerSource(responseBackgroundPackages))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    BackgroundBannerDownloader(
                        this@BackgroundShopFragment
                    )
                )
        }

        // On failure, the retry panel appears only if nothing was loaded from the database.
        override fun onFail() {
            resourcesShown = false
            if (destroyed) return
            requireView().findViewById<ProgressBar>(R.id.pbShopBackgroundPackages).visibility =
                View.GONE
            showRetryIfEmpty()
        }
    }

    /**
     * The cached list is shown first so that packages are visible while the server request is
     * still running.
     */
    override fun initResources() {
        loadPackages(false)
        asyncResources()
    }

    /**
     * Shows the spinner before the request; packagesCallback hides it again on either result.
     */
    fun asyncResources() {
        requireView().findViewById<ProgressBar>(R.id.pbShopBackgroundPackages).visibility = View.VISIBLE
        ResourceDownloader.getInstance().loadBackgroundPackages(0, packagesCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_shop_background, container, false)
    }

    /**
     * Sets up a vertical list and the retry tap, which is ignored while resourcesShown is true and
     * otherwise shows a loading label and disables the empty panel until the request returns.
     */
    override fun initView() {
        super.initView()
        val layoutManager = CustomRecyclerLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rvShopBackgrounds).layoutManager =
            layoutManager
        requireView().findViewById<RelativeLayout>(R.id.rlTryAgainBackground)
            .setOnClickListener {
                if (resourcesShown) return@setOnClickListener
                requireView().findViewById<TextView>(R.id.tvTryAgainBackground).setText(R.string.loading)
                requireView().findViewById<LinearLayout>(R.id.llBackgroundEmpty).isClickable = false
                asyncResources()
            }
    }

    /**
     * Dismisses a visible unlock dialog so it does not outlive the fragment; any exception from
     * dismissing is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (unlockDialog != null && unlockDialog!!.isShowing) {
                unlockDialog!!.dismiss()
                unlockDialog = null
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val packageItemListener = object : BackgroundPackageAdapter.BackgroundPackageItemListener {
        override fun onItemClick(pkg: BackgroundPackageInfo?) {
            if (pkg == null) return
            if (listener != null) {
                listener!!.onPackageClick(pkg.getId())
            }
        }

        // Chooses what the use button does. A VIP-only package is used or downloaded for VIP
        // users; for other users it goes through the ad unlock when isAllowUnlock is set, and
        // otherwise VIP is requested. A buyable package needs VIP. A free package is used or
        // downloaded directly. For example, a VIP-only, unlockable package unlocked 25 hours ago
        // gives an interval of at least 86400000 ms, so the ad dialog opens; one unlocked 2 hours
        // ago is used or downloaded.
        override fun onUseClick(pkg: BackgroundPackageInfo?) {
            if (pkg == null) return
            val isVip = AppUtils.isVip()
            if (pkg.isNeedVip) {
                if (isVip) { // vip
                    if (pkg.isDownload) {
                        // 使用
                        if (listener != null) {
                            listener!!.onUseBackgroundPackage(pkg.getId())
                        }
                    } else {
                        downloadBackground(pkg)
                    }
                } else { // 不是vip
                    if (pkg.isAllowUnlock) {
                        val unlockTimeInterval =
                            System.currentTimeMillis() - pkg.unlockTime
                        // an unlock lasts one day
                        if (unlockTimeInterval >= 86400000L) {
                            // The ad load starts before the dialog opens so it may already be
                            // ready when the user asks to watch it.
                            loadRewardAd(pkg.id)
                            // The dialog image is the package icon, or else the cached banner path
                            // built under the bgBanner folder.
                            var bannerPath = pkg.iconPath
                            if (TextUtils.isEmpty(bannerPath)) {
                                val bannerDir = AnimationUtil.builder("bgBanner").append(File.separator).append(pkg.bannerPath).toString()
                                bannerPath = StoragePaths.getCacheResourcePath(bannerDir, true)
                            }
                            val title = getString(R.string.watchAdUnlock)
                            val message = getString(R.string.unlockAdLoading)
                            val retry = getString(R.string.retryUnlockAd)
                            // When the image file is absent, the dialog uses a bundled default
                            // banner instead.
                            if (FileUtils.isExist(bannerPath)) {
                                unlockDialog = UnlockAdsDialog(
                                    context,
                                    title,
                                    bannerPath,
                                    message,
                                    retry,
                                    BackgroundPurchaseListener(this@BackgroundShopFragment, pkg)
                                )
                                unlockDialog!!.show()
                            } else {
                                unlockDialog = UnlockAdsDialog(
                                    context,
                                    title,
                                    R.drawable.banner_shop_default,
                                    message,
                                    retry,
                                    BackgroundPurchaseListener(this@BackgroundShopFragment, pkg)
                                )
                                unlockDialog!!.show()
                            }
                        } else {
                            // 可以使用
                            if (pkg.isDownload) {
                                // 使用
                                if (listener != null) {
                                    listener!!.onUseBackgroundPackage(pkg.getId())
                                }
                            } else {
                                downloadBackground(pkg)
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener!!.onVipRequest(pkg.pgId)
                        }
                    }
                }
            } else {
                // Packages outside the VIP-only group are either buyable, which only VIP users may
                // use, or free.
                if (pkg.isAllowBuy) { // 解锁
                    if (isVip) {
                        if (pkg.isDownload) {
                            // 使用
                            if (listener != null) {
                                listener!!.onUseBackgroundPackage(pkg.getId())
                            }
                        } else {
                            downloadBackground(pkg)
                        }
                    } else {
                        if (listener != null) {
                            listener!!.onVipRequest(pkg.pgId)
                        }
                    }
                } else { // 免费
                    if (pkg.isDownload) {
                        // 使用
                        if (listener != null) {
                            listener!!.onUseBackgroundPackage(pkg.getId())
                        }
                    } else {
                        downloadBackground(pkg)
                    }
                }
            }
        }
    }

    /**
     * Starts or replays a download. The adapter gets at most one DownloadItem per pgId, so
     * repeated taps do not add duplicate progress rows. The files are looked up under
     * <cache>/rescache/backgrounds/<name>/, and an animator drives the shown progress while the
     * real download runs.
     */
    fun downloadBackground(pkg: BackgroundPackageInfo) {
        if (adapter != null) {
            val pgId = pkg.pgId
            adapter!!.setDownloading(true)
            var isExist = false
            for (item in adapter!!.downloadItems) {
                if (item.pgId == pgId) {
                    isExist = true
                    break
                }
            }
            if (!isExist) {
                val item = DownloadItem()
                item.pgId = pgId
                val index = adapter!!.getPackageIndex(item.pgId)
                adapter!!.downloadItems.add(item)
                if (index > -1) {
                    adapter!!.notifyItemChanged(index)
                }
            }
        }
        val bgPath = AnimationUtil.builder("backgrounds").append(File.separator).append(pkg.getName()).append(File.separator).toString()
        // 进度逻辑
        val animator = ValueAnimator.ofInt(0, 99)
        // Internal cache is used when external storage is removable and not mounted; otherwise the
        // external cache directory is used.
        val suffix: String = if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
            AppApplication.instance.cacheDir.path
        } else {
            AppApplication.instance.externalCacheDir!!.path
        }
        val downloadPath =
            AnimationUtil.concat(suffix, File.separator, "rescache")
        val desFile = File(downloadPath)
        if (!desFile.exists()) {
            desFile.mkdirs()
        }
        var savePath = ""
        // Joins the paths without doubling the separator; for example, "/c/rescache" and
        // "backgrounds/Sky/" give "/c/rescache/backgrounds/Sky/".
        savePath = if (bgPath.startsWith(File.separator)) {
            AnimationUtil.concat(downloadPath, bgPath)
        } else {
            AnimationUtil.concat(downloadPath, File.separator, bgPath)
        }
        // Keeps the trailing separator so that the path always names the package folder itself.
        if (!savePath.endsWith(File.separator)) {
            savePath = AnimationUtil.concat(savePath, File.separator)
        }
        val saveFile = File(savePath)
        // Creates the parent folder, here .../rescache/backgrounds, so that the downloader has a
        // place to write.
        if (!saveFile.parentFile!!.exists()) {
            saveFile.parentFile!!.mkdirs()
        }
        // A package counts as cached when its folder holds at least bgSum files whose names lack
        // "icon". For example, with bgSum 12, a folder with 12 images plus icon.png gives sumFiles
        // 12, so the package is cached. A bgSum of 0 never counts as cached.
        var isCached = false
        if (saveFile.exists()) {
            val children = saveFile.list()
            if (children != null) {
                var sumFiles = 0
                var isHaveBackground = false
                for (child in children) {
                    if (!child.contains("icon")) {
                        sumFiles++
                        isHaveBackground = true
                    }
                }
                if (pkg.bgSum > 0 && sumFiles >= pkg.bgSum && isHaveBackground) {
                    isCached = true
                }
            }
        }
        // A download is given 10 seconds of animation, and a cached package replays a 3-second
        // one.
        val duration = if (!isCached) 10000L else 3000L
        if (!isCached) {
            // Only an uncached package is fetched; its callback cancels the animator once all
            // files are counted.
            ResourceDownloader.getInstance().downloadBackgrounds(
                pkg.pgId, pkg.name, false,
                BackgroundDownloadCallback(pkg, pkg.bgSum, animator)
            )
        }
        val finalIsCached = isCached
        animator.duration = duration
        animator.interpolator = AccelerateDecelerateInterpolator()
        // Each frame writes the value into the package's DownloadItem and refreshes its row, if
        // both are still found in the adapter.
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val value = valueAnimator.animatedValue as Int
            if (adapter != null) {
                val pgId = pkg.pgId
                val index = adapter!!.findDownloadItemIndex(pgId)
                if (index > -1) {
                    val item = adapter!!.getDownloadItem(index)
                    item.progress = value
                    val position = adapter!!.getPackageIndex(pgId)
                    if (position > -1) {
                        adapter!!.notifyItemChanged(position)
                    }
                }
            }
            // For a cached package, reaching 99 marks it downloaded, persists that and stops the
            // animation.
            if (finalIsCached && value >= 99) {
                pkg.isDownload = true
                if (adapter != null) {
                    adapter!!.downloadDone(pkg.pgId)
                }
                DbBackgroundPackageService.getInstance().update(pkg)
                animator.cancel()
            }
        }
        animator.start()
    }

    @JvmField
    val bannerDownloadCallback: BannerDownloadCallback = object : BannerDownloadCallback {
        override fun onFinish(pgId: String?, bannerName: String?, localBannerPath: String?, localIconPath: String?) {
            val checker = DamagedImageChecker(localIconPath)
            Observable.create(checker).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean) {
                        if (aBoolean) {
                            FileUtils.deleteFile(localIconPath)
                            redownloadBanner(pgId, bannerName, localBannerPath)
                        } else {
                            if (packages.size > 0) {
                                for ((index, pkg) in packages.withIndex()) {
                                    if (pkg.name != null && pkg.pgId == pgId) {
                                        adapter?.notifyItemChanged(index)
                                        return
                                    }
                                }
                            }
                        }
                    }
                })
        }

        // A failed banner goes through the same capped retry as a damaged one.
        override fun onFail(pgId: String?, folder: String?, savePath: String?) {
            redownloadBanner(pgId, folder, savePath)
        }
    }

    /**
     * Emits once whether the image at path is damaged, so the check can run off the main thread.
     */
    internal class DamagedImageChecker(private val path: String?) : ObservableOnSubscribe<Boolean> {
        override fun subscribe(e: ObservableEmitter<Boolean>) {
            val damaged = FileUtils.isDamagedImage(path)
            e.onNext(damaged)
        }
    }

    /**
     * Marks the package with this database id as downloaded and persists it; an unknown id makes
     * find return null and indexOf return -1, so nothing happens.
     */
    override fun downloadById(id: Long) {
        if (packages.size > 0) {
            val item: BackgroundPackageInfo? = packages.find { backgroundItem -> backgroundItem.id == id }
            val idx: Int =  packages.indexOf(item)
            if (idx > -1 && item != null) {
                item.isDownload = true
                DbBackgroundPackageService.getInstance().update(item)
                if (adapter != null) {
                    adapter!!.notifyItemChanged(idx)
                }
            }
        }
    }

    /**
     * Stamps the unlock time with now, which starts the 24-hour window that onUseClick checks.
     */
    override fun unlockById(id: Long) {
        if (packages.size > 0) {
            val item: BackgroundPackageInfo? = packages.find { backgroundItem -> backgroundItem.id == id }
            val idx: Int = packages.indexOf(item)
            if (idx > -1 && item != null) {
                item.unlockTime = System.currentTimeMillis()
                DbBackgroundPackageService.getInstance().update(item)
                adapter?.notifyItemChanged(idx)
            }
        }
    }

    /**
     * Counts every file result, success or failure, for one package download, and marks the
     * package done once the count reaches totalCount. The count is raised before the destroyed
     * check so that it stays accurate. For example, with totalCount 5, four successes and one
     * failure make the fifth callback's consumer see 5 >= 5 and finish.
     */
    internal inner class BackgroundDownloadCallback(
        private val info: BackgroundPackageInfo,
        private val totalCount: Int,
        private val animator: ValueAnimator
    ) : DownloadProgressListener {
        private var downloadedCount = 0
        override fun onDownload(path: String) {
            downloadedCount++
            if (destroyed) return
            Observable.create(BannerDownloadEmitter(path)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BannerDownloadProgressConsumer())
        }

        override fun onFail(path: String) {
            downloadedCount++
            if (destroyed) return
            Observable.create(BannerFailEmitter()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BannerFailConsumer())
        }

        /**
         * Decides from downloadedCount, not from the emitted value, whether the download is
         * complete.
         */
        internal inner class BannerFailConsumer : Consumer<Int> {
            override fun accept(integer: Int) {
                if (downloadedCount >= totalCount) {
                    info.isDownload = true
                    if (adapter != null) {
                        adapter!!.downloadDone(info.pgId)
                    }
                    DbBackgroundPackageService.getInstance().update(info)
                    animator.cancel()
                }
            }
        }

        /**
         * The emitted value exists only to trigger the consumer on the main thread.
         */
        private inner class BannerFailEmitter : ObservableOnSubscribe<Int> {
            override fun subscribe(e: ObservableEmitter<Int>) {
                val value =
                    (downloadedCount.toFloat() / totalCount).toInt()
                e.onNext(value)
            }
        }

        /**
         * A damaged file is deleted on the io thread but still counts toward the total.
         */
        private inner class BannerDownloadEmitter(private val path: String) : ObservableOnSubscribe<Int> {
            override fun subscribe(e: ObservableEmitter<Int>) {
                val value =
                    (downloadedCount.toFloat() / totalCount).toInt()
                if (FileUtils.isDamagedImage(path)) {
                    FileUtils.deleteFile(path)
                }
                e.onNext(value)
            }
        }

        /**
         * Completing here marks the package downloaded, tells the adapter, persists the flag and
         * stops the progress animation.
         */
        private inner class BannerDownloadProgressConsumer :
            Consumer<Int> {
            override fun accept(integer: Int) {
                if (downloadedCount >= totalCount) {
                    info.isDownload = true
                    if (adapter != null) {
                        adapter!!.downloadDone(info.pgId)
                    }
                    DbBackgroundPackageService.getInstance().update(info)
                    animator.cancel()
                }
            }
        }

    }

    /**
     * Loads the stored list on the io scheduler and, on the main thread, replaces packages only
     * when the result is non-empty, so an empty table keeps the current list. The adapter is
     * rebuilt and attached each time. Nothing is done if the view is gone by then.
     */
    fun loadPackages(afterServerList: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.pbShopBackgroundPackages).visibility = View.VISIBLE
        Observable.create(LocalPackagesLoader).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { info ->
            if (view == null) return@subscribe

            if (info != null && info.size > 0){
                packages.clear()
                packages.addAll(info)
                requireView().findViewById<LinearLayout>(R.id.llBackgroundEmpty).visibility = View.GONE
            }

            adapter = BackgroundPackageAdapter(requireContext(), packages, packageItemListener)
            requireView().findViewById<RecyclerView>(R.id.rvShopBackgrounds).adapter = adapter
            // The spinner is hidden when there is something to show, or after the reload that
            // follows a server response.
            if (packages.size > 0) {
                requireView().findViewById<ProgressBar>(R.id.pbShopBackgroundPackages).visibility = View.GONE
            }
            if (afterServerList) {
                requireView().findViewById<ProgressBar>(R.id.pbShopBackgroundPackages).visibility = View.GONE
                showRetryIfEmpty()
            }
        }
    }

    /**
     * Shows the clickable retry panel when no packages are loaded, and hides it otherwise.
     */
    private fun showRetryIfEmpty() {
        if (packages.size == 0) {
            requireView().findViewById<LinearLayout>(R.id.llBackgroundEmpty).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvTryAgainBackground)
                .setText(R.string.tryAgain)
            requireView().findViewById<LinearLayout>(R.id.llBackgroundEmpty).isClickable =
                true
        } else {
            requireView().findViewById<LinearLayout>(R.id.llBackgroundEmpty).visibility =
                View.GONE
        }
    }

    /**
     * rewardPgId is updated even when the load is skipped, so a pending load serves the latest
     * package. A load is skipped while one is running or when an ad is already cached.
     */
    fun loadRewardAd(pgId: Long) {
        rewardPgId = pgId
        if (adLoading) {
            return
        }
        if (rewardAd != null) {
            return
        }
        adLoading = true
        com.google.android.gms.ads.rewarded.RewardedAd.load(
            activity,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            com.google.android.gms.ads.AdRequest(com.google.android.gms.ads.AdRequest.Builder()),
            object : com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedInterstitialAd: com.google.android.gms.ads.rewarded.RewardedAd) {
                    rewardAd = rewardedInterstitialAd
                    // An ad is shown at once only if the dialog is still open and the user already
                    // asked; it is then dropped, because a rewarded ad is shown only once.
                    if (unlockDialog != null && unlockDialog!!.isShowing && showRewardAfterLoad) {
                        rewardAd?.show(activity, BackgroundUnlockRewardListener(this@BackgroundShopFragment, rewardPgId))
                        rewardAd = null
                        showRewardAfterLoad = false
                    }
                    adLoading = false
                }

                // When loading fails, an open dialog offers a retry if its retryEnabled flag is
                // set.
                override fun onAdFailedToLoad(loadAdError: com.google.android.gms.ads.LoadAdError) {
                    adLoading = false
                    if (unlockDialog != null && unlockDialog!!.isShowing) {
                        if (unlockDialog != null && unlockDialog!!.retryEnabled) {
                            unlockDialog!!.showRetry()
                        }
                    }
                }
            })
    }

    /**
     * Shows a cached ad, or starts a load whose onAdLoaded will show it because
     * showRewardAfterLoad is set; if a load is already running, only the flag is needed.
     */
    fun showRewardBgAd(pgId: Long) {
        showRewardAfterLoad = true
        rewardPgId = pgId
        val ad = rewardAd
        if (ad != null) {
            ad.show(activity, BackgroundUnlockRewardListener(this, pgId))
            rewardAd = null
            showRewardAfterLoad = false
        } else if (!adLoading) {
            loadRewardAd(pgId)
        }
    }

    /**
     * The first failure for a pgId adds a queue entry and downloads again. Later failures raise
     * the entry's count while it is below 4 and download again. For example, a count of 3 becomes
     * 4 and one more attempt runs; the next failure finds 4 and stops. A null pgId or folder is
     * ignored.
     */
    private fun redownloadBanner(pgId: String?, folder: String?, savePath: String?) {
        if (pgId == null || folder == null) return
        var isExist = false
        var isContinue = false
        // a failed banner is downloaded again at most 4 times
        for (info in redownloadQueue) {
            if (info.pgId != pgId) continue
            isExist = true
            if (info.count < 4) {
                info.count++
                isContinue = true
                break
            }
        }
        if (!isExist) {
            redownloadQueue.add(RedownloadBean(pgId, folder))
        }
        if (!isExist || isContinue) {
            ResourceDownloader.getInstance().downloadBgBanner(pgId, folder, savePath, bannerDownloadCallback)
        }
    }
}
