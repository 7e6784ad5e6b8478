/*
 * Handles the sticker shop detail screen's close button and its main button. The main button sorts
 * packs into VIP-only, buyable and free tiers, in that order. It ends in returnSelectedSticker
 * when the pack is downloaded, startProgressAnimation when it is not, a rewarded-ad unlock dialog,
 * or BillingVipActivity for a result with requestCode. An unlock is judged by the time elapsed
 * since getUnlockTime, not by a stored unlocked flag.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.ShopStickerDetailActivity;

import app.util.AppUtils;
import app.storage.paths.StoragePaths;
import app.ui.callback.ShopStickerAdListener;
import app.ui.dialog.UnlockAdsDialog;
import app.util.FileUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class StickerDetailClickListener
    implements View.OnClickListener
{
    /**
     * 0 closes the screen and 1 runs the sticker decision; anything else throws.
     */
    public final int action;
    public final Object activity;

    @Override
    public final void onClick(View paramView)
    {
        switch (this.action)
        {
            case 1:
            {
                ShopStickerDetailActivity _this = (ShopStickerDetailActivity) this.activity;
                int value = ShopStickerDetailActivity.DEFAULT_INDEX;

                boolean _isVip = AppUtils.isVip();
                // A null stickerPackage reads every flag as false, so it skips both paid tiers and
                // ends in startProgressAnimation.
                if ((_this.stickerPackage != null) ? _this.stickerPackage.getIsNeedVip() : false)
                {
                    // A VIP user gets a VIP-only pack straight away, with startProgressAnimation
                    // when it is not yet downloaded.
                    if (_isVip)
                    {
                        if ((_this.stickerPackage != null) ? _this.stickerPackage.getIsDownload() : false)
                        {
                            _this.returnSelectedSticker();
                        }
                        else
                        {
                            _this.startProgressAnimation();
                        }
                    }
                    else if ((_this.stickerPackage != null) ? _this.stickerPackage.getIsAllowUnlock() : false)
                    {
                        // an unlock stays valid for one day
                        boolean _isStillUnlocked = (System.currentTimeMillis() -
                                ((_this.stickerPackage != null) ? _this.stickerPackage.getUnlockTime() : 0L)) < 86400000;
                        // Example: an unlock 2 hours ago gives 7,200,000 ms, under 86,400,000, so
                        // the pack is usable; 25 hours gives 90,000,000, and the ad dialog appears
                        // again. An unlock time in the future gives a negative difference and also
                        // counts as unlocked.
                        if (_isStillUnlocked)
                        {
                            if ((_this.stickerPackage != null) ? _this.stickerPackage.getIsDownload() : false)
                            {
                                _this.returnSelectedSticker();
                            }
                            else
                            {
                                _this.startProgressAnimation();
                            }
                        }
                        else
                        {
                            // The reward ad starts loading before the dialog is built, and the
                            // dialog replaces any earlier loadingDialog reference.
                            _this.loadRewardAd();
                            String watchText = _this.getString(R.string.watchAdUnlock);
                            Intrinsics.checkExpressionValueIsNotNull(watchText, "getString(R.string.watchAdUnlock)");

                            // The package's own icon is preferred; if it is empty or not on disk,
                            // the banner at stickerBanner/<bannerPath> in the cache resource
                            // folder is tried instead. A null path is checked as an empty string.
                            String iconPath = (_this.stickerPackage != null) ? _this.stickerPackage.getIconPath() : null;
                            if (TextUtils.isEmpty(iconPath) || !FileUtils.INSTANCE.isExist((iconPath == null) ? "" : iconPath))
                            {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("stickerBanner");
                                stringBuilder.append(File.separator);
                                stringBuilder.append((_this.stickerPackage != null) ? _this.stickerPackage.getBannerPath() : null);
                                iconPath = StoragePaths.getCacheResourcePath(stringBuilder.toString(), true);
                            }

                            // If neither file exists, the default drawable is used. Both dialogs
                            // route their choices through ShopStickerAdListener.
                            if (FileUtils.INSTANCE.isExist((iconPath == null) ? "" : iconPath))
                            {
                                _this.loadingDialog = new UnlockAdsDialog(_this,
                                        watchText, iconPath,
                                        _this.getString(R.string.unlockAdLoading),
                                        _this.getString(R.string.retryUnlockAd),
                                        new ShopStickerAdListener(_this));

                                _this.loadingDialog.show();
                            }
                            else
                            {
                                _this.loadingDialog = new UnlockAdsDialog(_this,
                                        watchText, R.drawable.banner_shop_default,
                                        _this.getString(R.string.unlockAdLoading),
                                        _this.getString(R.string.retryUnlockAd),
                                        new ShopStickerAdListener(_this));

                                _this.loadingDialog.show();
                            }
                        }
                    }
                    else
                    {
                        // Non-VIP users of a VIP-only pack that allows no unlock go to the
                        // purchase screen for a result under requestCode.
                        int requestCode = _this.requestCode;
                        Intent intent = new Intent(_this, BillingVipActivity.class);
                        intent.putExtra("extra_from_page", "shop_sticker_detail");
                        _this.startActivityForResult(intent, requestCode);
                    }
                }
                else if ((_this.stickerPackage != null) ? _this.stickerPackage.getIsAllowBuy() : false)
                {
                    // Buyable packs have no ad unlock; non-VIP users go straight to purchase.
                    if (_isVip)
                    {
                        if ((_this.stickerPackage != null) ? _this.stickerPackage.getIsDownload() : false)
                        {
                            _this.returnSelectedSticker();
                        }
                        else
                        {
                            _this.startProgressAnimation();
                        }
                    }
                    else
                    {
                        int requestCode = _this.requestCode;
                        Intent intent = new Intent(_this, BillingVipActivity.class);
                        intent.putExtra("extra_from_page", "shop_sticker_detail");
                        _this.startActivityForResult(intent, requestCode);
                    }
                }
                else
                {
                    // Free packs return the sticker if downloaded and call startProgressAnimation
                    // otherwise.
                    if ((_this.stickerPackage != null) ? _this.stickerPackage.getIsDownload() : false)
                    {
                        _this.returnSelectedSticker();
                    }
                    else
                    {
                        _this.startProgressAnimation();
                    }
                }
                break;
            }
            case 0:
            {
                ((ShopStickerDetailActivity) this.activity).finish();
                break;
            }

            default:
                // Unknown action numbers throw a NullPointerException.
                throw null;
        }

    }

    /**
     * Stores the action and screen; every branch casts activity to ShopStickerDetailActivity, so
     * any other type fails on click.
     */
    public StickerDetailClickListener(int action, Object activity)
    {
        this.action = action;
        this.activity = activity;
    }
}
