/*
 * Base fragment that holds off loading resources until its view exists. showResources either loads
 * at once or sets resourcesPending. onViewCreated marks the view as created and calls initView,
 * which runs a pending load once. Subclasses supply initResources, unlockById, downloadById and
 * _$_clearFindViewByIdCache, while the flags track whether the view and the fragment are still
 * alive.
 */
package app.resource;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ResourceFragment extends Fragment {
    /**
     * This is set in onDestroy and never cleared in this class.
     */
    public boolean destroyed;
    public boolean viewCreated;
    public boolean resourcesShown;
    public boolean resourcesPending;

    public void initResources() {
        // Overridden by subclasses.
    }

    public void _$_clearFindViewByIdCache() {
        // Overridden by subclasses.
    }

    public void initView() {
        if(resourcesPending) {
            // The flag is cleared before loading, so a later initView after the view is recreated
            // loads again only if showResources has asked for it.
            resourcesPending = false;
            initResources();
        }
    }

    public void unlockById(long unlockId) {
        // Overridden by subclasses.
    }

    public void downloadById(long downloadId) {
        // Overridden by subclasses.
    }

    public void showResources() {
        // Until the view exists, loading is deferred to initView().
        if(!viewCreated) {
            resourcesPending = true;
        }
        else {
            initResources();
        }
    }

    /* LIFE CYCLE FRAGMENT */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this point, a call to showResources defers loading until the next onViewCreated.
        viewCreated = false;
        _$_clearFindViewByIdCache();
    }
}
