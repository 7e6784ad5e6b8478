/*
 * Wraps a Task as a Runnable; run throws NullPointerException at once if the task is null and
 * otherwise calls perform().
 */
package ads.util;

import java.util.Objects;

public final class DeferredTask implements Runnable {
    public final Task task;

    public DeferredTask(Task task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(this.task);
        Thread.currentThread();
        this.task.perform();
    }
}
