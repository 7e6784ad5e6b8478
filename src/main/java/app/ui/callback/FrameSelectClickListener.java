/*
 * Toggles the frame editor's frame-selection panel. A click while the panel is visible hides it
 * and clears panelMode. Otherwise the other panels are hidden, this panel is shown, and panelMode
 * becomes PANEL_FRAME_SELECT. On the first opening the panel gets a horizontal list whose frames
 * FrameListSource loads off the main thread and FrameListSubscriber receives on it. It also gets a
 * selection listener that stores the chosen frame on the activity and reloads it.
 */
package app.ui.callback;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.frame.FrameEditView;
import com.lormevik.photocollage.module.frame.FrameSelectScrollLayout;

import java.util.ArrayList;

import app.editor.core.media.frame.FrameListSource;
import app.editor.core.media.frame.FrameListSubscriber;
import app.photo.collage.bean.FrameBean;

public final class FrameSelectClickListener implements View.OnClickListener {
    public final FrameEditActivity activity;

    public FrameSelectClickListener(FrameEditActivity frameEditActivity) {
        this.activity = frameEditActivity;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout linearLayout = (FrameSelectScrollLayout) this.activity._$_findCachedViewById(R.id.fslFrameSelect);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(linearLayout, "fslFrameSelect");
        // A panelMode of -1 marks that no panel is open.
        if (linearLayout.getVisibility() == View.VISIBLE) {
            LinearLayout linearLayout2 = (FrameSelectScrollLayout) this.activity._$_findCachedViewById(R.id.fslFrameSelect);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "fslFrameSelect");
            linearLayout2.setVisibility(View.GONE);
            this.activity.panelMode = -1;
            return;
        }
        // Other panels are closed through hidePanel before this one is shown.
        this.activity.hidePanel();
        FrameSelectScrollLayout frameSelectScrollLayout = (FrameSelectScrollLayout) this.activity._$_findCachedViewById(R.id.fslFrameSelect);
        FrameSelectScrollLayout.FrameSelectListener listener = new FrameSelectScrollLayout.FrameSelectListener() {
            @Override
            public void onChanged(FrameBean frameBean) {
                FrameEditActivity frameEditActivity = FrameSelectClickListener.this.activity;
                frameEditActivity.frameBean = frameBean;
                // The selection is stored and loaded even when it is null; only a non-null bean
                // goes on to the color reset and the badge refresh.
                FrameEditActivity._access$loadFrame(frameEditActivity);
                if (frameBean != null) {
                    // Colorable frames have their background color reset to 0, which in Android's
                    // ARGB ints is fully transparent.
                    if (frameBean.colorable) {
                        ((FrameEditView) FrameSelectClickListener.this.activity._$_findCachedViewById(R.id.fevFramePhoto)).changeBgColor(0, false);
                    }
                    FrameSelectClickListener.this.activity.updateVipBadge();
                }
            }
        };
        // Set up the frame list on first open
        if (!frameSelectScrollLayout.initialized) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(frameSelectScrollLayout.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            frameSelectScrollLayout.recyclerView.setLayoutManager(linearLayoutManager);
            frameSelectScrollLayout.frameList = new ArrayList<>();
            FrameListSource frameListSource = new FrameListSource(frameSelectScrollLayout);
            new io.reactivex.internal.operators.observable.ObservableCreate<>(frameListSource).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new FrameListSubscriber(frameSelectScrollLayout));
            // Only the listener built on the first open is installed; listeners built on later
            // clicks are never attached.
            frameSelectScrollLayout.listener = listener;
            // The flag is set right after the load starts, so later clicks neither start another
            // load nor replace the list.
            frameSelectScrollLayout.initialized = true;
        }
        LinearLayout linearLayout3 = (FrameSelectScrollLayout) this.activity._$_findCachedViewById(R.id.fslFrameSelect);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "fslFrameSelect");
        linearLayout3.setVisibility(View.VISIBLE);
        FrameEditActivity frameEditActivity = this.activity;
        frameEditActivity.panelMode = frameEditActivity.PANEL_FRAME_SELECT;
    }
}
