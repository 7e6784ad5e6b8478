/*
 * Runs on the list's result: it builds a BackgroundAdapter from the top entries in ref and the
 * grouped map, stores it on the activity and attaches it to rvBackground. Picks flow through
 * CollageBackgroundListener into a BackgroundHolder over the activity.
 */
package app.ui.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;

import java.util.ArrayList;
import java.util.Map;

import app.ui.adapter.BackgroundAdapter;
import kotlin.jvm.internal.Ref;
import photo.collage.app.model.BackgroundItem;

/**
 * Shows the background list once it is built: the top entries held in ref, the groups in the map.
 */
public final class BackgroundListConsumer implements io.reactivex.functions.Consumer<Map<String, ArrayList<BackgroundItem>>> {
    public final CollagePhotoActivity activity;
    public final Ref.ObjectRef ref;

    public BackgroundListConsumer(CollagePhotoActivity activity, Ref.ObjectRef ref) {
        this.activity = activity;
        this.ref = ref;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Map<String, ArrayList<BackgroundItem>> groups) {
        // ref.element is cast unchecked, so anything other than an ArrayList there throws
        // ClassCastException here. Each call builds a fresh adapter that replaces the old one.
        BackgroundAdapter adapter = new BackgroundAdapter(activity, (ArrayList<BackgroundItem>) ref.element, groups,
                new CollageBackgroundListener(new CollagePhotoActivity.BackgroundHolder(activity)));
        // The adapter is stored on the activity so other code can reach it after it is attached.
        activity.backgroundAdapter = adapter;
        ((RecyclerView) activity._$_findCachedViewById(R.id.rvBackground)).setAdapter(adapter);
    }
}
