/*
 * Handles the two buttons of the font shop detail screen: one closes it, and the other decides
 * what a tap on the font's main button does. That decision reads the ShopFontDetailActivity's
 * fontPackage flags and the VIP state from AppUtils.isVip. It ends in one of four calls on the
 * activity: useFont when the font is already downloaded, ensureFontDownloaded when it is not, a
 * rewarded-ad unlock dialog, or BillingVipActivity started for a result with vipRequestCode. A
 * null fontPackage makes every flag read as false.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.ShopFontDetailActivity;

import app.util.AppUtils;
import app.storage.paths.StoragePaths;
import app.ui.callback.ShopFontVipListener;
import app.ui.dialog.UnlockAdsDialog;
import app.util.FileUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FontDetailClickListener
    implements View.OnClickListener
{
    /**
     * 0 closes the screen and 1 runs the font decision; anything else throws.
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
                ShopFontDetailActivity _this = (ShopFontDetailActivity) this.activity;
                // Taps are ignored while downloading is set, so no other branch runs during a
                // download.
                if (_this.downloading)
                {
                    break;
                }

                boolean _isVip = AppUtils.isVip();
                // Three tiers are checked in order: VIP-only fonts, fonts that can be bought, then
                // free fonts. Example: a null fontPackage fails the first two tests and, with
                // getIsDownload also false, ends in ensureFontDownloaded.
                if ((_this.fontPackage != null) ? _this.fontPackage.getIsNeedVip() : false)
                {
                    // A VIP user gets a VIP-only font straight away, downloading it first if
                    // needed.
                    if (_isVip)
                    {
                        if ((_this.fontPackage != null) ? _this.fontPackage.getIsDownload() : false)
                        {
                            _this.useFont();
                        }
                        else
                        {
                            _this.ensureFontDownloaded();
                        }
                    }
                    else if ((_this.fontPackage != null) ? _this.fontPackage.getIsAllowUnlock() : false)
                    {
                        // A non-VIP user can still use a VIP-only font once it has been unlocked.
                        if ((_this.fontPackage != null) ? _this.fontPackage.getIsUnlocked() : false)
                        {
                            if ((_this.fontPackage != null) ? _this.fontPackage.getIsDownload() : false)
                            {
                                _this.useFont();
                            }
                            else
                            {
                                _this.ensureFontDownloaded();
                            }
                        }
                        else
                        {
                            // The rewarded ad starts loading before the dialog is built, and the
                            // dialog is kept in loadingDialog, replacing any earlier reference.
                            _this.loadRewardedAd();
                            String watchText = _this.getString(R.string.watchAdUnlock);
                            Intrinsics.checkExpressionValueIsNotNull(watchText, "getString(R.string.watchAdUnlock)");

                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("fontBanner");
                            stringBuilder.append(File.separator);
                            stringBuilder.append((_this.fontPackage != null) ? _this.fontPackage.getBannerPath() : null);
                            // The banner is looked up under fontBanner/<bannerPath> in the cache
                            // resource folder; the dialog uses that file if it exists and falls
                            // back to the banner_shop_default drawable otherwise.
                            String iconPath = StoragePaths.getCacheResourcePath(stringBuilder.toString(), true);
                            // Both dialogs route their choices through ShopFontVipListener.
                            if (FileUtils.INSTANCE.isExist(iconPath))
                            {
                                _this.loadingDialog = new UnlockAdsDialog(_this,
                                        watchText, iconPath,
                                        _this.getString(R.string.unlockAdLoading),
                                        _this.getString(R.string.retryUnlockAd),
                                        new ShopFontVipListener(_this));

                                _this.loadingDialog.show();
                            }
                            else
                            {
                                _this.loadingDialog = new UnlockAdsDialog(_this,
                                        watchText, R.drawable.banner_shop_default,
                                        _this.getString(R.string.unlockAdLoading),
                                        _this.getString(R.string.retryUnlockAd),
                                        new ShopFontVipListener(_this));

                                _this.loadingDialog.show();
                            }
                        }
                    }
                    else
                    {
                        // Non-VIP users of a VIP-only font that allows no unlock are sent to the
                        // purchase screen for a result under vipRequestCode.
                        int requestCode = _this.vipRequestCode;
                        Intent intent = new Intent(_this, BillingVipActivity.class);
                        intent.putExtra("extra_from_page", "shop_font_detail");
                        _this.startActivityForResult(intent, requestCode);
                    }
                }
                else if ((_this.fontPackage != null) ? _this.fontPackage.getIsAllowBuy() : false)
                {
                    // Buyable fonts have no ad unlock: only VIP users may use or download them,
                    // and others go to the purchase screen.
                    if (_isVip)
                    {
                        if ((_this.fontPackage != null) ? _this.fontPackage.getIsDownload() : false)
                        {
                            _this.useFont();
                        }
                        else
                        {
                            _this.ensureFontDownloaded();
                        }
                    }
                    else
                    {
                        int requestCode = _this.vipRequestCode;
                        Intent intent = new Intent(_this, BillingVipActivity.class);
                        intent.putExtra("extra_from_page", "shop_font_detail");
                        _this.startActivityForResult(intent, requestCode);
                    }
                }
                else
                {
                    // Free fonts are used at once if downloaded and downloaded otherwise.
                    if ((_this.fontPackage != null) ? _this.fontPackage.getIsDownload() : false)
                    {
                        _this.useFont();
                    }
                    else
                    {
                        _this.ensureFontDownloaded();
                    }
                }
                break;
            }
            case 0:
            {
                ((ShopFontDetailActivity) this.activity).finish();
                break;
            }

            default:
                // Unknown action numbers throw a NullPointerException.
                throw null;
        }

    }

    /**
     * Stores the action and screen; every branch casts activity to ShopFontDetailActivity, so any
     * other type fails on click.
     */
    public FontDetailClickListener(int action, Object activity)
    {
        this.action = action;
        this.activity = activity;
    }
}
