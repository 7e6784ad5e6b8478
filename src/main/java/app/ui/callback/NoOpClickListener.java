/*
 * Provides one shared click listener whose onClick does nothing.
 */
package app.ui.callback;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

	@Override
	public final void onClick(View it) {
	}
}
