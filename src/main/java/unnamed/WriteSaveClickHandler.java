/*
 * Click listener for the buttons of a WriteActivity, which must be the owner. Kind 0 closes the
 * screen and kind 2 clears the signature pad and sets its isCleared flag. Kind 1 crops the pad's
 * drawing to the smallest box around its drawn pixels, puts the result in the static
 * AppApplication.transferBitmap, sets RESULT_OK with the activity's own intent and finishes.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.lormevik.photocollage.AppApplication;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.WriteActivity;
import com.lormevik.photocollage.widget.draw.SignaturePad;

public final class WriteSaveClickHandler implements View.OnClickListener {

    public WriteSaveClickHandler(int kind, Object owner) {
        this.owner = owner;
        this.kind = kind;
    }

    public final Object owner;
    public final int kind;


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((WriteActivity)owner).finish();
                return;
            case 1:
                Bitmap bitmap = null;
                AppApplication app = AppApplication.instance;
                SignaturePad pad = (SignaturePad)((WriteActivity)owner)._$_findCachedViewById(R.id.signPad);
                pad.prepareBitmap();
                // Crop the drawing to the bounds of its non-transparent pixels
                int height = pad.signatureBitmap.getHeight();
                int width = pad.signatureBitmap.getWidth();
                int top = Integer.MAX_VALUE;
                int left = Integer.MAX_VALUE;
                boolean found = false;
                // getPixel returns an ARGB int, and only 0 counts as empty, so any other value is
                // a drawn pixel. This first scan goes column by column from the left, and the
                // first column with a drawn pixel gives left.
                for (int x = 0; x < width; x++) {
                    boolean hit = false;
                    for (int y = 0; y < height; y++) {
                        if (pad.signatureBitmap.getPixel(x, y) != 0) {
                            left = x;
                            found = true;
                            hit = true;
                            break;
                        }
                    }
                    if (hit) {
                        break;
                    }
                }
                // With no drawn pixel at all, bitmap stays null and null is what gets stored in
                // transferBitmap.
                if (found) {
                    // Rows are scanned from the top, starting each row at left, because no drawn
                    // pixel lies to the left of that column.
                    for (int y = 0; y < height; y++) {
                        boolean hit = false;
                        for (int x = left; x < width; x++) {
                            if (pad.signatureBitmap.getPixel(x, y) != 0) {
                                top = y;
                                hit = true;
                                break;
                            }
                        }
                        if (hit) {
                            break;
                        }
                    }
                    int bottom = Integer.MIN_VALUE;
                    int right = Integer.MIN_VALUE;
                    // Columns are scanned from the right edge back to left, starting at row top,
                    // to find the rightmost drawn column.
                    for (int x = width - 1; x >= left; x--) {
                        boolean hit = false;
                        for (int y = top; y < height; y++) {
                            if (pad.signatureBitmap.getPixel(x, y) != 0) {
                                right = x;
                                hit = true;
                                break;
                            }
                        }
                        if (hit) {
                            break;
                        }
                    }
                    // Rows are scanned from the bottom up to top, only between left and right, to
                    // find the lowest drawn row.
                    for (int y = height - 1; y >= top; y--) {
                        boolean hit = false;
                        for (int x = left; x <= right; x++) {
                            if (pad.signatureBitmap.getPixel(x, y) != 0) {
                                bottom = y;
                                hit = true;
                                break;
                            }
                        }
                        if (hit) {
                            break;
                        }
                    }
                    // The bounds are inclusive, hence the +1: drawn pixels only at (10,5) and
                    // (20,15) give left 10, top 5, right 20 and bottom 15, so an 11 by 11 crop.
                    bitmap = Bitmap.createBitmap(pad.signatureBitmap, left, top, right - left + 1, bottom - top + 1);
                }
                // The bitmap travels through this static field, not the result intent, which is
                // just the activity's own intent.
                AppApplication.transferBitmap = bitmap;
                ((WriteActivity)owner).setResult(Activity.RESULT_OK, ((WriteActivity)owner).getIntent());
                ((WriteActivity)owner).finish();
                return;
            case 2:
                SignaturePad signPad = (SignaturePad)((WriteActivity)owner)._$_findCachedViewById(R.id.signPad);
                signPad.clearView();
                // isCleared is set after clearView.
                signPad.isCleared = Boolean.TRUE;
                return;
            default:
                // Any kind outside 0 to 2 throws a NullPointerException when clicked.
                throw null;
        }
    }
}
