package app.collage.base.module.event;

/**
 * Posted on the EventBus once the collage screen has set up its views.
 */
public class CollageCreatedEvent {
}
