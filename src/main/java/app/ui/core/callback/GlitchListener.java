/*
 * Every callback reaches its views through the activity's cached view lookup and keeps the glitch
 * state on the activity. onChoose builds an effect sized to the editor's original bitmap, stores
 * it on the activity and hands it with that bitmap to the glitch surface. onApply captures that
 * surface on an io thread, saves it through the editor view and, back on the main thread, hides
 * the progress bar, leaves glitch mode and reloads the editor from the saved path. onCancel only
 * leaves glitch mode, so the editor photo stays as it was.
 */
package app.ui.core.callback;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.glitch.GlitchAdapterLayout;
import com.lormevik.photocollage.module.glitch.view.SurfaceFitView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import photo.editor.base.module.filter.EffectFactory;
import photo.editor.base.module.filter.GlitchEffect;

/**
 * Glitch panel events: a choice rebuilds the effect on the glitch photo and lets the finger move it;
 * apply saves the glitched photo and loads it into the editor; cancel closes the glitch mode.
 */
public final class GlitchListener implements GlitchAdapterLayout.OnGlitchListener {
    public final EditImageActivity activity;

    public GlitchListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoose(int index) {
        EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
        SurfaceFitView sfvGlitchPhoto = (SurfaceFitView) activity._$_findCachedViewById(R.id.sfvGlitchPhoto);
        GlitchEffect effect = new EffectFactory().getEffect(index, evPhoto.getOriginBitmapWidth(), evPhoto.getOrginBitmapHeight());
        activity.glitchEffect = effect;
        // The same object is kept as the drawn effect and as the touch handler, so finger moves
        // act on the effect the surface shows.
        activity.glitchTouchHandler = effect;
        List<GlitchEffect> effects = new ArrayList<>();
        // A null effect from the factory gives an empty list, so the surface shows the plain photo
        // instead of receiving a null element.
        if (effect != null) effects.add(effect);
        sfvGlitchPhoto.setInput(evPhoto.getOriginalImageBitmap(), effects);
        activity.playGlitchHandAnimation(index);
    }

    @Override
    public void onApply() {
        activity._$_findCachedViewById(R.id.pbEditor).setVisibility(View.VISIBLE);
        // Capture and save run on the io scheduler, and the result comes back on the main thread
        // because the subscriber touches views.
        new ObservableCreate<String>(emitter -> {
            Bitmap glitched = ((SurfaceFitView) activity._$_findCachedViewById(R.id.sfvGlitchPhoto)).capture();
            EditorView evPhoto = (EditorView) activity._$_findCachedViewById(R.id.evPhoto);
            String path = evPhoto.saveBitmap(glitched, true);
            // RxJava 2 rejects null values in onNext, so a failed save is emitted as an empty
            // string.
            emitter.onNext(path != null ? path : "");
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(path -> {
            activity._$_findCachedViewById(R.id.pbEditor).setVisibility(View.GONE);
            activity.setGlitchMode(false);
            // On an empty path glitch mode still closes, but imageUri and the editor keep the
            // previous photo.
            if (!path.isEmpty()) {
                activity.imageUri = Uri.parse(path);
                ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).setImageUri(activity.imageUri);
            }
        });
    }

    @Override
    public void onCancel() {
        activity.setGlitchMode(false);
    }
}
