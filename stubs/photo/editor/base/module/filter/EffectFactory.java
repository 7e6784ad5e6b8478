// Stand-in for the glitch module's effect factory: builds the CPU GlitchEffect of a type; type 0
// is no effect.
package photo.editor.base.module.filter;

public class EffectFactory {
    public GlitchEffect getEffect(int type, int width, int height) {
        return type == 0 ? null : new GlitchEffect(type, width, height);
    }
}
