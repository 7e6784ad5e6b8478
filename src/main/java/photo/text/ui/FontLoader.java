package photo.text.ui;

import android.content.Context;
import android.graphics.Typeface;

import photo.collage.editor.model.FontItem;

import java.util.HashMap;

/**
 * Typefaces for font items, each loaded once: type 1 from assets, type 2 from a file, type 0 the
 * default typeface.
 */
public class FontLoader {
    public static final HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface get(Context context, FontItem item) {
        if (item == null || item.type == 0) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = cache.get(item.path);
        if (typeface == null) {
            if (item.type == 1) {
                typeface = Typeface.createFromAsset(context.getAssets(), item.path);
            } else {
                typeface = Typeface.createFromFile(item.path);
            }
            cache.put(item.path, typeface);
        }
        return typeface;
    }
}
