/*
 * A mutable box holding a single long duration value.
 */
package app.timing;

public class DurationHolder {

    public long duration;

    public DurationHolder(final long duration) {
        this.duration = duration;
    }

}
