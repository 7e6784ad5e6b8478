/*
 * Runs once the user has earned the reward from a rewarded ad in the sticker shop. It closes the
 * fragment's unlock dialog if that dialog exists and is showing, clears the fragment's rewardAd,
 * and unlocks the id held by the UnlockCallback. It reaches the fragment through the callback.
 */
package app.resource;

import android.app.Dialog;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class StickerRewardListener implements OnUserEarnedRewardListener {
    public final StickerShopFragment.UnlockCallback callback;

    public StickerRewardListener(StickerShopFragment.UnlockCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Dialog dialog = this.callback.fragment.unlockDialog;
        if (dialog != null ? dialog.isShowing() : false) {
            Dialog dialog2 = this.callback.fragment.unlockDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        this.callback.fragment.rewardAd = null;
        this.callback.fragment.unlockById(this.callback.unlockId);
    }
}
