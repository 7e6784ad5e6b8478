package app.photo.editor.core.event;

/**
 * Posted on the EventBus when the frame editor has opened.
 */
public class EditorOpenedEvent {
}
