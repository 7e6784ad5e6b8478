package app.filter;

import com.lormevik.photocollage.module.filter.FilterScrollLayout;

import app.main.core.model.FilterBean;

/**
 * Result callback that saves the cached icon path on its FilterBean and then asks the listener to
 * update.
 */
public class FilterCacheCallback implements FilterManager.FilterResultCallback {
    public final FilterBean filter;
    public final FilterManager.FilterChangeListener listener;

    public FilterCacheCallback(FilterBean filter, FilterManager.FilterChangeListener listener) {
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    public void onCreated(String path) {
        // The path is assigned before the refresh so it is visible there. A non-null listener must
        // be a FilterScrollLayout.IconChangeListener, or the cast fails.
        this.filter.iconPath = path;
        if (this.listener != null) {
            ((FilterScrollLayout.IconChangeListener) this.listener).onChangeIcon();
        }

    }
}
