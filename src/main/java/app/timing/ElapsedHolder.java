/*
 * A mutable box holding a single long elapsed value.
 */
package app.timing;

public class ElapsedHolder {

    public long elapsed;

    public ElapsedHolder(final long elapsed) {
        this.elapsed = elapsed;
    }

}
