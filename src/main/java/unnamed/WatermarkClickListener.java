/*
 * Routes clicks on the watermark screen to actions on a WatermarkActivity, with an integer code
 * fixed at construction choosing the branch. Codes 0 and 2 to 6 each open one of the activity's
 * editing panels, and code 1 opens a two-line text dialog filled from the watermark view. Code 7
 * sends a non-VIP user to the billing screen, or for a VIP user copies every watermark setting
 * from the view into a WatermarkConfig and saves it off the main thread. The activity is held as a
 * plain Object and cast again on each click.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.flurry.android.FlurryAgent;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.BillingVipActivity;
import com.lormevik.photocollage.activity.WatermarkActivity;
import com.lormevik.photocollage.module.watermark.AntiCounterfeitView;

import app.ui.callback.WatermarkEditListener;
import app.ui.callback.WatermarkSaveConsumer;
import app.ui.callback.WatermarkSaver;
import app.ui.dialog.WatermarkTextDialog;
import app.model.WatermarkConfig;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Each instance keeps one action code and one target, reads both on every click and holds no other
 * state.
 */
public final class WatermarkClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick; only the values 0 to 7 are handled.
     */
    public final int action;
    /**
     * Typed as Object but cast to WatermarkActivity in every branch, so a target of any other type
     * fails with ClassCastException when clicked.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every handled branch returns right after its work, so no case falls through into the
        // next one.
        switch (this.action) {
            case 0:
                WatermarkActivity watermarkActivity = (WatermarkActivity) this.target;
                int i = WatermarkActivity.REQUEST_CODE;
                watermarkActivity.showLayoutPanel();
                return;
            case 1:
                WatermarkActivity watermarkActivity2 = (WatermarkActivity) this.target;
                int i2 = WatermarkActivity.REQUEST_CODE;
                // Edit panels are hidden first, then both text lines are read from the lyWatermark
                // view to fill the dialog.
                watermarkActivity2.hideEditPanels();
                AntiCounterfeitView antiCounterfeitView = (AntiCounterfeitView) watermarkActivity2._$_findCachedViewById(R.id.lyWatermark);
                // Kotlin's Intrinsics check throws if the lookup by R.id.lyWatermark gave null, so
                // a missing view fails here instead of at the getter call.
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView, "lyWatermark");
                String contentWatermark1 = antiCounterfeitView.getContentWatermark1();
                AntiCounterfeitView antiCounterfeitView2 = (AntiCounterfeitView) watermarkActivity2._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView2, "lyWatermark");
                String contentWatermark2 = antiCounterfeitView2.getContentWatermark2();
                // When only the second line has text, edit it as the first line
                if (TextUtils.isEmpty(contentWatermark1) && !TextUtils.isEmpty(contentWatermark2)) {
                    contentWatermark1 = contentWatermark2;
                    contentWatermark2 = "";
                }
                (watermarkActivity2.editDialog = new WatermarkTextDialog(watermarkActivity2, contentWatermark1, contentWatermark2, new WatermarkEditListener(watermarkActivity2))).show();
                return;
            case 2:
                WatermarkActivity watermarkActivity3 = (WatermarkActivity) this.target;
                int i3 = WatermarkActivity.REQUEST_CODE;
                watermarkActivity3.showIconPanel();
                return;
            case 3:
                WatermarkActivity watermarkActivity4 = (WatermarkActivity) this.target;
                int i4 = WatermarkActivity.REQUEST_CODE;
                watermarkActivity4.showTextStylePanel();
                return;
            case 4:
                WatermarkActivity watermarkActivity5 = (WatermarkActivity) this.target;
                int i5 = WatermarkActivity.REQUEST_CODE;
                watermarkActivity5.showSpacingPanel();
                return;
            case 5:
                WatermarkActivity watermarkActivity6 = (WatermarkActivity) this.target;
                int i6 = WatermarkActivity.REQUEST_CODE;
                watermarkActivity6.showAnglePanel();
                return;
            case 6:
                WatermarkActivity watermarkActivity7 = (WatermarkActivity) this.target;
                int i7 = WatermarkActivity.REQUEST_CODE;
                watermarkActivity7.showDensityPanel();
                return;
            case 7:
                WatermarkActivity watermarkActivity8 = (WatermarkActivity) this.target;
                int i8 = WatermarkActivity.REQUEST_CODE;
                // Throws NullPointerException when the target is null, before any event is logged.
                Objects.requireNonNull(watermarkActivity8);
                // This click event is logged for every user; the save event further down is logged
                // only after the VIP check passes.
                FlurryAgent.logEvent("watermark_photo_save_click");
                // Non-VIP users get no save at all: the flag is set, the billing screen opens with
                // vipRequestCode and the page marker "watermark_save", and the method returns.
                if (!AppUtils.isVip()) {
                    // Set before the billing activity starts, so the activity can tell on its
                    // result that the purchase came from the save button.
                    watermarkActivity8.pendingVipPurchase = true;
                    int requestCode = watermarkActivity8.vipRequestCode;
                    Intent intent = new Intent(watermarkActivity8, BillingVipActivity.class);
                    intent.putExtra("extra_from_page", "watermark_save");
                    watermarkActivity8.startActivityForResult(intent, requestCode);
                    return;
                }
                FlurryAgent.logEvent("watermark_photo_save");
                // The config lives in a Kotlin ObjectRef so the same mutable holder can be handed
                // to WatermarkSaver below, which reads it through that reference.
                kotlin.jvm.internal.Ref.ObjectRef configRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                WatermarkConfig watermarkConfig = new WatermarkConfig();
                configRef.element = watermarkConfig;
                AntiCounterfeitView antiCounterfeitView3 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView3, "lyWatermark");
                // Each setting is read fresh from the lyWatermark view with its own lookup and
                // null check, so the config reflects the view's state at the moment of the click.
                watermarkConfig.firstText = antiCounterfeitView3.getContentWatermark1();
                WatermarkConfig watermarkConfig2 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView4 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView4, "lyWatermark");
                watermarkConfig2.secondText = antiCounterfeitView4.getContentWatermark2();
                WatermarkConfig watermarkConfig3 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView5 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView5, "lyWatermark");
                watermarkConfig3.layoutStyle = antiCounterfeitView5.getLayoutStyle();
                WatermarkConfig watermarkConfig4 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView6 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView6, "lyWatermark");
                watermarkConfig4.columnSpace = antiCounterfeitView6.getColumnSpace();
                WatermarkConfig watermarkConfig5 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView7 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView7, "lyWatermark");
                watermarkConfig5.lineSpace = antiCounterfeitView7.getLineSpace();
                WatermarkConfig watermarkConfig6 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView8 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView8, "lyWatermark");
                watermarkConfig6.iconBitmap = antiCounterfeitView8.getIconBitmap();
                WatermarkConfig watermarkConfig7 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView9 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView9, "lyWatermark");
                watermarkConfig7.iconScaleTimes = antiCounterfeitView9.getIconScaleTimes();
                WatermarkConfig watermarkConfig8 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView10 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView10, "lyWatermark");
                watermarkConfig8.iconColor = antiCounterfeitView10.getIconColor();
                WatermarkConfig watermarkConfig9 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView11 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView11, "lyWatermark");
                watermarkConfig9.iconAlpha = antiCounterfeitView11.getIconAlpha();
                WatermarkConfig watermarkConfig10 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView12 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView12, "lyWatermark");
                watermarkConfig10.textColor = antiCounterfeitView12.getTextColor();
                WatermarkConfig watermarkConfig11 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView13 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView13, "lyWatermark");
                // The view's text size is narrowed to int by truncation, so 23.7 is stored as 23.
                watermarkConfig11.textSize = (int) antiCounterfeitView13.getTextSize();
                WatermarkConfig watermarkConfig12 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView14 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView14, "lyWatermark");
                watermarkConfig12.textAlpha = antiCounterfeitView14.getTextAlpha();
                WatermarkConfig watermarkConfig13 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView15 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView15, "lyWatermark");
                watermarkConfig13.typeface = antiCounterfeitView15.getTypeface();
                WatermarkConfig watermarkConfig14 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView16 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView16, "lyWatermark");
                watermarkConfig14.angleDegree = antiCounterfeitView16.getAngleDegree();
                WatermarkConfig watermarkConfig15 = (WatermarkConfig) configRef.element;
                // Photo width and height come from fields on the activity, not from the watermark
                // view like the other settings.
                watermarkConfig15.photoWidth = watermarkActivity8.photoWidth;
                watermarkConfig15.photoHeight = watermarkActivity8.photoHeight;
                AntiCounterfeitView antiCounterfeitView17 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView17, "lyWatermark");
                // Lines and columns are the last values copied; after this the config is complete
                // and is not touched again in this method.
                watermarkConfig15.lines = antiCounterfeitView17.getLines();
                WatermarkConfig watermarkConfig17 = (WatermarkConfig) configRef.element;
                AntiCounterfeitView antiCounterfeitView18 = (AntiCounterfeitView) watermarkActivity8._$_findCachedViewById(R.id.lyWatermark);
                Intrinsics.checkExpressionValueIsNotNull(antiCounterfeitView18, "lyWatermark");
                watermarkConfig17.columns = antiCounterfeitView18.getColumns();
                ProgressBar progressBar = (ProgressBar) watermarkActivity8._$_findCachedViewById(R.id.pbWatermarkPhoto);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbWatermarkPhoto");
                // The progress bar is made visible on the main thread before the background save
                // is subscribed, so it is already showing while the work runs.
                progressBar.setVisibility(View.VISIBLE);
                // WatermarkSaver, given the activity and the config holder, is the Observable
                // source; subscribeOn(io) runs that source on RxJava's IO scheduler, and
                // observeOn(mainThread) delivers its results to WatermarkSaveConsumer on the
                // Android main thread, where views may be touched.
                new io.reactivex.internal.operators.observable.ObservableCreate<>(new WatermarkSaver<>(watermarkActivity8, configRef)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new WatermarkSaveConsumer(watermarkActivity8));
                return;
            default:
                // Any code outside 0 to 7 ends here; throwing null raises a NullPointerException
                // on the click.
                throw null;
        }
    }

    /**
     * The code is stored without a range check, so a bad value only shows up when the view is
     * clicked.
     */
    public WatermarkClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }
}
