/*
 * Builds the size list in code: one row for each entry of SIZES, labelled like "600 x 300", then a
 * custom row that opens a SizeDialog. The preset rows and the dialog share one
 * BannerSizeDoneListener, which gets the width and height through onDone. sizeDialog is kept so
 * that onDestroy can dismiss a dialog that is still on screen.
 */
package com.lormevik.photocollage.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormevik.photocollage.R;

import app.ui.callback.BaseActivity;
import app.ui.callback.BannerSizeDoneListener;
import app.ui.dialog.SizeDialog;
import app.util.AppUtils;
import app.util.ResourceUtils;

/**
 * Picks the size of a new banner: a few common sizes, or any size typed in the size dialog. The
 * banner editor then opens with it (BannerSizeDoneListener).
 */
public final class BannerSizeSelectActivity extends BaseActivity {
    /**
     * Width and height of the offered sizes, in pixels.
     */
    public static final int[][] SIZES = {{600, 300}, {1200, 628}, {1500, 500}, {1080, 1080}, {1080, 1920}};
    public SizeDialog sizeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_size);
        findViewById(R.id.ivBannerSizeBack).setOnClickListener(v -> finish());
        LinearLayout sizes = (LinearLayout) findViewById(R.id.llBannerSizes);
        BannerSizeDoneListener doneListener = new BannerSizeDoneListener(this);
        for (int[] size : SIZES) {
            TextView item = newItem(size[0] + " x " + size[1]);
            // The lambda captures this loop's size array, so each row reports its own pair; for
            // example, the second row passes 1200 and 628.
            item.setOnClickListener(v -> doneListener.onDone(size[0], size[1]));
            sizes.addView(item);
        }
        TextView custom = newItem(getString(R.string.layerRatioCustom));
        custom.setOnClickListener(v -> {
            // Each tap makes a new dialog and replaces the field, so onDestroy only sees the
            // latest one.
            sizeDialog = new SizeDialog(this, doneListener);
            sizeDialog.show();
        });
        sizes.addView(custom);
    }

    private TextView newItem(String text) {
        TextView item = new TextView(this);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(ResourceUtils.getColor(R.color.white));
        item.setBackgroundColor(0xFF333333);
        // Rows fill the width and are 56 dp tall with 8 dp above each; AppUtils.dpToPx turns these
        // dp values into pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(56));
        params.topMargin = AppUtils.dpToPx(8);
        item.setLayoutParams(params);
        return item;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        if (sizeDialog != null && sizeDialog.isShowing()) {
            sizeDialog.dismiss();
        }
    }
}
