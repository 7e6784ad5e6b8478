package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdView;
import com.lormevik.photocollage.module.collage.CollageView;
import com.lormevik.photocollage.module.flare.FlareScrollLayout;

import app.ui.callback.BaseActivity;
import app.ui.callback.BannerAdListener;
import app.ui.callback.CollageLoadObserver;
import app.ui.callback.CollageLoadOnSubscribe;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.UnlockAdsDialog;
import app.util.AppUtils;
import app.collage.render.CollageShapeObserver;
import app.collage.render.CollageShapeOnSubscribe;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Collage editor screen. Handles back-press order, one-time sizing of the collage container, the
 * ad loads and the flare and shape menus.
 */
public final class CollagePhotoActivity extends BaseActivity implements View.OnClickListener {

  public boolean hasPendingUnlock;
  public CollageView collageView;
  public int collageWidth;
  public int collageHeight;
  public boolean hasUnsavedChanges;
  public boolean isFlareMode;
  public boolean isBackgroundSet;
  public UnlockAdsDialog backgroundOption;
  public h.d.b.a.a.e0.b backgroundTask;
  public boolean isBackgroundAdLoading;
  public boolean isProgressShown;
  public UnlockAdsDialog borderOption;
  public h.d.b.a.a.e0.b borderTask;
  public boolean isBorderAdLoading;
  public boolean freestyleMode;
  public boolean flareAdPending;
  public Bitmap[] bitmaps;
  public final int initialWidth;
  public final int flareVipRequestCode;
  /**
   * Values above -1 mean a footer sub-menu is open. The back key closes it first.
   */
  public int selectedIndex;
  public final int maxPhotoCount;
  public ZoomListener flareCallback;
  public final UndoHistory rewardAdListener;
  public final RedoHistory firstAdCallback;

  public static final class Launcher {
    public Launcher(DefaultConstructorMarker marker) {
    }

    /**
     * The extra keys "extra_selected_photo" and "extra_is_freestyle" must match the names the
     * receiving side reads. The result comes back under requestCode.
     */
    public final void start(Activity activity, ArrayList<String> selectedPhotos, int requestCode, boolean isFreestyle) {
      Intent launcherIntent = new Intent(activity, CollagePhotoActivity.class);
      launcherIntent.putStringArrayListExtra("extra_selected_photo", selectedPhotos);
      launcherIntent.putExtra("extra_is_freestyle", isFreestyle);
      activity.startActivityForResult(launcherIntent, requestCode);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 4 is KEYCODE_BACK. Each step below consumes the press and stops, so the order sets
    // precedence: flare text settings, then the open sub-menu, then the flare bar, then the
    // discard dialog.
    if (keyCode == 4) {
      if (this.isFlareMode) {
        this.setTextSettingVisible(false);
        return true;
      }

      if (this.selectedIndex > -1) {
        this.hideFooterSubMenus();
        return true;
      }

      LinearLayout flareLayout = (LinearLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.llBottomCollageFlare);
      Intrinsics.checkExpressionValueIsNotNull(flareLayout, "llBottomCollageFlare");
      if (flareLayout.getVisibility() == 0) {
        this.showLayoutMenu();
        return true;
      }

      // When hasUnsavedChanges is true, none of these steps apply and the press goes to the
      // default handling.
      if (!this.hasUnsavedChanges) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.context = this;
        builder.callback = new ConfirmDialog.ConfirmCallback() {
          @Override
          public final void onConfirm() {
            CollagePhotoActivity.this.finish();
          }
        };
        builder.buildDiscardDialog();
        builder.show();
        return true;
      }
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Guards against adding a second layout listener on every resume of the same instance.
    if (!this.hasPendingUnlock) {
      this.hasPendingUnlock = true;
      RelativeLayout container = (RelativeLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlCollageContainer);
      container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
          CollagePhotoActivity activity = CollagePhotoActivity.this;
          // Measure the container only once, then load the collage
          if (activity.isBackgroundSet) {
            return;
          }
          // Set before the load starts, so later layout changes cannot start another load.
          activity.isBackgroundSet = true;
          RelativeLayout layout = (RelativeLayout)activity._$_findCachedViewById(com.lormevik.photocollage.R.id.rlCollageContainer);
          Intrinsics.checkExpressionValueIsNotNull(layout, "rlCollageContainer");
          activity.collageWidth = layout.getWidth();
          layout = (RelativeLayout)activity._$_findCachedViewById(com.lormevik.photocollage.R.id.rlCollageContainer);
          Intrinsics.checkExpressionValueIsNotNull(layout, "rlCollageContainer");
          activity.collageHeight = layout.getHeight();
          ProgressBar progressBar = (ProgressBar)activity._$_findCachedViewById(com.lormevik.photocollage.R.id.pbCollage);
          Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbCollage");
          progressBar.setVisibility(0);
          CollageLoadOnSubscribe onSubscribe = new CollageLoadOnSubscribe<>(activity);
          // Loading runs through CollageLoadOnSubscribe, and CollageLoadObserver gets the result
          // via mainThread(). The progress bar is made visible just before.
          new g0.a.p.e.b.b<>(onSubscribe).subscribeOn(g0.a.q.a.a_4).observeOn(g0.a.l.a.a.mainThread())
              .subscribe(new CollageLoadObserver(activity));
        }
      });
    }
  }

  /**
   * At most one load at a time. Once borderTask holds a loaded object, no further load starts.
   */
  public final void loadFirstInterstitialAd() {
    // Skip if an ad is already loading or already loaded
    if (this.isBorderAdLoading) {
      return;
    }
    if (this.borderTask != null) {
      return;
    }

    this.isBorderAdLoading = true;

    try {
      h.d.b.a.a.f.a builder = new h.d.b.a.a.f.a();
      h.d.b.a.a.e0.b.load(this, "REWARDED_AD_UNIT_ID_1", new h.d.b.a.a.f(builder), new h.d.b.a.a.e0.c() {
        @Override
        public void onAdFailedToLoad(h.d.b.a.a.k error) {
          // Allow another load and offer a retry in the open dialog
          CollagePhotoActivity.this.isBorderAdLoading = false;
          if (borderOption != null && borderOption.isShowing()) {
            UnlockAdsDialog dialog = borderOption;
            if (dialog != null) {
              dialog.showRetry();
            }
          }
        }

        @Override
        public void onAdLoaded(Object ad) {
          // If the dialog is open and freestyleMode was set while loading, the object is shown at
          // once. The flag is then cleared so it is shown only once.
          borderTask = (h.d.b.a.a.e0.b)ad;
          if (borderOption != null && borderOption.isShowing()) {
            if (freestyleMode) {
              h.d.b.a.a.e0.b task = borderTask;
              if (task != null) {
                task.show(CollagePhotoActivity.this, firstAdCallback);
              }
              freestyleMode = false;
            }
          }
          CollagePhotoActivity.this.isBorderAdLoading = false;
        }
      });
    } catch (Exception e) {
    }
  }

  /**
   * Same flow as loadFirstInterstitialAd, using backgroundTask, backgroundOption, isProgressShown
   * and rewardAdListener.
   */
  public final void loadSecondInterstitialAd() {
    if (this.isBackgroundAdLoading) {
      return;
    }
    if (this.backgroundTask != null) {
      return;
    }

    this.isBackgroundAdLoading = true;

    try {
      h.d.b.a.a.f.a builder = new h.d.b.a.a.f.a();
      h.d.b.a.a.e0.b.load(this, "REWARDED_AD_UNIT_ID_2", new h.d.b.a.a.f(builder), new h.d.b.a.a.e0.c() {
        @Override
        public void onAdFailedToLoad(h.d.b.a.a.k error) {
          CollagePhotoActivity.this.isBackgroundAdLoading = false;
          if (backgroundOption != null && backgroundOption.isShowing()) {
            UnlockAdsDialog dialog = backgroundOption;
            if (dialog != null) {
              dialog.showRetry();
            }
          }
        }

        @Override
        public void onAdLoaded(Object ad) {
          backgroundTask = (h.d.b.a.a.e0.b)ad;
          if (backgroundOption != null && backgroundOption.isShowing()) {
            if (isProgressShown) {
              h.d.b.a.a.e0.b task = backgroundTask;
              if (task != null) {
                task.show(CollagePhotoActivity.this, rewardAdListener);
              }
              isProgressShown = false;
            }
          }
          CollagePhotoActivity.this.isBackgroundAdLoading = false;
        }
      });
    } catch (Exception e) {
    }
  }

  public final void showBannerAd() {
    // VIP users never get a banner. The container is set to GONE (8), so it takes no space.
    if (AppUtils.isVip()) {
      RelativeLayout bannerLayout = (RelativeLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlBannerCollage);
      Intrinsics.checkExpressionValueIsNotNull(bannerLayout, "rlBannerCollage");
      bannerLayout.setVisibility(8);
      return;
    }

    // offsetY is read 500 ms after this call, not at call time.
    new Handler().postDelayed(new Runnable() {
      @Override
      public final void run() {
        CollageView view = collageView;
        int offsetY = view != null ? view.getOffsetY() : 0;
        // Only show the banner when there is room below the collage
        if (offsetY > AppUtils.dpToPx(50)) {
          CollagePhotoActivity activity = CollagePhotoActivity.this;
          try {
            AdView adView = new AdView(activity);
            adView.setAdSize(h.d.b.a.a.g.h_3);
            adView.setAdUnitId("BANNER_AD_UNIT_ID");
            adView.setAdListener(new BannerAdListener(activity, adView));
            Bundle extras = new Bundle();
            // Passed as network extras for the Facebook mediation adapter, asking it not to use
            // its native banner format.
            extras.putBoolean("native_banner", false);
            h.d.b.a.a.f.a builder = new h.d.b.a.a.f.a();
            builder.addNetworkExtrasBundle(FacebookAdapter.class, extras);
            adView.loadAd(new h.d.b.a.a.f(builder));
          } catch (Exception e) {
          }
        }
      }
    }, 500L);
  }

  public final void setFlareVisible(boolean isVisible) {
    if (isVisible) {
      LinearLayout flareLayout = (LinearLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.llBottomCollageFlare);
      Intrinsics.checkExpressionValueIsNotNull(flareLayout, "llBottomCollageFlare");
      flareLayout.setVisibility(0);
      RelativeLayout header = (RelativeLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlHeaderCollage);
      Intrinsics.checkExpressionValueIsNotNull(header, "rlHeaderCollage");
      // INVISIBLE (4) rather than GONE, so the header still takes its space and the layout below
      // does not move.
      header.setVisibility(4);
      this.hideFooterSubMenus();
      ((FlareScrollLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.footerCollageFlare)).initFlares(this.flareCallback);
      CollageView view = this.collageView;
      if (view != null) {
        // Photo selection is turned off while the flare bar is open and turned back on when it
        // closes.
        view.setAllowSelect(false);
      }

      try {
        CollageView source = this.collageView;
        Bitmap[] current;
        if (source != null) {
          current = source.getBitmaps();
        } else {
          current = null;
        }

        // Keep copies of the current bitmaps while flares are edited
        if (current != null && current.length > 0) {
          this.bitmaps = new Bitmap[current.length];
          int index = 0;
          for (Bitmap b : current) {
            // Mutable ARGB_8888 copies, independent of the bitmaps the collage view holds. If a
            // copy fails, the rest of the array stays null, so the release loop checks each entry.
            this.bitmaps[index] = b.copy(Bitmap.Config.ARGB_8888, true);
            index++;
          }
        }
      } catch (Exception e) {
      }
      return;
    }

    LinearLayout flareLayout = (LinearLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.llBottomCollageFlare);
    Intrinsics.checkExpressionValueIsNotNull(flareLayout, "llBottomCollageFlare");
    flareLayout.setVisibility(8);
    RelativeLayout header = (RelativeLayout)this._$_findCachedViewById(com.lormevik.photocollage.R.id.rlHeaderCollage);
    Intrinsics.checkExpressionValueIsNotNull(header, "rlHeaderCollage");
    header.setVisibility(0);
    CollageView view = this.collageView;
    if (view != null) {
      view.setAllowSelect(true);
    }

    // When flareAdPending is set, closing the flare bar lands on the shape menu instead of the
    // main footer.
    if (this.flareAdPending) {
      HorizontalScrollView footer = (HorizontalScrollView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.hsvCollageFooter);
      Intrinsics.checkExpressionValueIsNotNull(footer, "hsvCollageFooter");
      footer.setVisibility(8);
      HorizontalScrollView shapeMenu = (HorizontalScrollView)this._$_findCachedViewById(com.lormevik.photocollage.R.id.hsvCollageFooterShapeMenu);
      Intrinsics.checkExpressionValueIsNotNull(shapeMenu, "hsvCollageFooterShapeMenu");
      shapeMenu.setVisibility(0);
    }

    // Release the copies made when the flare editor was opened
    try {
      Bitmap[] copies = this.bitmaps;
      if (copies != null && copies.length > 0) {
        for (Bitmap bitmap : copies) {
          if (bitmap != null) {
            bitmap.recycle();
          }
        }
        // Nulled after recycling, so a second close does not recycle the same bitmaps again.
        this.bitmaps = null;
      }
    } catch (Exception e) {
    }
  }

  public final void resetShapeMenu() {
    CollageView view = this.collageView;
    if (view != null) {
      view.setCollageSize(45);
    }

    CollageView shapeView = this.collageView;
    if (shapeView != null) {
      // Shapes are built for up to maxPhotoCount photos. CollageShapeObserver applies them on the
      // main thread.
      CollageShapeOnSubscribe onSubscribe = new CollageShapeOnSubscribe(shapeView, this.maxPhotoCount);
      new g0.a.p.e.b.b<>(onSubscribe).subscribeOn(g0.a.q.a.a_4).observeOn(g0.a.l.a.a.mainThread())
          .subscribe(new CollageShapeObserver(shapeView));
    }

    // The four shape action buttons are all hidden (GONE) after a reset.
    Button button = (Button)this._$_findCachedViewById(com.lormevik.photocollage.R.id.btnShapeDelete);
    Intrinsics.checkExpressionValueIsNotNull(button, "btnShapeDelete");
    button.setVisibility(8);
    button = (Button)this._$_findCachedViewById(com.lormevik.photocollage.R.id.btnShapeSwap);
    Intrinsics.checkExpressionValueIsNotNull(button, "btnShapeSwap");
    button.setVisibility(8);
    button = (Button)this._$_findCachedViewById(com.lormevik.photocollage.R.id.btnShapeFilter);
    Intrinsics.checkExpressionValueIsNotNull(button, "btnShapeFilter");
    button.setVisibility(8);
    button = (Button)this._$_findCachedViewById(com.lormevik.photocollage.R.id.btnShapeReplace);
    Intrinsics.checkExpressionValueIsNotNull(button, "btnShapeReplace");
    button.setVisibility(8);
  }
}
