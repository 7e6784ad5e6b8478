package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import app.util.AppUtils;
import app.ui.callback.BaseActivity;
import app.util.ResourceUtils;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.TextSettingLayout;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.HashMap;

public final class CollagePhotoActivity extends BaseActivity implements View.OnClickListener {
    public static final Launcher companion;
    public HashMap viewCache;
    public boolean flareShowing;
    public boolean isFlareMode;
    public final int flareVipRequestCode;
    public final int initialWidth;
    public final int marginLeft;

    public final void setTextEditVisible(boolean show) {
        // Holds View.GONE (8), the footer's visibility when the text editor closes; it becomes
        // VISIBLE (0) only outside text-setting mode.
        int i = 8;

        if (show) {

            DrawEditTextLayout dlEditTextContainer = (DrawEditTextLayout) findCachedViewById(com.lormevik.photocollage.R.id.dlEditTextContainer);
            Intrinsics.checkExpressionValueIsNotNull(dlEditTextContainer, "dlEditTextContainer");
            dlEditTextContainer.setVisibility(View.VISIBLE);
            HorizontalScrollView hsvCollageFooter = (HorizontalScrollView) findCachedViewById(com.lormevik.photocollage.R.id.hsvCollageFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvCollageFooter, "hsvCollageFooter");
            hsvCollageFooter.setVisibility(View.GONE);
            RelativeLayout rlHeaderCollage = (RelativeLayout) findCachedViewById(com.lormevik.photocollage.R.id.rlHeaderCollage);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderCollage, "rlHeaderCollage");
            // INVISIBLE rather than GONE keeps the header's space in the layout, so views laid out
            // against it do not jump while the editor is open.
            rlHeaderCollage.setVisibility(View.INVISIBLE);
            ((DrawEditTextLayout) findCachedViewById(com.lormevik.photocollage.R.id.dlEditTextContainer)).onShow(true);
            // Records that the edit-text container is showing; the else branch clears it, so it
            // always matches the last call.
            this.flareShowing = true;
        } else {
            DrawEditTextLayout dlEditTextContainer2 = (DrawEditTextLayout) findCachedViewById(com.lormevik.photocollage.R.id.dlEditTextContainer);
            Intrinsics.checkExpressionValueIsNotNull(dlEditTextContainer2, "dlEditTextContainer");
            dlEditTextContainer2.setVisibility(View.GONE);
            HorizontalScrollView hsvCollageFooter2 = (HorizontalScrollView) findCachedViewById(com.lormevik.photocollage.R.id.hsvCollageFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvCollageFooter2, "hsvCollageFooter");

            // The footer stays hidden while the text setting panel is open
            if (!this.isFlareMode) {
                i = 0;
            }

            hsvCollageFooter2.setVisibility(i);
            RelativeLayout rlHeaderCollage2 = (RelativeLayout) findCachedViewById(com.lormevik.photocollage.R.id.rlHeaderCollage);
            Intrinsics.checkExpressionValueIsNotNull(rlHeaderCollage2, "rlHeaderCollage");
            rlHeaderCollage2.setVisibility(View.VISIBLE);
            ((DrawEditTextLayout) findCachedViewById(com.lormevik.photocollage.R.id.dlEditTextContainer)).onShow(false);
            this.flareShowing = false;
        }
    }

    public final void setTextSettingVisible(boolean show) {
        if (show) {
            // Set first because setTextEditVisible(false) reads this flag to decide whether the
            // footer comes back.
            this.isFlareMode = true;
            View vLineFooter = findCachedViewById(com.lormevik.photocollage.R.id.vLineFooter);
            Intrinsics.checkExpressionValueIsNotNull(vLineFooter, "vLineFooter");
            vLineFooter.setVisibility(View.GONE);
            HorizontalScrollView hsvCollageFooter = (HorizontalScrollView) findCachedViewById(com.lormevik.photocollage.R.id.hsvCollageFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvCollageFooter, "hsvCollageFooter");
            hsvCollageFooter.setVisibility(View.GONE);
            // All four types are RELATIVE_TO_SELF, so the panel slides up from one full height
            // below its final spot to its place over 500 ms; a 300 px panel starts 300 px lower.
            TranslateAnimation anim = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
            anim.setDuration(500L);
            TextSettingLayout llCollageTextSetting = (TextSettingLayout) findCachedViewById(com.lormevik.photocollage.R.id.llCollageTextSetting);
            Intrinsics.checkExpressionValueIsNotNull(llCollageTextSetting, "llCollageTextSetting");
            llCollageTextSetting.setVisibility(View.VISIBLE);
            ((TextSettingLayout) findCachedViewById(com.lormevik.photocollage.R.id.llCollageTextSetting)).startAnimation(anim);
            ((TextSettingLayout) findCachedViewById(com.lormevik.photocollage.R.id.llCollageTextSetting)).setVip(AppUtils.isVip());
            // Other footer sub-menus are closed so only the text setting panel is shown at the
            // bottom.
            hideFooterSubMenus();
            HorizontalScrollView hsvCollageFooterShapeMenu = (HorizontalScrollView) findCachedViewById(com.lormevik.photocollage.R.id.hsvCollageFooterShapeMenu);
            Intrinsics.checkExpressionValueIsNotNull(hsvCollageFooterShapeMenu, "hsvCollageFooterShapeMenu");
            hsvCollageFooterShapeMenu.setVisibility(View.GONE);

        } else {
            this.isFlareMode = false;
            TextSettingLayout llCollageTextSetting2 = (TextSettingLayout) findCachedViewById(com.lormevik.photocollage.R.id.llCollageTextSetting);
            Intrinsics.checkExpressionValueIsNotNull(llCollageTextSetting2, "llCollageTextSetting");
            llCollageTextSetting2.setVisibility(View.GONE);
            View vLineFooter2 = findCachedViewById(com.lormevik.photocollage.R.id.vLineFooter);
            Intrinsics.checkExpressionValueIsNotNull(vLineFooter2, "vLineFooter");
            vLineFooter2.setVisibility(View.VISIBLE);
            HorizontalScrollView hsvCollageFooter2 = (HorizontalScrollView) findCachedViewById(com.lormevik.photocollage.R.id.hsvCollageFooter);
            Intrinsics.checkExpressionValueIsNotNull(hsvCollageFooter2, "hsvCollageFooter");
            hsvCollageFooter2.setVisibility(View.VISIBLE);
            ((TextSettingLayout) findCachedViewById(com.lormevik.photocollage.R.id.llCollageTextSetting)).close();
        }
    }

    public final void updateSaveVipBadge() {
        // The badge appears only when the save needs VIP and the user is not VIP; otherwise it is
        // always hidden.
        if (needsVipSave() && !AppUtils.isVip()) {
            ImageView ivSaveNeedVip = (ImageView) findCachedViewById(com.lormevik.photocollage.R.id.ivSaveNeedVip);
            Intrinsics.checkExpressionValueIsNotNull(ivSaveNeedVip, "ivSaveNeedVip");
            ivSaveNeedVip.setVisibility(View.VISIBLE);
        } else {
            ImageView ivSaveNeedVip2 = (ImageView) findCachedViewById(com.lormevik.photocollage.R.id.ivSaveNeedVip);
            Intrinsics.checkExpressionValueIsNotNull(ivSaveNeedVip2, "ivSaveNeedVip");
            ivSaveNeedVip2.setVisibility(View.GONE);
        }
    }

    /**
     * Only 1 (max message) and 2 (min message) show a toast; any other value shows nothing.
     */
    public final void showMatrixLimitMessage(int side) {
        String message = null;
        if (side == 1) {
            message = ResourceUtils.getString(com.lormevik.photocollage.R.string.maxMatrix);
        } else if (side == 2) {
            message = ResourceUtils.getString(com.lormevik.photocollage.R.string.minMatrix);
        }
        if (message != null) {
            AppUtils.show(message);
        }
    }

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
        }

        /**
         * Both object arguments are required and throw when null; the result comes back to the
         * caller's onActivityResult under requestCode.
         */
        public final void start(Activity activity, ArrayList<String> selectedPhotos, int requestCode, boolean isFreestyle) {
            if (activity == null) {
                Intrinsics.throwParameterIsNullException("activity");
                throw null;
            }
            if (selectedPhotos == null) {
                Intrinsics.throwParameterIsNullException("selectedPhotos");
                throw null;
            }
            Intent intent = new Intent(activity, CollagePhotoActivity.class);
            // The receiving screen must read these exact extra keys.
            intent.putStringArrayListExtra("extra_selected_photo", selectedPhotos);
            intent.putExtra("extra_is_freestyle", isFreestyle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    // Looks each view up once and caches it by id
    public View findCachedViewById(int i) {
        // The map is created on the first lookup, not at construction.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null result is stored but reads back as null, so a missing view is looked up again on
        // every call rather than remembered.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    static {
        // One shared launcher is created when the class loads and used for starting this screen.
        companion = new Launcher(null);
    }
}
