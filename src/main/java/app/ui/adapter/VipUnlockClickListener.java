package app.ui.adapter;

import android.view.View;

/**
 * Passes a click on an aged page's VIP unlock button to the pager's listener.
 */
public final class VipUnlockClickListener implements View.OnClickListener {

    private final AgePhotoPagerAdapter adapter;

    public VipUnlockClickListener(AgePhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onVipUnlockClick();
    }
}
