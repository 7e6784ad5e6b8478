/*
 * Receives the background list on the main thread. It copies the items into the activity's
 * bgItems, builds a MixerBgAdapter over that list with the activity's listener, and attaches it to
 * a horizontal rvMixerBgs.
 */
package app.ui.callback;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.PhotoMixerActivity;

import java.util.List;

import app.photo.editor.bean.MixerBgItem;
import app.photo.editor.common.widget.adapter.MixerBgAdapter;
import io.reactivex.functions.Consumer;

/**
 * Shows the loaded backgrounds in the mixer's background list.
 */
public final class BgLoadObserver implements Consumer<List<MixerBgItem>> {
    public final PhotoMixerActivity activity;

    public BgLoadObserver(PhotoMixerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<MixerBgItem> items) {
        // The list is refilled in place, so the same bgItems object is shared with the new adapter
        // and with any code holding it.
        activity.bgItems.clear();
        activity.bgItems.addAll(items);
        activity.bgAdapter = new MixerBgAdapter(activity, activity.bgItems, activity.bgAdapterListener);
        RecyclerView rvMixerBgs = (RecyclerView) activity._$_findCachedViewById(R.id.rvMixerBgs);
        // The layout manager and adapter are replaced on each delivery, and the items are laid out
        // left to right.
        rvMixerBgs.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvMixerBgs.setAdapter(activity.bgAdapter);
    }
}
