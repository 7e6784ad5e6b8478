/*
 * Launches the app headlessly under Robolectric the way a user would, then saves a PNG of the
 * screen it reaches. main picks native or legacy graphics and runs the single test through
 * JUnitCore. The test fills MediaStoreStandIn with three coloured photos, starts the launcher
 * activity, and follows the splash screen's hand-over to the next screen. It then clicks the view
 * ids listed in the launch.clicks property, following any app screen a click opens. The final
 * screen is drawn into a bitmap under native graphics, or into a wireframe of boxes and texts
 * otherwise.
 */
package com.lormevik.photocollage;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowLooper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * Starts the app as its user would (README): the launcher activity, the splash hand-over to the main
 * screen, clicks on the views named in -Dlaunch.clicks, and a PNG of the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    public static void main(String[] args) {
        // Resource path of Robolectric's native runtime for this Linux architecture, with the
        // JVM's amd64 name mapped to x86_64.
        String lib = "/native/linux/" + System.getProperty("os.arch").replace("amd64", "x86_64") + "/librobolectric-nativeruntime.so";
        // Native graphics are used only when -Dlaunch.native=true and the library is on the
        // classpath; otherwise the run falls back to legacy mode.
        boolean nativeGfx = Boolean.getBoolean("launch.native") && LaunchApp.class.getResource(lib) != null;
        // The property has to be set before JUnitCore starts the Robolectric runner, which reads
        // the mode when the test is set up.
        System.setProperty("robolectric.graphicsMode", nativeGfx ? "NATIVE" : "LEGACY");
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit code is 0 only when the test passed, so scripts can check the launch.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's pictures: three photos in the media store stand-in
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        int[] colors = {android.graphics.Color.RED, android.graphics.Color.GREEN, android.graphics.Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Camera");
            // Inserting registers the row's stream suppliers, so the following openOutputStream
            // writes the photo into its file.
            Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The launcher intent comes from the manifest, so the test does not name the first
        // activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(cls, intent).setup();
        // Five simulated seconds let the splash screen's delayed hand-over run.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        // The splash is expected to have started the next screen; that intent builds the main
        // activity.
        Class<? extends Activity> mainCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(mainCls, next).setup()) {
            Activity a = c.get();
            // Ids are resource names separated by commas; blank entries, as in an empty property,
            // are skipped.
            for (String id : System.getProperty("launch.clicks", "").split(",")) {
                if (!id.isBlank()) {
                    // Each name is turned into its id in the app's package before the view is
                    // clicked.
                    a.findViewById(a.getResources().getIdentifier(id.trim(), "id", a.getPackageName())).performClick();
                    ShadowLooper.idleMainLooper();
                    Intent started = Shadows.shadowOf(a).getNextStartedActivity();
                    // The screen the click opened is the one shown next; a system screen (no component) is not here
                    if (started != null && started.getComponent() != null) {
                        // The current screen is paused and stopped before the next one is set up,
                        // as when one activity covers another.
                        c.pause().stop();
                        a = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                    }
                }
            }
            // Lets background loading come back and the screen lay itself out
            for (int i = 0; i < 20; i++) {
                // Twenty rounds give about one real second for io threads and two simulated
                // seconds for the main looper.
                Thread.sleep(50);
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View root = a.getWindow().getDecorView();
            File png = new File(System.getProperty("launch.png", "target/screenshot.png"));
            // Only native graphics give real pixels; legacy mode draws a wireframe with AWT
            // instead.
            if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
                Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(b));
                try (OutputStream out = new FileOutputStream(png)) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } else {
                // The image is sized by the decor view, and a white fill is the background for the
                // wireframe.
                BufferedImage img = new BufferedImage(root.getWidth(), root.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, img.getWidth(), img.getHeight());
                wireframe(g, root);
                ImageIO.write(img, "png", png);
            }
            // Names the launcher activity, the screen reached and the path of the saved PNG.
            System.out.println("Started " + cls.getName() + " -> " + a.getClass().getName() + ": " + png.getAbsolutePath());
        }
    }

    static void wireframe(Graphics2D g, View v) { // boxes and texts of the visible views
        // A view that is not VISIBLE is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) return;
        int[] p = new int[2];
        // Positions are in window coordinates, so nested views land where they are shown without
        // adding up parent offsets.
        v.getLocationInWindow(p);
        g.setColor(Color.GRAY);
        // drawRect covers width + 1 pixels, so one is taken off to keep the box inside the view's
        // own area.
        g.drawRect(p[0], p[1], v.getWidth() - 1, v.getHeight() - 1);
        if (v instanceof TextView) try {
            g.setColor(new Color(((TextView) v).getCurrentTextColor()));
            // The text is drawn in the view's colour, with its baseline 5 pixels below the middle
            // of the view's height.
            g.drawString(((TextView) v).getText().toString(), p[0] + 4, p[1] + v.getHeight() / 2 + 5);
        } catch (RuntimeException | Error noFonts) { }
        // Children are walked in drawing order, so later children are drawn over earlier ones.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wireframe(g, ((ViewGroup) v).getChildAt(i));
    }
}
