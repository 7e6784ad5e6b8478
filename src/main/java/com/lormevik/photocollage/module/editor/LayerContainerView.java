package com.lormevik.photocollage.module.editor;

import android.content.Context;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * A layer of the editor (stickers, texts, drawings) laid over the photo; containerRect is the photo
 * area its children may use.
 */
public class LayerContainerView extends FrameLayout {
    public RectF containerRect;

    public LayerContainerView(Context context) {
        super(context);
    }

    public RectF getContainerRect() {
        return containerRect;
    }

    public void setContainerRect(RectF containerRect) {
        this.containerRect = containerRect;
    }
}
