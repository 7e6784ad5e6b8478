/*
 * Manages the window's display-cutout layout mode on API 28. When the DISPLAY_CUTOUT_ENABLED flag
 * is on and no cutout has been stored yet, configureDisplayCutout lets the layout extend into the
 * short-edge cutout. It then installs a WindowInsetsHandler, which records the cutout and sets the
 * mode back to never.
 */
package ads.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import ads.AdServices;
import ads.render.AdConfig;
import ads.render.AdFlags;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@TargetApi(28)
public final class DisplayCutoutMode extends PlatformCompat {

    public static final void setCutoutMode(boolean allowCutout, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 1 = short edges, 2 = never
        int i = 1;
        if (true != allowCutout)
            i = 2;
        // Writing attributes only when the mode differs avoids a redundant setAttributes call.
        if (i != attributes.layoutInDisplayCutoutMode) {
            attributes.layoutInDisplayCutoutMode = i;
            window.setAttributes(attributes);
        }
    }

    @Override
    public final void configureDisplayCutout(Activity activity) {
        if (AdConfig.INSTANCE.flags.get(AdFlags.DISPLAY_CUTOUT_ENABLED).booleanValue() && ((SettingsStoreImpl) AdServices.INSTANCE.settingsHolder.getSettings()).getDisplayCutout() == null) {
            // In multi-window mode the cutout mode is left alone and no handler is installed, so
            // nothing is recorded.
            if (activity.isInMultiWindowMode())
                return;
            setCutoutMode(true, activity);
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new WindowInsetsHandler(this, activity));
        }
    }
}
