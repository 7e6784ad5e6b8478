/*
 * Handles four buttons of the frame editing screen. Each listener object is bound by its action
 * number to one branch that acts on the FrameEditActivity held in activity. Two actions leave for
 * GallerySelectActivity after closing open panels and sticker adjustment. One toggles the sticker
 * strip through showStickers. The last toggles the text editing layer, swapping the header's
 * visibility with it and recording the open panel in panelMode.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.FrameEditActivity;
import com.lormevik.photocollage.activity.GallerySelectActivity;
import com.lormevik.photocollage.module.sticker.StickerScrollLayout;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;

import kotlin.jvm.internal.Intrinsics;

public final class FrameEditClickListener
    implements View.OnClickListener
{
    /**
     * Selects the branch: 0 is the text layer, 1 and 3 the gallery, 2 the stickers; any other
     * value throws.
     */
    public final int action;
    public final Object activity;

    @Override
    public final void onClick(View paramView)
    {
        switch (this.action)
        {
            // Open panels and sticker adjustment are closed before leaving for the gallery. Both
            // gallery actions use gallery type 1011 and differ only in request code:
            // REQUEST_ADD_PHOTO here, REQUEST_PICK_PHOTO for action 1.
            case 3 :
            {
                ((FrameEditActivity) this.activity).hidePanel();
                ((FrameEditActivity) this.activity).hideAdjustSticker();
                FrameEditActivity frameEditActivity =  ((FrameEditActivity) this.activity);
                int requestCode = FrameEditActivity.ZERO_VALUE;
                GallerySelectActivity.start(frameEditActivity, 1011, frameEditActivity.REQUEST_ADD_PHOTO);
                break;
            }

            case 2:
            {
                // Looks up the sticker strip; the null check throws if the view is not in the
                // layout.
                LinearLayout _stickerScrollLayout = (StickerScrollLayout) ((FrameEditActivity) this.activity)._$_findCachedViewById(R.id.llFrameStickers);
                Intrinsics.checkExpressionValueIsNotNull(_stickerScrollLayout, "llFrameStickers");
                int currentVisibility = _stickerScrollLayout.getVisibility();
                boolean shouldShow = false;
                int VISIBLE = 0;

                // Any state other than VISIBLE, so INVISIBLE or GONE, counts as hidden and asks
                // showStickers to show the strip; a visible strip is asked to hide.
                if (currentVisibility != VISIBLE)
                {
                    shouldShow = true;
                }

                ((FrameEditActivity) this.activity).showStickers(shouldShow);
                break;
            }

            case 1:
            {
                ((FrameEditActivity) this.activity).hidePanel();
                ((FrameEditActivity) this.activity).hideAdjustSticker();
                FrameEditActivity frameEditActivity =  ((FrameEditActivity) this.activity);
                int requestCode = FrameEditActivity.ZERO_VALUE;
                GallerySelectActivity.start(frameEditActivity, 1011, frameEditActivity.REQUEST_PICK_PHOTO);
                break;
            }

            // Action 0 toggles the text layer. When it is visible, it is closed and the header
            // comes back; otherwise any open panel is closed and the text layer opens with the
            // header hidden.
            case 0:
            {
                DrawEditTextLayout _drawEditTextLayout = (DrawEditTextLayout) ((FrameEditActivity) this.activity)._$_findCachedViewById(R.id.dlFrameTextContainer);
                Intrinsics.checkExpressionValueIsNotNull(_drawEditTextLayout, "dlFrameTextContainer");
                int currentVisibility = _drawEditTextLayout.getVisibility();
                int VISIBLE = 0;
                if (currentVisibility == VISIBLE)
                {
                    RelativeLayout _textEditLayout = (DrawEditTextLayout) ((FrameEditActivity) this.activity)._$_findCachedViewById(R.id.dlFrameTextContainer);
                    Intrinsics.checkExpressionValueIsNotNull(_textEditLayout, "dlFrameTextContainer");
                    // GONE, so the hidden text layer takes no space.
                    int goneVisibility = 8;
                    _textEditLayout.setVisibility(goneVisibility);
                    ((DrawEditTextLayout) ((FrameEditActivity) this.activity)._$_findCachedViewById(R.id.dlFrameTextContainer)).onShow(false);
                    RelativeLayout _adjustHeaderLayout = (RelativeLayout) ((FrameEditActivity) this.activity)._$_findCachedViewById(R.id.rlHeaderFrameEdit);
                    Intrinsics.checkExpressionValueIsNotNull(_adjustHeaderLayout, "rlHeaderFrameEdit");
                    // The header is made visible again, and panelMode is reset to -1 only after
                    // onShow(false) has run.
                    _adjustHeaderLayout.setVisibility(VISIBLE);
                    ((FrameEditActivity) this.activity).panelMode = -1;
                }
                else
                {
                    ((FrameEditActivity) this.activity).hidePanel();
                    RelativeLayout _adjustHeaderLayout = (RelativeLayout) ((FrameEditActivity) this.activity)._$_findCachedViewById(R.id.rlHeaderFrameEdit);
                    Intrinsics.checkExpressionValueIsNotNull(_adjustHeaderLayout, "rlHeaderFrameEdit");
                    // INVISIBLE rather than GONE keeps the header's space in the layout while the
                    // text layer is shown.
                    int invisibleVisibility = 4;
                    _adjustHeaderLayout.setVisibility(invisibleVisibility);
                    RelativeLayout _textEditLayout = (DrawEditTextLayout) ((FrameEditActivity) this.activity)._$_findCachedViewById(R.id.dlFrameTextContainer);
                    Intrinsics.checkExpressionValueIsNotNull(_textEditLayout, "dlFrameTextContainer");
                    // The container is made visible before onShow(true) is called, and panelMode
                    // becomes PANEL_TEXT only after hidePanel has run above.
                    _textEditLayout.setVisibility(VISIBLE);
                    ((DrawEditTextLayout) ((FrameEditActivity) this.activity)._$_findCachedViewById(R.id.dlFrameTextContainer)).onShow(true);
                    ((FrameEditActivity) this.activity).panelMode = ((FrameEditActivity) this.activity).PANEL_TEXT;
                }
                break;
            }

            default:
                throw null;
        }
    }

    /**
     * Stores the action and screen; the screen is cast to FrameEditActivity in every branch, so
     * any other type fails on click.
     */
    public FrameEditClickListener(int paramInt, Object paramObject)
    {
        this.action = paramInt;
        this.activity = paramObject;
    }
}
