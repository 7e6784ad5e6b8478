package com.lormevik.photocollage.widget.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The handwriting pad (com.github.gcacace:signature-pad) under the names the write screen uses:
 * prepareBitmap() puts the drawing, on a transparent background, in signatureBitmap.
 */
public class SignaturePad extends com.github.gcacace.signaturepad.views.SignaturePad {
    public Bitmap signatureBitmap;
    public Boolean isCleared = Boolean.TRUE;

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void prepareBitmap() {
        signatureBitmap = getTransparentSignatureBitmap();
    }
}
