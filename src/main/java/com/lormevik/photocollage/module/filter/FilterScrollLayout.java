/*
 * Builds the list of FilterBeans once: the original, two named filters, ten keyed filters, ten
 * effects and five sketches, 28 entries in all. Each entry whose lookupType is not 1 takes its
 * thumbnail path from the filter cache, or has one rendered from a shared drawable with a callback
 * that holds iconListener, which only refreshes the list. The selection lives in the adapter's
 * selectIndex, which the getters read and changeSelectIndex writes.
 */
package com.lormevik.photocollage.module.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;

import java.util.ArrayList;
import java.util.List;

import app.filter.FilterCacheCallback;
import app.filter.FilterManager;
import app.main.core.model.FilterBean;
import app.photo.editor.module.filter.adapter.FilterAdapter;

/**
 * Horizontal filter list. Index 0 is the original; each other filter gets a thumbnail rendered once
 * into the filter cache.
 */
public class FilterScrollLayout extends RecyclerView {
    /**
     * Made by initFilters; until then the getters return 0 or null.
     */
    public FilterAdapter adapter;
    public boolean initialized;
    /**
     * Filled only by the first initFilters; later calls keep it and only build a new adapter
     * around it.
     */
    public final List<FilterBean> filters = new ArrayList<>();

    public FilterScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initFilters(FilterAdapter.OnFilterClickListener listener) {
        // A layout manager set from XML is kept.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        if (filters.isEmpty()) {
            filters.add(new FilterBean("Original", 0, 1, null, false, 0, false));
            filters.add(new FilterBean("Mono", 101, 0, null, false, 0, false));
            filters.add(new FilterBean("Vignette", 102, 0, null, true, 30, false));
            String[] keys = {"DAISY", "BREEZE", "JEJU", "PINK", "MILD", "COLD", "GLOOMY", "TOKYO", "SUGAR", "QUIET"};
            for (int i = 0; i < keys.length; i++) {
                // Display name keeps the first letter and lowercases the rest, e.g. "GLOOMY"
                // becomes "Gloomy"; types run 103 to 112 and the key is passed on; the last flag
                // is true for the last three keys.
                filters.add(new FilterBean(keys[i].charAt(0) + keys[i].substring(1).toLowerCase(), 103 + i, 0, keys[i], false, 0, i >= 7));
            }
            String[] effects = {"Invert", "Sepia", "Contrast", "Cool", "Light", "Punch", "Vivid", "Noir", "Warm", "Fade"};
            for (int i = 0; i < effects.length; i++) {
                int type = 201 + i;
                // Types 205 to 208 (Light, Punch, Vivid, Noir) are adjustable and start at 50; the
                // last flag is true for 209 and 210 (Warm, Fade).
                boolean adjustable = type == 205 || type == 206 || type == 207 || type == 208;
                filters.add(new FilterBean(effects[i], type, 0, null, adjustable, adjustable ? 50 : 0, type >= 209));
            }
            int[] lookups = {8, 9, 16, 17, 18};
            for (int i = 0; i < lookups.length; i++) {
                // Named "Sketch 1" to "Sketch 5"; the last flag is true for the last two.
                filters.add(new FilterBean("Sketch " + (i + 1), 0, lookups[i], null, false, 0, i >= 3));
            }
            // Thumbnails come from the cache, or are rendered once in the background
            for (FilterBean bean : filters) {
                // Entries with lookupType 1 get no thumbnail from the cache.
                if (bean.lookupType == 1) continue;
                String cached = FilterManager.getCachedFilterPath(bean.cacheKey);
                if (!TextUtils.isEmpty(cached)) {
                    bean.iconPath = cached;
                } else {
                    // When the cache has no path, a render is started from the shared thumbnail
                    // drawable.
                    FilterManager.cacheFilteredImage(R.drawable.filter_thumb, bean, new FilterCacheCallback(bean, iconListener));
                }
            }
        }
        // A new adapter on each call, with the given click listener.
        adapter = new FilterAdapter(filters, listener);
        setAdapter(adapter);
        initialized = true;
    }

    public int getCurrentSelectIndex() {
        return adapter != null ? adapter.selectIndex : 0;
    }

    public FilterBean getCurrentFilterBean() {
        // Returns null for any index outside the list, such as -1.
        if (adapter == null || adapter.selectIndex < 0 || adapter.selectIndex >= filters.size()) return null;
        return filters.get(adapter.selectIndex);
    }

    public void changeSelectIndex(int index) {
        if (adapter != null) {
            adapter.selectIndex = index;
            // Rebinds every row so the old highlight clears.
            adapter.notifyDataSetChanged();
        }
    }

    // A rendered thumbnail redraws the list
    public final IconChangeListener iconListener = () -> {
        if (adapter != null) adapter.notifyDataSetChanged();
    };

    /**
     * Told when a filter thumbnail has been rendered into the cache.
     */
    public interface IconChangeListener extends FilterManager.FilterChangeListener {
        void onChangeIcon();
    }
}
