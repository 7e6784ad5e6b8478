/*
 * Handles a rewarded-ad reward for FrameEditActivity. It unlocks the VIP sticker, closes the retry
 * dialog if it is showing and clears the activity's rewardedAd so loadRewardAd can fetch a new ad.
 */
package com.lormevik.photocollage.activity;

import android.app.Dialog;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;

public final class RewardListener implements OnUserEarnedRewardListener {
   public final FrameEditActivity activity;

   public RewardListener(FrameEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onUserEarnedReward(RewardItem rewardItem) {
      ((StickerScrollLayout)this.activity._$_findCachedViewById(R.id.llFrameStickers)).unlockVipSticker();
      Dialog dialog = this.activity.retryDialog;
      if(dialog!=null) {
         if(dialog.isShowing()) {
            dialog = this.activity.retryDialog;
            if(dialog!=null){
               dialog.dismiss();
            }
         }
      }

      // Every path clears rewardedAd. Exceptions fall through to the final assignment, and any
      // other Throwable clears it before being rethrown.
      FrameEditActivity target;
      try {
         target = this.activity;
         if(target.rewardedAd!=null){
            target.rewardedAd=null;
         }
      } catch (Exception ignored) {
         target = this.activity;
      } catch (Throwable error) {
         this.activity.rewardedAd=null;
         throw error;
      }

      target.rewardedAd=null;
   }
}
