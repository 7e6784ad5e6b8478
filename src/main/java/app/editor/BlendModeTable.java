/*
 * Holds blend modes as PorterDuff transfer modes, picked by array index; the trailing comments
 * count from 1, so entry 1 (SCREEN) is index 0.
 */
package app.editor;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/**
 * ブレンドモードの切り替えテーブル
 */
public class BlendModeTable {

    public static final Xfermode[] blendModes = new Xfermode[] {
            new PorterDuffXfermode(PorterDuff.Mode.SCREEN),     // 1
            new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY),   // 2
            new PorterDuffXfermode(PorterDuff.Mode.DARKEN),     // 3
            new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN),    // 4
            new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER),   // 5
    };
}
