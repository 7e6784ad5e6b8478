package app.ui.callback;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.module.frame.FrameEditView;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.DrawTextView;

import photo.text.ui.TextData;

/**
 * Reacts to taps on the frame editor's picture: a selected sticker gets the opacity bar, a tapped
 * text the text settings, a double-tapped text the text editor; a touch elsewhere closes panels.
 */
public final class FrameEditListener implements FrameEditView.OnFrameEditListener {
    public final FrameEditActivity activity;

    public FrameEditListener(FrameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerEdit() {
        activity.hidePanel();
        if (activity.textSettingShown) {
            activity.showTextSetting(false);
        }
        FrameEditView frameEditView = (FrameEditView) activity._$_findCachedViewById(R.id.fevFramePhoto);
        ((RelativeLayout) activity._$_findCachedViewById(R.id.rlAdjustSticker)).setVisibility(View.VISIBLE);
        if (frameEditView.currentStickerView != null) {
            ((AppCompatSeekBar) activity._$_findCachedViewById(R.id.sbStickerAlpha)).setProgress(frameEditView.currentStickerView.getAlphaProgress());
        }
    }

    @Override
    public void onStickerDelete() {
        ((RelativeLayout) activity._$_findCachedViewById(R.id.rlAdjustSticker)).setVisibility(View.GONE);
    }

    @Override
    public void onTextViewTap() {
        ((RelativeLayout) activity._$_findCachedViewById(R.id.rlAdjustSticker)).setVisibility(View.GONE);
        if (!activity.textSettingShown) {
            activity.showTextSetting(true);
        }
    }

    @Override
    public void onDoubleTapTextView(TextData textData, DrawTextView textView) {
        // The editor opens filled with the tapped text, so the edit applies to it.
        activity.hidePanel();
        DrawEditTextLayout layout = (DrawEditTextLayout) activity._$_findCachedViewById(R.id.dlFrameTextContainer);
        layout.editText.setText(textData.text);
        layout.isEditing = true;
        layout.editingTextData = textData;
        layout.editingTextView = textView;
        activity._$_findCachedViewById(R.id.rlHeaderFrameEdit).setVisibility(View.INVISIBLE);
        layout.setVisibility(View.VISIBLE);
        layout.onShow(true);
        activity.panelMode = activity.PANEL_TEXT;
    }

    @Override
    public void onRemoveTextView() {
        // The removed text may have been the only one needing VIP.
        activity.updateVipBadge();
        activity.showTextSetting(false);
    }

    @Override
    public void onTouchDown() {
        ((RelativeLayout) activity._$_findCachedViewById(R.id.rlAdjustSticker)).setVisibility(View.GONE);
        activity.hidePanel();
        if (activity.textSettingShown) {
            activity.showTextSetting(false);
        }
    }
}
