/*
 * Records the display cutout once and then restores the never-into-cutout layout. On each insets
 * pass, if no cutout is stored yet, it encodes the cutout's bounding rectangles into a string and
 * saves it through SettingsStoreImpl. In every case it then switches the activity back to cutout
 * mode never and lets the view apply the insets itself.
 */
package ads.util;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.Locale;

import ads.AdServices;

public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    public final Activity activity;

    public WindowInsetsHandler(DisplayCutoutMode displayCutoutMode, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Activity activity = this.activity;
        AdServices services = AdServices.INSTANCE;
        if (((SettingsStoreImpl) services.settingsHolder.getSettings()).getDisplayCutout() == null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            // With no cutout, this empty string is stored; because it is non-null, later passes
            // skip recording.
            String cutout = "";
            SettingsStore settings;
            if (displayCutout != null) {
                settings = services.settingsHolder.getSettings();
                // Each cutout rectangle becomes "left,top,right,bottom"; rectangles are joined by "|".
                for (Rect rect : displayCutout.getBoundingRects()) {
                    // For example, rectangles (0,0,120,90) and (960,0,1080,90) give
                    // "0,0,120,90|960,0,1080,90"; Locale.US keeps the digits in ASCII.
                    String rectString = String.format(Locale.US, "%d,%d,%d,%d", Integer.valueOf(rect.left),
                            Integer.valueOf(rect.top), Integer.valueOf(rect.right), Integer.valueOf(rect.bottom));
                    if (!TextUtils.isEmpty(cutout)) {
                        cutout = String.valueOf(cutout).concat("|");
                    }
                    String prefix = String.valueOf(cutout);
                    String suffix = String.valueOf(rectString);
                    if (suffix.length() != 0) {
                        cutout = prefix.concat(suffix);
                        continue;
                    }
                    cutout = new String(prefix);
                }
            } else {
                settings = services.settingsHolder.getSettings();
            }
            ((SettingsStoreImpl) settings).setDisplayCutout(cutout);
        }
        DisplayCutoutMode.setCutoutMode(false, activity);
        // Delegating to the view's own handling keeps the default insets behaviour once the mode
        // is reset.
        return view.onApplyWindowInsets(windowInsets);
    }
}
