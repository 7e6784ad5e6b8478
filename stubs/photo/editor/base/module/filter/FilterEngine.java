// Stand-in for the glitch module's engine (EZFilter): a builder holds the input and the effects and
// hands them to a SurfaceFitView, which renders them on the CPU.
package photo.editor.base.module.filter;

import java.util.ArrayList;
import java.util.List;

public class FilterEngine {
    public static Object defaultRenderConfig = new Object();

    public abstract static class Builder {
        public final List<GlitchEffect> filterList = new ArrayList<>();

        public abstract FilterOutput into(com.lormevik.photocollage.module.glitch.view.SurfaceFitView view);
    }
}
