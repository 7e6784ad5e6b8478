package app.base.core.module.event;

/**
 * Posted on the EventBus when the long-screenshot screen has opened.
 */
public class ActivityOpenedEvent {
}
