/*
 * Routes every click in the poster editor through one listener: the actionId fixed at construction
 * picks a switch branch, and each branch casts owner to LayerPosterEditActivity and reads or
 * changes that activity's fields and views. Aspect-ratio actions resize the shared layerBg from
 * screenWidth (or from ratioWidth and ratioHeight), then pass an orientation flag to
 * toggleOrientation and call initLayer on the poster view only when that call returns false. Other
 * actions toggle panels, swap the filter and transparency tabs, show dialogs, or start other
 * activities for a result using request codes held by the activity. The activity holds all the
 * state; this class keeps only the action number and its owner.
 */
package com.lormevik.photocollage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.layer.LayerPosterEditView;

import app.ui.callback.LayerPosterDoneCallback;
import app.photo.editor.model.BackgroundBean;
import app.ui.dialog.SizeDialog;
import app.ui.dialog.QrInstallDialog;
import app.util.AppUtils;
import app.util.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/* Shared click handler for the poster editor; actionId selects which control was clicked. */
public final class LayerPosterClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; values 0 to 23 are handled, and any other value ends
     * in a thrown NullPointerException.
     */
    public final int actionId;
    /**
     * Held as Object but cast to LayerPosterEditActivity in every branch, so any other owner type
     * fails with ClassCastException on the first click.
     */
    public final Object owner;

    public LayerPosterClickListener(int actionId, Object owner) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.actionId;
        // Starts at 0 and is changed only in case 5, where a portrait or square custom ratio
        // raises it to 1.
        int orientation = 0;
        switch (action) {
            case 0: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int width = activity.screenWidth;
                // Tall 9:16 canvas: height = width*16/9 with integer division, so a screenWidth of
                // 1080 gives 1920.
                int height = (width * 16) / 9;
                BackgroundBean background = activity.layerBg;
                // A null layerBg skips both size writes, but toggleOrientation and initLayer still
                // run, and initLayer then receives that null.
                if (background != null) {
                    background.width = width;
                }
                if (background != null) {
                    background.height = height;
                }
                // The flag follows the canvas shape: 1 when height is at least width, 0 when
                // wider, the same rule case 5 derives. initLayer is called only when
                // toggleOrientation returns false; on true this branch does nothing more.
                if (!activity.toggleOrientation(1)) {
                    ((LayerPosterEditView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.levPosterLayer)).initLayer(((LayerPosterEditActivity) this.owner).layerBg);
                    return;
                }
                return;
            }
            case 1: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int width = activity.screenWidth;
                // Wide 16:9 canvas: 1080*9/16 = 9720/16 = 607.5, which integer division truncates
                // to 607.
                int height = (width * 9) / 16;
                BackgroundBean background = activity.layerBg;
                if (background != null) {
                    background.width = width;
                }
                if (background != null) {
                    background.height = height;
                }
                if (!activity.toggleOrientation(0)) {
                    ((LayerPosterEditView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.levPosterLayer)).initLayer(((LayerPosterEditActivity) this.owner).layerBg);
                    return;
                }
                return;
            }
            case 2: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int width = activity.screenWidth;
                // 3:4 portrait: a screenWidth of 1080 gives 1440, so the flag is 1.
                int height = (width * 4) / 3;
                BackgroundBean background = activity.layerBg;
                if (background != null) {
                    background.width = width;
                }
                if (background != null) {
                    background.height = height;
                }
                if (!activity.toggleOrientation(1)) {
                    ((LayerPosterEditView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.levPosterLayer)).initLayer(((LayerPosterEditActivity) this.owner).layerBg);
                    return;
                }
                return;
            }
            case 3: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int width = activity.screenWidth;
                // 4:3 landscape: 1080 gives 810, so the flag is 0.
                int height = (width * 3) / 4;
                BackgroundBean background = activity.layerBg;
                if (background != null) {
                    background.width = width;
                }
                if (background != null) {
                    background.height = height;
                }
                if (!activity.toggleOrientation(0)) {
                    ((LayerPosterEditView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.levPosterLayer)).initLayer(((LayerPosterEditActivity) this.owner).layerBg);
                    return;
                }
                return;
            }
            case 4: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int width = activity.screenWidth;
                // 2:3 portrait: 1080 gives 1620, so the flag is 1.
                int height = (width * 3) / 2;
                BackgroundBean background = activity.layerBg;
                if (background != null) {
                    background.width = width;
                }
                if (background != null) {
                    background.height = height;
                }
                if (!activity.toggleOrientation(1)) {
                    ((LayerPosterEditView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.levPosterLayer)).initLayer(((LayerPosterEditActivity) this.owner).layerBg);
                    return;
                }
                return;
            }
            case 5: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                // Custom ratio: the size comes straight from ratioWidth and ratioHeight instead of
                // being a fraction of screenWidth.
                BackgroundBean background = activity.layerBg;
                if (background != null) {
                    background.width = activity.ratioWidth;
                }
                if (background != null) {
                    background.height = activity.ratioHeight;
                }
                LinearLayout linearLayout = (LinearLayout) activity.findViewById(R.id.llBottomRatio);
                // Throws if the layout lacks this view, so a renamed id fails here rather than at
                // setVisibility.
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "findViewById<LinearLayout>(R.id.llBottomRatio)");
                // The ratio bar is hidden and the footer card is shown in its place.
                linearLayout.setVisibility(View.GONE);
                CardView cardView = (CardView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.cvLayerFooter);
                Intrinsics.checkExpressionValueIsNotNull(cardView, "findViewById<CardView>(R.id.cvLayerFooter)");
                cardView.setVisibility(View.VISIBLE);
                LayerPosterEditActivity editActivity = (LayerPosterEditActivity) this.owner;
                // ratioMode is cleared together with hiding the ratio bar, so the flag and the
                // visible bar stay in step.
                editActivity.ratioMode = false;
                // A square counts as portrait: 800x800 sets the flag to 1, while 1200x800 keeps it
                // at 0.
                if (editActivity.ratioWidth <= editActivity.ratioHeight) {
                    orientation = 1;
                }
                if (!editActivity.toggleOrientation(orientation)) {
                    ((LayerPosterEditView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.levPosterLayer)).initLayer(((LayerPosterEditActivity) this.owner).layerBg);
                    return;
                }
                return;
            }
            case 6: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int token = LayerPosterEditActivity.initToken;
                // Cases 6 and 19 both reach toggleRatioPanel, so either control has the same
                // effect.
                activity.toggleRatioPanel();
                return;
            }
            case 7: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int token = LayerPosterEditActivity.initToken;
                activity.toggleBlurPanel();
                return;
            }
            case 8: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int token = LayerPosterEditActivity.initToken;
                activity.toggleStickerPanel();
                return;
            }
            case 9:
                ((LayerPosterEditActivity) this.owner).finish();
                return;
            case 10: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int token = GallerySelectActivity.initToken;
                // Passes 1011 and the activity's requestPhotoPick to the gallery picker; the
                // chosen photo is not handled in this class.
                GallerySelectActivity.start(activity, 1011, activity.requestPhotoPick);
                return;
            }
            case 11: {
                // Filter tab: its panel becomes visible and the transparency panel gone, and the
                // filter icon and label turn orangeCommon while the transparency ones turn white.
                // Case 12 is the exact mirror, so the two branches must change together.
                LinearLayout filterLayout = (LinearLayout) ((LayerPosterEditActivity) this.owner).findViewById(R.id.llFilterAdjustPhoto);
                Intrinsics.checkExpressionValueIsNotNull(filterLayout, "findViewById<LinearLayou\u2026R.id.llFilterAdjustPhoto)");
                filterLayout.setVisibility(View.VISIBLE);
                LinearLayout transLayout = (LinearLayout) ((LayerPosterEditActivity) this.owner).findViewById(R.id.llTransAdjustPhoto);
                Intrinsics.checkExpressionValueIsNotNull(transLayout, "findViewById<LinearLayou\u2026(R.id.llTransAdjustPhoto)");
                transLayout.setVisibility(View.GONE);
                ((ImageView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.ivAdjustPhotoFilter)).setColorFilter(ResourceUtils.getColor(R.color.orangeCommon));
                ((TextView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.tvAdjustPhotoFilter)).setTextColor(ResourceUtils.getColor(R.color.orangeCommon));
                ((ImageView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.ivAdjustPhotoTrans)).setColorFilter(ResourceUtils.getColor(R.color.white));
                ((TextView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.tvAdjustPhotoTrans)).setTextColor(ResourceUtils.getColor(R.color.white));
                return;
            }
            case 12: {
                // Transparency tab: the same four views as case 11, with visibility and colours
                // swapped.
                LinearLayout filterLayout = (LinearLayout) ((LayerPosterEditActivity) this.owner).findViewById(R.id.llFilterAdjustPhoto);
                Intrinsics.checkExpressionValueIsNotNull(filterLayout, "findViewById<LinearLayou\u2026R.id.llFilterAdjustPhoto)");
                filterLayout.setVisibility(View.GONE);
                LinearLayout transLayout = (LinearLayout) ((LayerPosterEditActivity) this.owner).findViewById(R.id.llTransAdjustPhoto);
                Intrinsics.checkExpressionValueIsNotNull(transLayout, "findViewById<LinearLayou\u2026(R.id.llTransAdjustPhoto)");
                transLayout.setVisibility(View.VISIBLE);
                ((ImageView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.ivAdjustPhotoTrans)).setColorFilter(ResourceUtils.getColor(R.color.orangeCommon));
                ((TextView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.tvAdjustPhotoTrans)).setTextColor(ResourceUtils.getColor(R.color.orangeCommon));
                ((ImageView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.ivAdjustPhotoFilter)).setColorFilter(ResourceUtils.getColor(R.color.white));
                ((TextView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.tvAdjustPhotoFilter)).setTextColor(ResourceUtils.getColor(R.color.white));
                return;
            }
            case 13: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int token = LayerPosterEditActivity.initToken;
                activity.toggleBrushPanel();
                return;
            }
            case 14:
                LayerPosterEditActivity.showTextLayout((LayerPosterEditActivity) this.owner, true);
                return;
            case 15: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int requestCode = activity.requestAppImage;
                // The result is delivered to the activity's onActivityResult under
                // requestAppImage.
                activity.startActivityForResult(new Intent(activity, WriteActivity.class), requestCode);
                return;
            }
            case 16:
                // When the package is absent, an install-prompt dialog is built, kept in
                // pendingDialog and shown; when it is present, its launcher intent is started
                // instead.
                if (!AppUtils.isAppInstalled((LayerPosterEditActivity) this.owner, "qrcodegenerator.qrcreator.qrscanner")) {
                    LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                    activity.pendingDialog = new QrInstallDialog(activity, activity.isLandscape);
                    Dialog dialog = ((LayerPosterEditActivity) this.owner).pendingDialog;
                    if (dialog != null) {
                        dialog.show();
                        return;
                    }
                    return;
                }
                Intent launchIntentForPackage = ((LayerPosterEditActivity) this.owner).getPackageManager().getLaunchIntentForPackage("qrcodegenerator.qrcreator.qrscanner");
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity, and the click is then ignored.
                if (launchIntentForPackage != null) {
                    ((LayerPosterEditActivity) this.owner).startActivity(launchIntentForPackage);
                    return;
                }
                return;
            case 17: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                BackgroundBean widthSource = activity.layerBg;
                // Without layerBg both extras fall back to screenWidth, so the background picker
                // is given a square size such as 1080x1080.
                int bgWidth = widthSource != null ? widthSource.width : activity.screenWidth;
                BackgroundBean heightSource = activity.layerBg;
                int bgHeight = heightSource != null ? heightSource.height : activity.screenWidth;
                int requestCode = activity.requestBgPick;
                Intent intent = new Intent(activity, LayerBackgroundActivity.class);
                int token = LayerBackgroundActivity.initToken;
                // The current width and height travel as extras, and the result returns to the
                // activity under requestBgPick.
                intent.putExtra("extra_is_change_bg", true);
                intent.putExtra("extra_bg_width", bgWidth);
                intent.putExtra("extra_bg_height", bgHeight);
                activity.startActivityForResult(intent, requestCode);
                return;
            }
            case 18: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int token = LayerPosterEditActivity.initToken;
                activity.toggleColorPanel();
                return;
            }
            case 19: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int token = LayerPosterEditActivity.initToken;
                activity.toggleRatioPanel();
                return;
            }
            case 20: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int token = LayerPosterEditActivity.initToken;
                // The cast lets a null owner through, so this fails with NullPointerException
                // before the dialog is built.
                Objects.requireNonNull(activity);
                SizeDialog sizeDialog = new SizeDialog(activity, new LayerPosterDoneCallback(activity));
                // The dialog is stored in progressDialog before show(), so the activity holds a
                // reference to it while it is open.
                activity.progressDialog = sizeDialog;
                sizeDialog.show();
                return;
            }
            case 21: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int width = activity.screenWidth;
                BackgroundBean background = activity.layerBg;
                if (background != null) {
                    background.width = width;
                }
                if (background != null) {
                    // Square canvas: height equals width, for example 1080x1080, and takes flag 1
                    // like the portrait shapes.
                    background.height = width;
                }
                if (!activity.toggleOrientation(1)) {
                    ((LayerPosterEditView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.levPosterLayer)).initLayer(((LayerPosterEditActivity) this.owner).layerBg);
                    return;
                }
                return;
            }
            case 22: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int width = activity.screenWidth;
                // 4:5 portrait: 1080 gives 1350, so the flag is 1.
                int height = (width * 5) / 4;
                BackgroundBean background = activity.layerBg;
                if (background != null) {
                    background.width = width;
                }
                if (background != null) {
                    background.height = height;
                }
                if (!activity.toggleOrientation(1)) {
                    ((LayerPosterEditView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.levPosterLayer)).initLayer(((LayerPosterEditActivity) this.owner).layerBg);
                    return;
                }
                return;
            }
            case 23: {
                LayerPosterEditActivity activity = (LayerPosterEditActivity) this.owner;
                int width = activity.screenWidth;
                // 2:1 landscape: 1080 gives 540, so the flag is 0.
                int height = (width * 1) / 2;
                BackgroundBean background = activity.layerBg;
                if (background != null) {
                    background.width = width;
                }
                if (background != null) {
                    background.height = height;
                }
                if (!activity.toggleOrientation(0)) {
                    ((LayerPosterEditView) ((LayerPosterEditActivity) this.owner).findViewById(R.id.levPosterLayer)).initLayer(((LayerPosterEditActivity) this.owner).layerBg);
                    return;
                }
                return;
            }
            default:
                // An unknown actionId reaches this line, and throw null raises a
                // NullPointerException.
                throw null;
        }
    }
}
