/*
 * Shows one font package from the store and lets the user unlock, download and pick it. onCreate
 * reads the package id from the intent, loads its record through greenDAO, fills the title, size
 * and banner, builds the example image list and sets the use button's label. Picking goes through
 * useFont or ensureFontDownloaded. Each returns the id as the activity result when the font file
 * is already in the cache, or else starts a download whose progress comes back through
 * fontProgressListener. The rewarded-ad path (showRewardFontAd, loadRewardedAd, rewardCallback)
 * shares rewardedAd, adLoading and rewardPending, and a reward unlocks the package and then
 * ensures its file is present. Finished downloads post OffsetHolder on EventBus, and unlocks post
 * ElapsedHolder, both carrying fontPgId.
 */
package com.lormevik.photocollage.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lormevik.photocollage.R
import com.lormevik.photocollage.database.greendao.FontPackageInfoDao
import com.lormevik.photocollage.database.model.FontPackageInfo
import com.lormevik.photocollage.widget.CustomRecyclerLayoutManager

import app.ui.callback.BaseActivity
import app.ui.callback.FontFileCheckTask as PreviewLoadTask
import app.ui.callback.FontFileCheckCallback as PreviewLoadCallback
import app.ui.callback.SyncClickListener
import app.ui.callback.FontExampleLoader
import app.ui.callback.FontExamplesConsumer
import app.ui.callback.FontFileCheckTask
import app.ui.callback.FontFileCheckCallback
import app.ui.adapter.ExampleImageAdapter
import app.ui.dialog.UnlockAdsDialog
import app.util.AppUtils
import app.storage.paths.StoragePaths
import app.media.download.FontDownloadManager
import app.media.download.listener.BannerCheckListener
import app.media.download.listener.FontDownloadCallback as FontDownloadListener
import app.media.download.listener.FontFileListener
import app.util.FileUtils
import app.timing.OffsetHolder
import app.timing.ElapsedHolder
import app.db.manager.FontPackageManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import unnamed.FontDetailClickListener

import java.io.File

class ShopFontDetailActivity : BaseActivity() {
    /**
     * Zero means the intent carried no id; onCreate then stops early and leaves fontPackage null.
     */
    private var fontPgId = 0L
    @JvmField
    var fontPackage: FontPackageInfo? = null
    @JvmField
    var downloading = false
    @JvmField
    var exampleAdapter: ExampleImageAdapter? = null
    @JvmField
    val exampleImages = ArrayList<String>()
    @JvmField
    val vipRequestCode = 701
    /**
     * Holds a loaded ad until it is shown; it is set back to null after each show, so one loaded
     * ad is shown at most once.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Guards against starting a second load while one is in flight.
     */
    private var adLoading = false
    /**
     * Records that the user asked for an ad before one was ready; onAdLoaded shows the ad only
     * while this is true.
     */
    private var rewardPending = false
    @JvmField
    var loadingDialog: UnlockAdsDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_font_detail)

        findViewById<ImageView>(R.id.ivBackShopFontDetail).setOnClickListener(FontDetailClickListener(0, this))
        findViewById<RelativeLayout>(R.id.rlUseFont).setOnClickListener(FontDetailClickListener(1, this))
        findViewById<ImageView>(R.id.ivSyncShopFontDetail).setOnClickListener(SyncClickListener(this))
        // The spinner is shown up front and hidden again on each early return below.
        findViewById<ProgressBar>(R.id.pbShopFontDetail).visibility = View.VISIBLE

        // A missing extra reads as 0, which skips everything after it, including the adapter setup
        // and the example loading.
        fontPgId = intent.getLongExtra("extra_font_pg_id", 0L)
        if (fontPgId == 0L) {
            findViewById<ProgressBar>(R.id.pbShopFontDetail).visibility = View.GONE
            return
        }

        val fontPackageDao = FontPackageManager.getInstance().dao as FontPackageInfoDao
        val queryBuilder = fontPackageDao.queryBuilder()
        queryBuilder.where(FontPackageInfoDao.Properties.Id.eq(fontPgId))
        // unique() returns the single row with this id, or null when none matches.
        fontPackage = queryBuilder.unique()
        val pkg = fontPackage
        if (pkg == null) {
            findViewById<ProgressBar>(R.id.pbShopFontDetail).visibility = View.GONE
            return
        }

        findViewById<TextView>(R.id.tvFontPgName).text = pkg.shopTitle
        // The label is the R.string.size text, then a colon, then the package's size field.
        findViewById<TextView>(R.id.tvFontSize).text = "${getString(R.string.size)}: ${pkg.size}"

        // The cached banner is preferred; this flag decides whether to fall back to the server
        // copy.
        var bannerShowed = false
        if (pkg.bannerPath != null) {
            val cacheBannerPath = StoragePaths.getCacheResourcePath("fontBanner" + File.separator + pkg.bannerPath, true)
            // The cached file is used only when it exists and FileUtils does not report it as
            // damaged.
            if (FileUtils.isExist(cacheBannerPath) && !FileUtils.isDamagedImage(cacheBannerPath)) {
                val bannerOptions = RequestOptions().error(R.drawable.banner_shop_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                Glide.with(this).asDrawable().load(cacheBannerPath).apply(bannerOptions).into(findViewById<ImageView>(R.id.ivFontBanner))
                bannerShowed = true
            }
        }

        if (!bannerShowed) {
            val serverBannerPath = StoragePaths.getServerFilePath("FontBanner/${pkg.bannerPath}")
            Glide.with(this).load(serverBannerPath).placeholder(R.drawable.banner_shop_default).into(findViewById<ImageView>(R.id.ivFontBanner))
        }

        // The label depends on fontPackage, so it is set only after the record has loaded.
        updateUseButton()

        // Example image list
        val imageLayoutManager = CustomRecyclerLayoutManager(this)
        imageLayoutManager.orientation = RecyclerView.VERTICAL
        imageLayoutManager.isItemPrefetchEnabled = true
        imageLayoutManager.isSmoothScrollbarEnabled = true
        val exampleList = findViewById<RecyclerView>(R.id.rvFontExamples)
        exampleList.setHasFixedSize(true)
        // Nested scrolling is turned off, and together with setHasFixedSize above this lets the
        // list sit inside the page's own scrolling.
        exampleList.isNestedScrollingEnabled = false
        exampleList.layoutManager = imageLayoutManager
        exampleAdapter = ExampleImageAdapter(this, exampleImages)
        exampleList.adapter = exampleAdapter
        // The loader runs on the io scheduler, and the consumer receives its result on the main
        // thread.
        Observable.create(FontExampleLoader(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FontExamplesConsumer(this))
    }

    /**
     * Sets the label and badge from the VIP state and the package flags. For example, when VIP is
     * needed, the user is not VIP, unlocking is allowed and the package is not unlocked, the label
     * is freeDownload with the play icon. In the branch where VIP is not needed, buying is allowed
     * and the user is not VIP, no label is set; BillingVipActivity is launched with code 701
     * instead, and its result calls back here only if the user has become VIP.
     */
    private fun updateUseButton() {
        val isVip = AppUtils.isVip()
        val isNeedVip = fontPackage?.isNeedVip ?: false
        if (isNeedVip) {
            if (isVip) {
                if (fontPackage?.isDownload ?: false) {
                    findViewById<TextView>(R.id.tvFontDetailUse).setText(R.string.use)
                } else {
                    findViewById<TextView>(R.id.tvFontDetailUse).setText(R.string.download)
                }
            } else if (fontPackage?.isAllowUnlock ?: false) {
                if (fontPackage?.isUnlocked ?: false) {
                    if (fontPackage?.isDownload ?: false) {
                        findViewById<TextView>(R.id.tvFontDetailUse).setText(R.string.use)
                    } else {
                        findViewById<TextView>(R.id.tvFontDetailUse).setText(R.string.download)
                    }
                    findViewById<ImageView>(R.id.ivUseFont).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvFontDetailUse).setText(R.string.freeDownload)
                    findViewById<ImageView>(R.id.ivUseFont).setImageResource(R.drawable.ic_play)
                    findViewById<ImageView>(R.id.ivUseFont).visibility = View.VISIBLE
                }
            } else {
                findViewById<TextView>(R.id.tvFontDetailUse).setText(R.string.use)
                findViewById<ImageView>(R.id.ivUseFont).setImageResource(R.drawable.ic_vip)
                findViewById<ImageView>(R.id.ivUseFont).visibility = View.VISIBLE
            }
        } else {
            if (fontPackage?.isAllowBuy ?: false) {
                if (isVip) {
                    if (fontPackage?.isDownload ?: false) {
                        findViewById<TextView>(R.id.tvFontDetailUse).setText(R.string.use)
                    } else {
                        findViewById<TextView>(R.id.tvFontDetailUse).setText(R.string.download)
                    }
                } else {
                    val intent = Intent(this, BillingVipActivity::class.java)
                    intent.putExtra("extra_from_page", "shop_font_detail")
                    startActivityForResult(intent, vipRequestCode)
                }
            } else {
                if (fontPackage?.isDownload ?: false) {
                    findViewById<TextView>(R.id.tvFontDetailUse).setText(R.string.use)
                } else {
                    findViewById<TextView>(R.id.tvFontDetailUse).setText(R.string.freeDownload)
                }
            }
        }
    }

    /**
     * Returns at once if a load is running or an ad is already held. On success the ad is shown
     * straight away only when the dialog is showing and a show was requested; otherwise it is kept
     * for showRewardFontAd. adLoading is cleared after the ad is stored, so a call in between sees
     * the ad and does not load again.
     */
    fun loadRewardedAd() {
        if (adLoading || rewardedAd != null) return
        adLoading = true
        try {
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID", adRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    adLoading = false
                    // A failed load asks for a retry only when the dialog is on screen; otherwise
                    // the failure passes silently, with adLoading cleared so a later call can try
                    // again.
                    if (loadingDialog != null && loadingDialog!!.isShowing) {
                        loadingDialog?.showRetry()
                    }
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    if (loadingDialog != null && loadingDialog!!.isShowing && rewardPending) {
                        rewardedAd?.show(this@ShopFontDetailActivity, rewardCallback)
                        rewardPending = false
                        rewardedAd = null
                    }
                    adLoading = false
                }
            })
        } catch (e: Exception) {
            // ignore
        }
    }

    // Shows the rewarded ad if it is ready, otherwise starts loading it
    fun showRewardFontAd() {
        // This is set before the check so that an ad arriving later through onAdLoaded still gets
        // shown for this request.
        rewardPending = true
        val ad = rewardedAd
        if (ad != null) {
            ad.show(this, rewardCallback)
            rewardPending = false
            rewardedAd = null
        } else if (!adLoading) {
            loadRewardedAd()
        }
    }

    /**
     * Runs when the user earns the reward. It sets isUnlocked on the in-memory record, redraws the
     * button so it reads Use or Download, then starts ensureFontDownloaded.
     */
    private val rewardCallback = OnUserEarnedRewardListener {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
        rewardedAd = null
        fontPackage?.isUnlocked = true
        updateUseButton()
        EventBus.getDefault().post(ElapsedHolder(fontPgId))
        ensureFontDownloaded()
    }

    /**
     * The font file is looked up at the cache dir, then "fonts", then fontPath. If the file
     * exists, the downloaded flag is saved through FontPackageManager when needed and the package
     * id is returned to the caller; if not, a download starts and the button shows the waiting
     * state.
     */
    fun useFont() {
        val fontAssetPath = StoragePaths.getCacheDirPath() + "fonts" + File.separator + fontPackage?.fontPath
        if (FileUtils.isExist(fontAssetPath)) {
            if (!(fontPackage?.isDownload ?: false)) {
                fontPackage?.isDownload = true
                FontPackageManager.getInstance().update(fontPackage)
            }
            val intent = Intent()
            // The caller gets the package id under the "result_use_font" key.
            intent.putExtra("result_use_font", fontPgId)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            downloading = true
            findViewById<RelativeLayout>(R.id.rlUseFont).setBackgroundColor(Color.TRANSPARENT)
            findViewById<ProgressBar>(R.id.pbDownloadFont).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvFontDetailUse).text = getString(R.string.waiting)
            // Progress, completion and failure come back through fontProgressListener, which
            // updates the button and the downloading flag.
            FontDownloadManager.getInstance().downloadFont(fontPackage?.pgId, fontPackage?.fontPath, fontPackage?.fontHash ?: null, fontProgressListener)
        }
    }

    /**
     * Unlike useFont, this never finishes the activity. When the file exists but is not yet marked
     * downloaded, it plays a timed progress animation instead of writing the flag to the database.
     */
    fun ensureFontDownloaded() {
        // Set before the branch. On the file-present path it is cleared at once if already marked
        // downloaded, or else when the progress animation reaches 100.
        downloading = true
        // Uses the same path rule as useFont, so both methods agree on whether the font is
        // present.
        val fontAssetPath = StoragePaths.getCacheDirPath() + "fonts" + File.separator + fontPackage?.fontPath
        if (FileUtils.isExist(fontAssetPath)) {
            if (!(fontPackage?.isDownload ?: false)) {
                findViewById<RelativeLayout>(R.id.rlUseFont).setBackgroundColor(Color.TRANSPARENT)
                findViewById<ProgressBar>(R.id.pbDownloadFont).visibility = View.VISIBLE
                startProgressAnimation()
            } else {
                downloading = false
            }
        } else {
            findViewById<RelativeLayout>(R.id.rlUseFont).setBackgroundColor(Color.TRANSPARENT)
            findViewById<ProgressBar>(R.id.pbDownloadFont).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvFontDetailUse).text = getString(R.string.waiting)
            FontDownloadManager.getInstance().downloadFont(fontPackage?.pgId, fontPackage?.fontPath, fontPackage?.fontHash ?: null, fontProgressListener)
        }
    }

    /**
     * Animates 0 to 100 over 3000 ms with ease-in and ease-out. Each frame sets the bar and an
     * "n%" label. ValueAnimator ends on its end value, so the final frame takes the 100 branch,
     * which restores the button, marks isDownload, clears downloading and posts OffsetHolder.
     */
    private fun startProgressAnimation() {
        val progressBar = findViewById<ProgressBar>(R.id.pbDownloadFont)
        progressBar.progress = 0
        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = 3000L
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener {
            val progress = it.animatedValue as Int
            findViewById<ProgressBar>(R.id.pbDownloadFont).progress = progress
            findViewById<TextView>(R.id.tvFontDetailUse).text = "$progress%"
            if (progress >= 100) {
                findViewById<RelativeLayout>(R.id.rlUseFont).setBackgroundResource(R.drawable.bg_corner5_black_ripple)
                findViewById<ProgressBar>(R.id.pbDownloadFont).visibility = View.GONE
                findViewById<TextView>(R.id.tvFontDetailUse).setText(R.string.use)
                fontPackage?.isDownload = true
                downloading = false
                EventBus.getDefault().post(OffsetHolder(fontPgId))
            }
        }
        animator.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored; only the VIP status read fresh from AppUtils decides whether
        // the button is redrawn.
        if (requestCode == vipRequestCode && AppUtils.isVip()) {
            updateUseButton()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Errors from dismissing the dialog during teardown are swallowed.
        try {
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Emits one Boolean from FileUtils.isDamagedImage on whichever thread subscribes;
     * bannerCheckListener subscribes on io.
     */
    class DamagedImageCheck(val path: String) : ObservableOnSubscribe<Boolean> {
        override fun subscribe(emitter: ObservableEmitter<Boolean>) {
            emitter.onNext(FileUtils.isDamagedImage(path))
        }
    }

    /**
     * A file that already exists is routed into onDownload with a null hash, so "already present"
     * and "just finished" end in the same UI state.
     */
    private val fontProgressListener = object : FontDownloadListener {
        override fun onExist(path: String?) {
            onDownload(path, null)
        }

        override fun onProgress(progress: Int) {
            runOnUiThread(object : Runnable {
                override fun run() {
                    // Reports of zero or below are skipped, so the bar and the label keep their
                    // waiting state until real progress arrives.
                    if (progress > 0) {
                        findViewById<ProgressBar>(R.id.pbDownloadFont).progress = progress
                        findViewById<TextView>(R.id.tvFontDetailUse).text = "$progress%"
                    }
                }
            })
        }

        override fun onDownload(path: String?, fontHash: String?) {
            // The flag is cleared on the calling thread before the UI update is posted to the main
            // thread.
            downloading = false
            runOnUiThread(object : Runnable {
                override fun run() {
                    findViewById<RelativeLayout>(R.id.rlUseFont).setBackgroundResource(R.drawable.bg_corner5_black_ripple)
                    findViewById<ProgressBar>(R.id.pbDownloadFont).visibility = View.GONE
                    findViewById<TextView>(R.id.tvFontDetailUse).setText(R.string.use)
                    fontPackage?.isDownload = true
                    EventBus.getDefault().post(OffsetHolder(fontPgId))
                }
            })
        }

        // A failure restores the button with the Download label and leaves isDownload unchanged,
        // so the user can start again.
        override fun onFail() {
            downloading = false
            runOnUiThread(object : Runnable {
                override fun run() {
                    findViewById<RelativeLayout>(R.id.rlUseFont).setBackgroundResource(R.drawable.bg_corner5_black_ripple)
                    findViewById<ProgressBar>(R.id.pbDownloadFont).visibility = View.GONE
                    findViewById<TextView>(R.id.tvFontDetailUse).setText(R.string.download)
                }
            })
        }
    }

    @JvmField
    val fontFileListener = object : FontFileListener {
        override fun onDownload(fontHash: String?) {
            if (destroyed) return
            if (fontHash != null) {
                Observable.create(FontFileCheckTask(fontHash)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FontFileCheckCallback(this@ShopFontDetailActivity, fontHash))
            }
        }

        override fun onFail(reason: String?) {}
    }

    @JvmField
    val bannerCheckListener = object : BannerCheckListener {
        override fun onFinish(name: String?, packageName: String?, cachePath: String?, fontName: String?) {
            cachePath ?: return
            Observable.create(DamagedImageCheck(cachePath)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Boolean> {
                override fun accept(isBrokenImage: Boolean) {
                    if (isBrokenImage) {
                        FileUtils.deleteFile(cachePath)
                        return
                    }
                    if (destroyed) return
                    val bannerOptions = RequestOptions().error(R.drawable.banner_shop_default).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    Glide.with(this@ShopFontDetailActivity).load(cachePath).apply(bannerOptions).into(findViewById<ImageView>(R.id.ivFontBanner))
                }
            })
        }

        override fun onFail(name: String?, packageName: String?, fontName: String?) {}
    }

    @JvmField
    val previewDownloadListener = object : FontFileListener {
        override fun onDownload(fontHash: String?) {
            if (destroyed) return
            if (fontHash != null) {
                Observable.create(PreviewLoadTask(fontHash)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(PreviewLoadCallback(this@ShopFontDetailActivity, fontHash))
            }
        }

        override fun onFail(reason: String?) {}
    }
}
