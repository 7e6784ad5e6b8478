/*
 * When a native ad finishes loading, binds it into the main screen's native ad view and hides the
 * banner card. It then slides the native ad card down into place from one card-height above.
 */
package app.ui.callback;

import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.MainActivity;

import java.util.Objects;

import app.util.AppUtils;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final MainActivity activity;

    public NativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        System.currentTimeMillis();
        int placeholder = MainActivity.placeholder;
        Objects.requireNonNull(activity);

        NativeAdView nativeAdView = (NativeAdView) activity._$_findCachedViewById(R.id.unAdsMainNative);
        AppUtils.showAdMobNativeAds(nativeAdView, nativeAd);

        // Y runs from -1.0 to 0.0 of the card's own height while X stays at 0, so the card starts
        // one full height above its final place and slides down over 500 ms.
        TranslateAnimation translateAnimationTopToBottom = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimationTopToBottom.setDuration(500);
        CardView cardView = (CardView) activity._$_findCachedViewById(R.id.cvMainBanner);
        // The banner card is set GONE before the native card is made VISIBLE, so the two ad cards
        // are not shown together.
        cardView.setVisibility(View.GONE);
        cardView = (CardView) activity._$_findCachedViewById(R.id.cvMainNativeAds);
        cardView.setVisibility(View.VISIBLE);
        cardView = (CardView) activity._$_findCachedViewById(R.id.cvMainNativeAds);
        // The animation is started after the card becomes VISIBLE, so it plays on a shown view.
        cardView.startAnimation(translateAnimationTopToBottom);
    }
}
