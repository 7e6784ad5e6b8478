package com.lormevik.photocollage.activity

import com.lormevik.photocollage.R
import com.lormevik.photocollage.module.sticker.StickerScrollLayout

import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.OnUserEarnedRewardListener

/**
 * The mirror screen's rewarded-ad listener (the frame editor's is RewardListener): the reward
 * unlocks the chosen sticker, closes the unlock dialog and drops the used ad.
 */
class MirrorRewardListener(private val activity: MirrorPhotoActivity) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        activity.findViewById<StickerScrollLayout>(R.id.llMirrorStickers).unlockVipSticker()
        // The dialog is dismissed only while it is showing; a null or hidden dialog is left alone.
        if (activity.unlockDialog != null && activity.unlockDialog!!.isShowing) {
            activity.unlockDialog?.dismiss()
        }
        try {
            activity.rewardedAd?.run {
                activity.rewardedAd = null
            }
        } catch (e: Exception) {
        } finally {
            // Cleared here as well, so rewardedAd ends up null even if the block above throws.
            activity.rewardedAd = null
        }
    }
}
