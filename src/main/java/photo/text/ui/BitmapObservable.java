/*
 * Builds a fresh list on each subscription and emits it as one item: a default-constructed
 * ImageItem, left at type 0 with no resource or path, followed by one type-1 item per bundled
 * drawable in array order, five entries in all.
 */
package photo.text.ui;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.text.TextSettingLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.collage.editor.model.ImageItem;

/**
 * Emits the items of the text image-fill grid: "none" first, then the bundled fill images.
 */
public final class BitmapObservable implements ObservableOnSubscribe<List<ImageItem>> {
    public final TextSettingLayout layout;

    public BitmapObservable(TextSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<ImageItem>> emitter) {
        List<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem());
        int[] images = {R.drawable.text_fill_1, R.drawable.text_fill_2, R.drawable.text_fill_3, R.drawable.text_fill_4};
        for (int resId : images) {
            ImageItem item = new ImageItem();
            item.type = 1;
            item.resId = resId;
            items.add(item);
        }
        emitter.onNext(items);
    }
}
