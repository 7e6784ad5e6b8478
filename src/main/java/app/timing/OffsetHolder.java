/*
 * A mutable box holding a single long offset value.
 */
package app.timing;

public class OffsetHolder {

    public long offset;

    public OffsetHolder(final long offset) {
        this.offset = offset;
    }

}
