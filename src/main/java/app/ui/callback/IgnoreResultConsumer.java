/*
 * Shared no-op consumer for Boolean results, such as the one from BackgroundPackageLoader's
 * storage observable.
 */
package app.ui.callback;

import io.reactivex.functions.Consumer;

public final class IgnoreResultConsumer<T> implements Consumer {
    public static final IgnoreResultConsumer INSTANCE = new IgnoreResultConsumer();

    @Override
    public void accept(Object obj) {
        // The result is not used
        Boolean bool = (Boolean) obj;
    }
}
