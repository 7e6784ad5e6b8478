package com.lormevik.photocollage.module.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.paths.StoragePaths;
import photo.text.ui.ColorAdapter;

/**
 * The background panel of the frame editor: a row of colours for the area behind the photo. A
 * picked colour goes to listener.
 */
public class FrameBackgroundLayout extends LinearLayout {
    public ColorAdapter.ColorPickListener listener;

    public FrameBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new ColorAdapter(context, StoragePaths.getTextColor(), (color, index) -> {
            if (listener != null) {
                listener.onPick(color, index);
            }
        }));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
