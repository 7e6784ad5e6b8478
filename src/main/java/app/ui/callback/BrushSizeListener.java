/*
 * Links the mosaic brush-size seek bar to the photo editor. Each progress change sets the mosaic
 * paint size, resizes a centered preview box and updates a size label, while the preview container
 * is shown only between the start and stop of a drag.
 */
package app.ui.callback;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.EditImageActivity;
import com.lormevik.photocollage.module.editor.EditorView;
import com.lormevik.photocollage.module.editor.mosaic.MosaicView;

public final class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {

    private final EditImageActivity activity;

    public BrushSizeListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MosaicView mosaicView = ((EditorView) activity._$_findCachedViewById(R.id.evPhoto)).mosaicView;
        // With no mosaic view in the editor, only the preview and label change.
        if (mosaicView != null) mosaicView.setPaintSize(progress);

        // The preview is a square of progress plus 10 pixels, so progress 0 still gives a 10 by 10
        // box and progress 30 gives 40 by 40.
        int sizeValue = progress + 10;
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(sizeValue, sizeValue);
        // Fresh params replace the old ones, so centering must be added again on every change.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        View rlBrushSize = activity._$_findCachedViewById(R.id.rlBrushSize);
        rlBrushSize.setLayoutParams(layoutParams);
        ((TextView) activity._$_findCachedViewById(R.id.tvMosaicSize)).setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        RelativeLayout rlBrushSizeShow = (RelativeLayout) activity._$_findCachedViewById(R.id.rlBrushSizeShow);
        rlBrushSizeShow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        RelativeLayout rlBrushSizeShow = (RelativeLayout) activity._$_findCachedViewById(R.id.rlBrushSizeShow);
        rlBrushSizeShow.setVisibility(View.GONE);
    }
}
