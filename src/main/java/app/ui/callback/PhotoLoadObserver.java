/*
 * Turns each photo loaded for the mixer into a new fade layer and an entry in the photo list. The
 * layer takes its blur and transparency from the two seek bars as they stand when the photo
 * arrives. It is sized to the bitmap, centred in the photo container and made the selected layer.
 * The mixPhotos list backs a horizontal RecyclerView; its adapter is created for the first photo
 * and refreshed for later ones.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.PhotoMixerActivity;
import com.lormevik.photocollage.module.mixer.MixerFadeLayout;

import app.photo.editor.bean.MixPhotoItem;
import app.photo.editor.common.widget.adapter.MixPhotoAdapter;
import io.reactivex.functions.Consumer;

/**
 * Adds a loaded photo to the mixer: a fade layer centred over the background, with the fade and
 * blur of the seek bars, selected; and an entry in the photo list.
 */
public final class PhotoLoadObserver implements Consumer<Bitmap> {
    public final PhotoMixerActivity activity;
    public final String path;
    public final boolean isUri;

    public PhotoLoadObserver(PhotoMixerActivity activity, String path, boolean isUri) {
        this.activity = activity;
        this.path = path;
        this.isUri = isUri;
    }

    @Override
    public void accept(Bitmap bitmap) {
        int blur = ((AppCompatSeekBar) activity._$_findCachedViewById(R.id.sbMixerFadeBlur)).getProgress();
        int trans = ((AppCompatSeekBar) activity._$_findCachedViewById(R.id.sbMixerFadeTrans)).getProgress();
        MixerFadeLayout layer = new MixerFadeLayout(activity, bitmap, blur, trans, activity.touchListener);
        // The layout size equals the bitmap's pixel size, so a 600×400 bitmap gives a 600×400
        // layer, whatever the container's size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) activity._$_findCachedViewById(R.id.rlMixerPhotos)).addView(layer, params);
        // fadeLayouts keeps layers in the order they were added, and the save step blends them in
        // that order, so later photos end up on top.
        activity.fadeLayouts.add(layer);
        activity.selectedView = layer;
        activity.mixPhotos.add(new MixPhotoItem(path, isUri));
        // The adapter is built once around the shared mixPhotos list, so later additions only need
        // a refresh.
        if (activity.photoAdapter == null) {
            activity.photoAdapter = new MixPhotoAdapter(activity, activity.mixPhotos, activity.photoAdapterListener);
            RecyclerView rvMixerPhotos = (RecyclerView) activity._$_findCachedViewById(R.id.rvMixerPhotos);
            rvMixerPhotos.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            rvMixerPhotos.setAdapter(activity.photoAdapter);
        } else {
            activity.photoAdapter.notifyDataSetChanged();
        }
    }
}
