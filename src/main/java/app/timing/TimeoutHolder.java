/*
 * A mutable box holding a single long timeout value.
 */
package app.timing;

public class TimeoutHolder {

    public long timeout;

    public TimeoutHolder(final long timeout) {
        this.timeout = timeout;
    }

}
