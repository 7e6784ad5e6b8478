package app.main.core.tools.event;

/**
 * EventBus event posted after the editor has started, asking the screens that show saved work to
 * refresh.
 */
public class RefreshEvent {
}
