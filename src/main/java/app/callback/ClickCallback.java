/*
 * Contract for passing a clicked item, typed as a plain Object, to a handler.
 */
package app.callback;

public interface ClickCallback {
    void onClick(Object o);
}
