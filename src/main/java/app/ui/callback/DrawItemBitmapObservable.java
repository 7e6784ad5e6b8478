/*
 * Loads the asset bitmap of every draw item in a background style and emits that same style object
 * once all of them are loaded. The bitmaps are written into the items themselves, so the emitted
 * style carries them to the consumer.
 */
package app.ui.callback;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.util.AppUtils;
import app.model.BackgroundStyle;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class DrawItemBitmapObservable<T> implements ObservableOnSubscribe<BackgroundStyle> {

    public final BackgroundStyle frame;

    public DrawItemBitmapObservable(BackgroundStyle frame) {
        this.frame = frame;
    }

    @Override
    public final void subscribe(@NonNull ObservableEmitter<BackgroundStyle> it) {
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            throw null;
        }
        for (BackgroundStyle.DrawItem drawItemInfo : frame.drawItems) {
            Intrinsics.checkExpressionValueIsNotNull(drawItemInfo, "drawItemInfo");
            final String assetName = drawItemInfo.assetName;
            // Items without an asset name are skipped and keep whatever bitmap they already held.
            if (assetName != null) {
                Bitmap bitmap = AppUtils.getBitmapFromAsset(assetName);
                drawItemInfo.bitmap = bitmap;
            }
        }
        // The style is emitted only after the loop, so a consumer sees every named item with its
        // bitmap already set.
        it.onNext(frame);
    }
}
