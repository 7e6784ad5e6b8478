/*
 * Posts a new RefreshEvent to the default EventBus each time it runs; INSTANCE is a shared
 * instance with no state.
 */
package app.ui.callback;

import org.greenrobot.eventbus.EventBus;

import app.main.core.tools.event.RefreshEvent;

public final class EventPostRunnable implements Runnable {
    public static final EventPostRunnable INSTANCE = new EventPostRunnable();

    @Override public final void run() {
        EventBus.getDefault().post(new RefreshEvent());
    }
}
