/*
 * Starts an ad request from an UnlockAdsDialog and puts the dialog into its loading state. The
 * callback is asked to load ads, the ad icon gives way to a loading view, and the watch button is
 * greyed and disabled so it cannot fire again. Secondary text replaces the content only when it is
 * non-empty.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import com.lormevik.photocollage.R;

public final class LoadAdsButtonListener implements View.OnClickListener {
    public final UnlockAdsDialog dialog;

    public LoadAdsButtonListener(UnlockAdsDialog unlockAdsDialog) {
        this.dialog = unlockAdsDialog;
    }

    @Override
    public void onClick(View v) {
        UnlockAdsDialog adsDialog = this.dialog;
        UnlockAdsDialog.UnlockAdsListener callback = adsDialog.listener;
        if (callback != null) {
            callback.onRequestLoadAds();
        }
        adsDialog.adIconView.setVisibility(View.GONE);
        adsDialog.loadingView.setVisibility(View.VISIBLE);
        adsDialog.watchAdView.setBackgroundResource(R.drawable.bg_corner_disable2);
        adsDialog.watchAdView.setEnabled(false);
        if (!TextUtils.isEmpty(adsDialog.secondaryText)) {
            adsDialog.contentView.setText(adsDialog.secondaryText);
        }
        adsDialog.retryEnabled = true;
    }
}
