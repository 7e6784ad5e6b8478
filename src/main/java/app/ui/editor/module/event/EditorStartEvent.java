package app.ui.editor.module.event;

/**
 * Posted on the EventBus when the banner editor has opened.
 */
public class EditorStartEvent {
}
