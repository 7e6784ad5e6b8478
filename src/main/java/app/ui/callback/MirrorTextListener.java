/*
 * Connects the text editor on the mirror page to the mirror view. Adding text creates a
 * DrawTextView, places it in the mirror container, records a type-2 CollageItem in the mirror
 * view's layerList under the same layer id, selects it and shows the text menu. Each text view
 * gets a listener that handles deletion, opening the editor on double tap, selection on single
 * tap, and moving its item to the end of layerList. Updates reselect and redraw the edited view.
 * Hiding the editor closes it only when it is open.
 */
package app.ui.callback;

import android.widget.RelativeLayout;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.MirrorPhotoActivity;
import com.lormevik.photocollage.module.mirror.MirrorView;
import com.lormevik.photocollage.module.text.DrawEditTextLayout;
import com.lormevik.photocollage.module.text.DrawTextView;

import app.model.CollageItem;
import photo.text.ui.TextData;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

/**
 * 镜像页面的文字编辑回调
 *   onHidden          编辑框隐藏
 *   onAddTextData     新增文字
 *   onUpdateTextData  修改文字
 */
public final class MirrorTextListener implements DrawEditTextLayout.OnTextEditListener {

    public final MirrorPhotoActivity activity;

    public MirrorTextListener(MirrorPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddTextData(TextData textData) {

        DrawTextView drawText = new DrawTextView(this.activity, textData);
        // The layer id is the current time in milliseconds as a string; it links the view to its
        // CollageItem and is matched in onTop.
        drawText.setLayerId(String.valueOf(System.currentTimeMillis()));
        drawText.setOnDrawTextChangeListener(new DrawTextView.OnDrawTextChangeListener() {
            @Override
            public void onDelete(DrawTextView text) {
                MirrorView mirrorView = MirrorTextListener.this.activity.mirrorView;
                if (mirrorView != null) {
                    // Deleting removes the text from the mirror view and from the container, then
                    // refreshes the activity's text state and hides the text menu.
                    mirrorView.removeText(text);
                }

                ((RelativeLayout) MirrorTextListener.this.activity._$_findCachedViewById(R.id.rlMirrorContainer)).removeView(text);
                MirrorTextListener.this.activity.refreshTextState();
                MirrorTextListener.this.activity.setTextMenuVisible(false);
            }

            @Override
            public void onDoubleTap(TextData t, DrawTextView text) {
                Intrinsics.checkParameterIsNotNull(t, "textData");

                MirrorView mirrorView = MirrorTextListener.this.activity.mirrorView;
                if (mirrorView != null) {
                    mirrorView.setCurrentTextView(text);
                }

                // The shared edit layout is filled with this text and its data and view, and
                // marked as editing, so the editor knows which text it is changing.
                DrawEditTextLayout editLayout = (DrawEditTextLayout)MirrorTextListener.this.activity._$_findCachedViewById(R.id.dlEditContainer);
                editLayout.editText.setText(t.text);
                editLayout.isEditing = true;
                editLayout.editingTextData = t;
                editLayout.editingTextView = text;
                MirrorTextListener.this.activity.setTextEditorVisible(true);
            }

            @Override
            public void onSingleTap(DrawTextView text) {
                MirrorView mirrorView = MirrorTextListener.this.activity.mirrorView;
                if (mirrorView != null) {
                    mirrorView.setCurrentTextView(text);
                }
                // The menu is only opened here, never closed, so repeated taps on the same text
                // leave it open.
                if(!MirrorTextListener.this.activity.textMenuVisible) {
                    MirrorTextListener.this.activity.setTextMenuVisible(true);
                }
            }

            @Override
            public void onTop(DrawTextView view2) {
                MirrorView mirrorView = MirrorTextListener.this.activity.mirrorView;
                if (mirrorView != null) {
                    List<CollageItem> layerList = mirrorView.layerList;

                    // A null or empty layerList leaves the order unchanged.
                    if (layerList != null && layerList.size() > 0) {
                        int layerListIndex = -1;

                        int index = 0;
                        for (Iterator<CollageItem> iterator = mirrorView.layerList.iterator(); iterator.hasNext(); index++){
                            CollageItem collageItem = iterator.next();
                            // Only text items match: type 2 is the value set when text is added
                            // below, and the id must equal this view's layer id.
                            if(collageItem.type == 2 && collageItem.layerId.equals(view2.getLayerId())){
                                layerListIndex = index;
                                break;
                            }
                        }

                        int layerCount = mirrorView.layerList.size();

                        // 已在最上层
                        if (layerListIndex > -1 && layerListIndex == layerCount - 1) {
                            return;
                        }

                        // Example: a match at index 0 of 3 is removed and appended, ending at
                        // index 2. With no match (-1) the list is unchanged. Only layerList is
                        // reordered; the view's position in the container is not changed here.
                        if (layerListIndex > -1) {
                            List<CollageItem> layers = mirrorView.layerList;
                            if (layers != null && layerCount > layerListIndex) {
                                CollageItem item = layers.remove(layerListIndex);
                                mirrorView.layerList.add(item);
                            }
                        }
                    }
                }
            }
        });
        // The new text starts selected and becomes the mirror view's current text below.
        drawText.setEditSelected(true);

        ((RelativeLayout)this.activity._$_findCachedViewById(R.id.rlMirrorContainer)).addView(drawText);

        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            CollageItem item = new CollageItem();
            item.layerId = drawText.getLayerId();
            item.type = 2;
            item.view = drawText;
            item.textData = textData;
            // The item carries both the view and its TextData. It is recorded only when a mirror
            // view exists, while the view is added to the container in any case.
            mirrorView.layerList.add(item);
        }

        mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            mirrorView.setCurrentTextView(drawText);
        }

        this.activity.setTextMenuVisible(true);
    }

    @Override
    public void onUpdateTextData(TextData textData, DrawTextView drawText) {
        // A null view is tolerated here, and null is still passed on to setCurrentTextView.
        if (drawText != null) {
            drawText.setEditSelected(true);
        }

        if (drawText != null) {
            drawText.postInvalidate();
        }

        MirrorView mirrorView = this.activity.mirrorView;
        if (mirrorView != null) {
            mirrorView.setCurrentTextView(drawText);
        }

        this.activity.setTextMenuVisible(true);
    }

    @Override
    public void onHidden() {
        // Closes the editor only when it is visible, so repeated hide events do not trigger
        // repeated state changes.
        if(activity.textEditorVisible) {
            this.activity.setTextEditorVisible(false);
        }
    }
}
