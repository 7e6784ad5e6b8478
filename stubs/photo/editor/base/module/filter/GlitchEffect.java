// Stand-in for a GL glitch effect of the glitch module (EZFilter's FilterRender): without GL the
// effect splits the red and blue channels apart by an offset that follows the finger.
package photo.editor.base.module.filter;

import app.editor.core.media.touch.TouchChangeHandler;

public class GlitchEffect implements TouchChangeHandler {
    public final int type;
    public final int width;
    public final int height;
    public Object renderConfig;
    // Channel offset in pixels
    public int offset;

    public GlitchEffect(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.offset = Math.max(1, width * type / 60);
    }

    @Override
    public void change(float x, float y) {
        offset = Math.max(1, (int) (x / 10f));
    }

    // Red taken from offset pixels to the left, blue from offset pixels to the right
    public int[] apply(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                int r = px[y * w + Math.max(0, x - offset)];
                int b = px[y * w + Math.min(w - 1, x + offset)];
                out[y * w + x] = (c & 0xff00ff00) | (r & 0x00ff0000) | (b & 0x000000ff);
            }
        }
        return out;
    }
}
