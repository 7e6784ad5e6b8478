package com.lormevik.photocollage.activity

import com.lormevik.photocollage.R
import com.lormevik.photocollage.module.sticker.StickerScrollLayout

import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardListener(private val activity: MirrorPhotoActivity) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        activity.findViewById<StickerScrollLayout>(R.id.llMirrorStickers).unlockVipSticker()
        // The dialog is dismissed only while it is showing; a null or hidden dialog is left alone.
        if (activity.adDialog != null && activity.adDialog!!.isShowing) {
            activity.adDialog?.dismiss()
        }
        try {
            activity.rewardAd?.run {
                activity.rewardAd = null
            }
        } catch (e: Exception) {
        } finally {
            // Cleared here as well, so rewardAd ends up null even if the block above throws.
            activity.rewardAd = null
        }
    }
}
