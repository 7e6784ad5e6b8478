package app.ui.adapter;

import android.view.View;

/**
 * Passes a click on an aged page's watch-ad unlock button to the pager's listener.
 */
public final class AdUnlockClickListener implements View.OnClickListener {

    private final AgePhotoPagerAdapter adapter;

    public AdUnlockClickListener(AgePhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onAdUnlockClick();
    }
}
