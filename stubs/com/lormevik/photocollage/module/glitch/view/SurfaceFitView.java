// Stand-in for the glitch module's GL surface view: a plain View that draws its input with the
// glitch effects applied on the CPU.
package com.lormevik.photocollage.module.glitch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import photo.editor.base.module.filter.GlitchEffect;

public class SurfaceFitView extends View {
    public final Renderer renderer = new Renderer();
    public Bitmap input;
    public List<GlitchEffect> effects = new ArrayList<>();

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mode is ignored here, whereas GLSurfaceView's setRenderMode switches between rendering
     * continuously and rendering only when asked.
     */
    public void setRenderMode(int mode) {
    }

    public void setInput(Bitmap bitmap, List<GlitchEffect> effects) {
        this.input = bitmap;
        this.effects = effects;
        invalidate();
    }

    // The input with every effect applied
    public Bitmap capture() {
        if (input == null) return null;
        int w = input.getWidth(), h = input.getHeight();
        int[] px = new int[w * h];
        input.getPixels(px, 0, w, 0, 0, w, h);
        for (GlitchEffect effect : effects) px = effect.apply(px, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap shown = capture();
        if (shown != null) canvas.drawBitmap(shown, null, new Rect(0, 0, getWidth(), getHeight()), null);
    }

    public static class Renderer {
        public void onSurfaceDestroyed() {
        }
    }
}
