package app.filter;

import com.lormevik.photocollage.module.filter.FilterScrollLayout;

import app.main.core.model.FilterBean;

/**
 * Result callback that updates the icon path on its FilterBean and then notifies the listener.
 */
public class FilterStateUpdater implements FilterManager.FilterResultCallback {
    public final FilterBean filter;
    public final FilterManager.FilterChangeListener listener;

    public FilterStateUpdater(FilterBean filter, FilterManager.FilterChangeListener listener) {
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    public void onCreated(String path) {
        // The path is written before notifying, so the listener sees it. A non-null listener that
        // isn't a FilterScrollLayout.IconChangeListener makes this cast throw.
        this.filter.iconPath = path;
        if (this.listener != null) {
            ((FilterScrollLayout.IconChangeListener) this.listener).onChangeIcon();
        }

    }
}
