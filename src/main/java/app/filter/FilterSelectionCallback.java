package app.filter;

import com.lormevik.photocollage.module.filter.FilterScrollLayout;

import app.main.core.model.FilterBean;

/**
 * Result callback that records the rendered icon path on its FilterBean and then asks the listener
 * to refresh.
 */
public class FilterSelectionCallback implements FilterManager.FilterResultCallback {
    public final FilterBean filter;
    public final FilterManager.FilterChangeListener listener;

    public FilterSelectionCallback(FilterBean filter, FilterManager.FilterChangeListener listener) {
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    public void onCreated(String path) {
        // The path is assigned before notifying, so onChangeIcon sees it. A non-null listener must
        // implement FilterScrollLayout.IconChangeListener, or the cast throws.
        this.filter.iconPath = path;
        if (this.listener != null) {
            ((FilterScrollLayout.IconChangeListener) this.listener).onChangeIcon();
        }

    }
}
