/*
 * A mutable box holding a single long delay value.
 */
package app.timing;

public class DelayHolder {

    public long delay;

    public DelayHolder(final long delay) {
        this.delay = delay;
    }

}
