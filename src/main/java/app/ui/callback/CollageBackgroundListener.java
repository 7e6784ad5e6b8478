/*
 * Reacts to picks in the collage background list by changing the CollageView background and the
 * ad-unlock banner, then calling the activity's onBackgroundChanged. Colour and gradient picks
 * apply at once. Image picks decode a bitmap on the RxJava io scheduler and apply it on the main
 * thread, so the view can change after onBackgroundChanged has already run. Each handler reaches
 * the activity through the shared BackgroundHolder. Only a file-path pick with both vipGroup and
 * allowUnlock true shows rlAdsUnlockBackground; every other pick hides it.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.activity.ShopActivity;
import com.lormevik.photocollage.module.collage.CollageView;

import app.ui.adapter.BackgroundAdapter;
import kotlin.jvm.internal.Intrinsics;
import photo.text.ui.GradientData;

public final class CollageBackgroundListener implements BackgroundAdapter.Listener {
    public final CollagePhotoActivity.BackgroundHolder holder;

    public CollageBackgroundListener(CollagePhotoActivity.BackgroundHolder holder) {
        this.holder = holder;
    }

    @Override // app.ui.adapter.BackgroundAdapter.Listener
    public void onAddClick() {
        CollagePhotoActivity collagePhotoActivity = this.holder.activity;
        // The request code is read from the activity field, and 602 is passed as it stands.
        ShopActivity.startTypeResult(collagePhotoActivity, 602, collagePhotoActivity.backgroundShopRequestCode);
    }

    @Override // app.ui.adapter.BackgroundAdapter.Listener
    public void onParentClick() {
        ((RecyclerView) this.holder.activity._$_findCachedViewById(R.id.rvBackground)).scrollToPosition(0);
    }

    @Override // app.ui.adapter.BackgroundAdapter.Listener
    public void onSetBgImagePathClick(String path, boolean tiled, boolean vipGroup, boolean allowUnlock) {
        CollagePhotoActivity collagePhotoActivity = this.holder.activity;
        // FileBitmapLoader reads the path off the main thread, and CollagePatternConsumer receives
        // the bitmap with the tiled flag on the main thread. subscribe returns at once, so the
        // banner and onBackgroundChanged below run before the image is applied.
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new FileBitmapLoader(path)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CollagePatternConsumer(collagePhotoActivity, tiled));
        Log.d("Background Item", "Background Item change vipGroup " + vipGroup + ", allowUnlock " + allowUnlock);
        // Both flags must be true to show the banner; a VIP item with allowUnlock false hides it,
        // the same as a free item.
        if (vipGroup && allowUnlock) {
            RelativeLayout relativeLayout = (RelativeLayout) this.holder.activity._$_findCachedViewById(R.id.rlAdsUnlockBackground);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlAdsUnlockBackground");
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout relativeLayout2 = (RelativeLayout) this.holder.activity._$_findCachedViewById(R.id.rlAdsUnlockBackground);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout2, "rlAdsUnlockBackground");
            relativeLayout2.setVisibility(View.GONE);
        }
        // This runs synchronously, before the bitmap requested above has been delivered.
        this.holder.activity.onBackgroundChanged();
    }

    @Override // app.ui.adapter.BackgroundAdapter.Listener
    public void onSetColorClick(int color) {
        CollageView collageView = this.holder.activity.collageView;
        // With a null collageView the colour is dropped, but the banner is still hidden and
        // onBackgroundChanged still fires.
        if (collageView != null) {
            // Mode 0 is set before the paint is applied, in the same order as in
            // onSetGradientClick.
            collageView.setBackgroundMode(0);
        }
        CollageView collageView2 = this.holder.activity.collageView;
        if (collageView2 != null) {
            collageView2.setPatternPaintColor(color);
        }
        RelativeLayout relativeLayout = (RelativeLayout) this.holder.activity._$_findCachedViewById(R.id.rlAdsUnlockBackground);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlAdsUnlockBackground");
        relativeLayout.setVisibility(View.GONE);
        this.holder.activity.onBackgroundChanged();
    }

    @Override // app.ui.adapter.BackgroundAdapter.Listener
    public void onSetGradientClick(GradientData gradientData) {
        CollageView collageView = this.holder.activity.collageView;
        if (collageView != null) {
            collageView.setBackgroundMode(0);
        }
        CollageView collageView2 = this.holder.activity.collageView;
        if (collageView2 != null) {
            collageView2.setPatternPaintGradient(gradientData);
        }
        RelativeLayout relativeLayout = (RelativeLayout) this.holder.activity._$_findCachedViewById(R.id.rlAdsUnlockBackground);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlAdsUnlockBackground");
        relativeLayout.setVisibility(View.GONE);
        this.holder.activity.onBackgroundChanged();
    }

    @Override // app.ui.adapter.BackgroundAdapter.Listener
    public void onSetImageClick(int resId, boolean tiled) {
        // The drawable resource is decoded inside subscribe, so the decode runs on the io
        // scheduler named below.
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new io.reactivex.ObservableOnSubscribe<Bitmap>() {
            @Override // io.reactivex.ObservableOnSubscribe
            public final void subscribe(io.reactivex.ObservableEmitter<Bitmap> emitter) {
                if (emitter != null) {
                    // resId is captured from the method parameter, and the activity's resources
                    // are read on the io thread.
                    emitter.onNext(BitmapFactory.decodeResource(CollageBackgroundListener.this.holder.activity.getResources(), resId));
                    return;
                }
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
            @Override // io.reactivex.functions.Consumer
            public final void accept(Object bitmap) {
                CollageView collageView = CollageBackgroundListener.this.holder.activity.collageView;
                if (collageView != null) {
                    // This runs on the main thread. A collageView that is null by then drops the
                    // bitmap without any other effect.
                    collageView.setPatternPaintBitmap((Bitmap) bitmap, tiled);
                }
            }
        });
        // The banner is hidden right away, without waiting for the decode to finish.
        RelativeLayout relativeLayout = (RelativeLayout) this.holder.activity._$_findCachedViewById(R.id.rlAdsUnlockBackground);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rlAdsUnlockBackground");
        relativeLayout.setVisibility(View.GONE);
        this.holder.activity.onBackgroundChanged();
    }
}
