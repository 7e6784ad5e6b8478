/*
 * A mutable box holding a single long timestamp value.
 */
package app.timing;

public class TimestampHolder {

    public long timestamp;

    public TimestampHolder(final long timestamp) {
        this.timestamp = timestamp;
    }

}
