/*
 * Runs once the user has earned the reward from a rewarded ad in the font shop. It closes the
 * fragment's unlock dialog if that dialog is showing, clears rewardedAd, and unlocks the id
 * captured at construction.
 */
package app.resource;

import android.app.Dialog;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class FontUnlockRewardListener implements OnUserEarnedRewardListener {
    public final ShopFontFragment fragment;
    public final long unlockId;

    public FontUnlockRewardListener(ShopFontFragment fragment, long unlockId) {
        this.fragment = fragment;
        this.unlockId = unlockId;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Dialog dialog = this.fragment.unlockDialog;
        if (dialog != null ? dialog.isShowing() : false) {
            Dialog dialog2 = this.fragment.unlockDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
        this.fragment.rewardedAd = null;
        // Because unlockId is fixed when the listener is built, each instance always unlocks that
        // same item.
        this.fragment.unlockById(this.unlockId);
    }
}
