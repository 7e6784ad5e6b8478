package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import com.lormevik.photocollage.module.collage.CollageView;
import com.lormevik.photocollage.widget.StickerView;

import app.ui.callback.BaseActivity;
import app.ui.adapter.CollageData;
import app.ui.adapter.CollageShapeAdapter;
import app.ui.model.CollagePhotoBean;
import app.ui.dialog.PdfTryDialog;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.ui.dialog.UnlockAdsDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.HashMap;

public final class CollagePhotoActivity extends BaseActivity implements View.OnClickListener {

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
        }

        /**
         * Both arguments must be non-null. i becomes the request code that the result comes back
         * with in the caller's onActivityResult, and z sets the freestyle extra.
         */
        public final void start(Activity activity, ArrayList<String> arrayList, int i, boolean z) {
            if (activity == null) {
                // throwParameterIsNullException always throws, so the throw null below is never
                // reached; it only ends the branch.
                Intrinsics.throwParameterIsNullException("activity");
                throw null;
            }
            if (arrayList == null) {
                // The message names the parameter "selectedPhotos", not arrayList.
                Intrinsics.throwParameterIsNullException("selectedPhotos");
                throw null;
            }
            Intent intent = new Intent(activity, CollagePhotoActivity.class);
            Launcher launcher = CollagePhotoActivity.LAUNCHER;
            // Anything reading this intent must use these exact key strings, or it will get null
            // and false instead of the caller's values.
            intent.putStringArrayListExtra("extra_selected_photo", arrayList);
            intent.putExtra("extra_is_freestyle", z);
            activity.startActivityForResult(intent, i);
        }
    }

    /**
     * A single shared launcher; its constructor ignores the marker, so passing null is fine.
     */
    public static final CollagePhotoActivity.Launcher LAUNCHER = new CollagePhotoActivity.Launcher(null);
    public boolean isSaved;
    // Cache of views looked up by id
    public HashMap viewCache;
    public CollageView collageView;
    public int collageWidth;
    public int collageHeight;
    public CollageShapeAdapter shapeAdapter;
    public boolean isLayoutReady;
    public boolean isBorderChanged;
    public boolean isRatioChanged;
    public boolean isBackgroundChanged;
    public boolean isFilterChanged;
    public StickerView stickerView;
    public CollageData collageData;
    public boolean isStickerEditing;
    public boolean isTextEditing;
    public boolean isMenuOpen;
    public boolean isPhotoSelected;
    public boolean isSwapping;
    public boolean isReplacing;
    public boolean isLoading;
    /**
     * Three parallel unlock slots follow, each with its own dialog, ad object, loading flag and
     * rewarded flag.
     */
    public UnlockAdsDialog unlockDialog;
    public h.d.b.a.a.e0.b unlockRewardedAd;
    public boolean unlockAdLoading;
    public boolean unlockRewarded;
    public UnlockAdsDialog secondUnlockDialog;
    public h.d.b.a.a.e0.b secondRewardedAd;
    public boolean secondAdLoading;
    public boolean secondRewarded;
    public UnlockAdsDialog thirdUnlockDialog;
    public h.d.b.a.a.e0.b thirdRewardedAd;
    public boolean thirdAdLoading;
    public boolean thirdRewarded;
    public PdfTryDialog pdfTryDialog;
    public VipPurchaseDialog vipPurchaseDialog;
    public PurchaseSuccessDialog purchaseSuccessDialog;
    public boolean isFilterApplied;
    public Bitmap[] filterBitmaps;
    public final float defaultRatio;
    public final int modeLayout;
    public final int modeBorder;
    public final int modeRatio;
    public final int modeBackground;
    public final int modeSticker;
    public final int modeText;
    public final int modeFilter;
    public final int modeFrame;
    public final int modeAdjust;
    public final int modeCrop;
    public final int modeFlip;
    public final int modeRotate;
    public final int modeReplace;
    public final int modeDelete;
    public final int modeSwap;
    public final int modeBlur;
    public final int modeShadow;
    public final int modeCorner;
    /**
     * Holds one of the mode constants above.
     */
    public int currentMode;
    public ArrayList<CollagePhotoBean> photos;
    public final int defaultMode;
    public PhotoLoadCallback photoLoadCallback;
    public LayoutItemListener layoutItemListener;
    public BorderChangeListener borderChangeListener;
    public RatioChangeListener ratioChangeListener;
    public BackgroundChangeListener backgroundChangeListener;
    public final StickerOperationListener stickerOperationListener;
    public final TextOperationListener textOperationListener;
    public final FilterSelectListener filterSelectListener;
}
