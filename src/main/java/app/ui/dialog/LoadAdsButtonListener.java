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
        UnlockAdsDialog.UnlockCallback callback = adsDialog.callback;
        // The callback fires before the UI changes. The dialog stays open and shows the loading
        // view instead.
        if (callback != null) {
            callback.onRequestLoadAds();
        }
        adsDialog.unlockLayout.setVisibility(View.GONE);
        adsDialog.loadingLayout.setVisibility(View.VISIBLE);
        // The button is greyed out and disabled so a second tap can't request ads again during
        // loading.
        adsDialog.btnLoadAds.setBackgroundResource(R.drawable.bg_corner_disable2);
        adsDialog.btnLoadAds.setEnabled(false);
        // Without a custom loading text, the layout's default text stays.
        if (!TextUtils.isEmpty(adsDialog.loadingText)) {
            adsDialog.tvLoading.setText(adsDialog.loadingText);
        }
        adsDialog.isLoadingAds = true;
    }
}
