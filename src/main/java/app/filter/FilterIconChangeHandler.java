package app.filter;

import com.lormevik.photocollage.module.filter.FilterScrollLayout;

import app.main.core.model.FilterBean;

/**
 * Result callback that saves the new icon path on its FilterBean and then notifies the listener.
 */
public class FilterIconChangeHandler implements FilterManager.FilterResultCallback {
    public final FilterBean filter;
    public final FilterManager.FilterChangeListener listener;

    public FilterIconChangeHandler(FilterBean filter, FilterManager.FilterChangeListener listener) {
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    public void onCreated(String path) {
        // The path is set first, so the refresh reads it. A non-null listener must be a
        // FilterScrollLayout.IconChangeListener, or ClassCastException is thrown.
        this.filter.iconPath = path;
        if (this.listener != null) {
            ((FilterScrollLayout.IconChangeListener) this.listener).onChangeIcon();
        }

    }
}
