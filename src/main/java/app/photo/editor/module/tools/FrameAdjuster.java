package app.photo.editor.module.tools;

/**
 * Frame adjusting helper of the editor; it holds no state yet.
 */
public class FrameAdjuster {
}
