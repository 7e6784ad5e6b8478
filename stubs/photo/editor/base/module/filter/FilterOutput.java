// Stand-in for the glitch module's render pipeline (EZFilter's RenderPipeline).
package photo.editor.base.module.filter;

public class FilterOutput {
    public void clearEndPointRenders() {
    }
}
