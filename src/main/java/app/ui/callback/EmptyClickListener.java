/*
 * A click listener that does nothing. The shared INSTANCE can be set wherever a view needs a
 * listener with no action.
 */
package app.ui.callback;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    public EmptyClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
