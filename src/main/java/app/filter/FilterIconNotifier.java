package app.filter;

import com.lormevik.photocollage.module.filter.FilterScrollLayout;

import app.main.core.model.FilterBean;

/**
 * Result callback that puts the new icon path on its FilterBean and then notifies the listener.
 */
public class FilterIconNotifier implements FilterManager.FilterResultCallback {
    public final FilterBean filter;
    public final FilterManager.FilterChangeListener listener;

    public FilterIconNotifier(FilterBean filter, FilterManager.FilterChangeListener listener) {
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    public void onCreated(String path) {
        // The path is stored before onChangeIcon runs, so the listener reads it. A non-null
        // listener that isn't a FilterScrollLayout.IconChangeListener makes the cast throw.
        this.filter.iconPath = path;
        if (this.listener != null) {
            ((FilterScrollLayout.IconChangeListener) this.listener).onChangeIcon();
        }

    }
}
