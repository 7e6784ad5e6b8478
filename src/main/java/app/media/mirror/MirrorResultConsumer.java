/*
 * Puts the faded flare from MirrorFilterTask on the mirror view, or clears it when flareIndex is 0
 * or below, in which case the emitted bitmap is ignored; both offsets are passed as 0.
 */
package app.media.mirror;

import android.graphics.Bitmap;

import com.lormevik.photocollage.module.mirror.MirrorView;

import io.reactivex.functions.Consumer;

/**
 * Shows the flare made by MirrorFilterTask; flare index 0 (no flare) removes it.
 */
public final class MirrorResultConsumer implements Consumer<Bitmap> {
    public final MirrorView mirrorView;
    public final int flareIndex;

    public MirrorResultConsumer(MirrorView mirrorView, int flareIndex) {
        this.mirrorView = mirrorView;
        this.flareIndex = flareIndex;
    }

    @Override
    public void accept(Bitmap flare) {
        mirrorView.setFlareBitmap(flareIndex > 0 ? flare : null, 0, 0);
    }
}
