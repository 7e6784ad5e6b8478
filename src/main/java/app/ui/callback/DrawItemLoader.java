/*
 * On subscription, decodes the asset bitmap of each draw item in the background style that has an
 * asset path and stores it on that item, then emits the same style object once.
 */
package app.ui.callback;

import app.model.BackgroundStyle;
import app.util.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DrawItemLoader<T> implements ObservableOnSubscribe<BackgroundStyle> {
    public final BackgroundStyle drawInfo;

    public DrawItemLoader(BackgroundStyle drawInfo) {
        this.drawInfo = drawInfo;
    }

    @Override
    public final void subscribe(ObservableEmitter<BackgroundStyle> it) {
        // Preload bitmap
        for (BackgroundStyle.DrawItem drawItemInfo : drawInfo.items) {
            String assetPath = drawItemInfo.assetPath;
            // Items with a null path keep whatever bitmap they already held.
            if (assetPath != null) {
                drawItemInfo.bitmap = AppUtils.getBitmapFromAsset(assetPath);
            }
        }
        it.onNext(drawInfo);
    }
}
