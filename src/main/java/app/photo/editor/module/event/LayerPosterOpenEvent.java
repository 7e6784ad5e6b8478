package app.photo.editor.module.event;

/**
 * Posted on the EventBus when the layer poster editor has opened.
 */
public class LayerPosterOpenEvent {
}
