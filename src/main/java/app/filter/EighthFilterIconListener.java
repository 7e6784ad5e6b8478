package app.filter;

import com.lormevik.photocollage.module.filter.FilterScrollLayout;

import app.main.core.model.FilterBean;

public class EighthFilterIconListener implements FilterManager.FilterResultCallback {
    public final FilterBean target;
    public final FilterManager.FilterChangeListener callback;

    public EighthFilterIconListener(FilterBean target, FilterManager.FilterChangeListener callback) {
        this.target = target;
        this.callback = callback;
    }

    /**
     * The icon is set before notifying so the listener sees it. A non-null callback must be a
     * FilterScrollLayout.IconChangeListener or the cast throws.
     */
    @Override
    public void onCreated(String fileName) {
        target.setIcon(fileName);
        if (callback != null) {
            FilterManager.FilterChangeListener listener = callback;
            ((FilterScrollLayout.IconChangeListener) listener).onChangeIcon();
        }
    }
}
