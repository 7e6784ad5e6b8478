package photo.text.ui;

import com.lormevik.photocollage.module.text.TextSettingHorizontalLayout;

import java.util.List;

import io.reactivex.functions.Consumer;
import photo.collage.editor.model.ImageItem;

/**
 * Keeps the loaded image-fill items on the panel and fills its image grid with them.
 */
public final class BitmapSubscriber2 implements Consumer {
    public final TextSettingHorizontalLayout layout;

    public BitmapSubscriber2(TextSettingHorizontalLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void accept(Object obj) {
        List<ImageItem> items = (List<ImageItem>) obj;
        this.layout.imageItems = items;
        TextSettingHorizontalLayout.applyImages(this.layout, items);
    }
}
