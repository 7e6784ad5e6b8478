package com.collage.app.media.filter;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

/**
 * Makes a photo look old: sepia toning, then fading towards the colour of old paper and film
 * grain, both growing with the strength (0-100).
 */
public class OldPhotoFilter {

    /** Returns a new bitmap, or null when there is no source. */
    public static Bitmap getOldPhoto(Context context, Bitmap source, int strength) {
        if (source == null) {
            return null;
        }
        float t = Math.max(0, Math.min(100, strength)) / 100f;
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        // The same grain for the same photo and strength
        Random random = new Random(strength);
        float fade = 0.6f * t;
        int grain = (int) (30 * t);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            // Sepia tone
            float nr = Math.min(255, 0.393f * r + 0.769f * g + 0.189f * b);
            float ng = Math.min(255, 0.349f * r + 0.686f * g + 0.168f * b);
            float nb = Math.min(255, 0.272f * r + 0.534f * g + 0.131f * b);
            // Faded towards old paper
            nr = nr * (1 - fade) + 240 * fade;
            ng = ng * (1 - fade) + 225 * fade;
            nb = nb * (1 - fade) + 190 * fade;
            int n = grain > 0 ? random.nextInt(2 * grain + 1) - grain : 0;
            px[i] = (c & 0xff000000) | (clamp(nr + n) << 16) | (clamp(ng + n) << 8) | clamp(nb + n);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(px, 0, w, 0, 0, w, h);
        return result;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : (v > 255 ? 255 : (int) v);
    }
}
