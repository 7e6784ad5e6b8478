package app.photo.editor.common.event;

/**
 * Posted on the EventBus when the photo mixer has opened.
 */
public class MixerOpenEvent {
}
