package com.lormevik.photocollage.module.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.photo.collage.bean.FrameBean;

/**
 * The frame strip of the frame editor. FrameSelectClickListener fills it on first open (through
 * FrameListSource / FrameListSubscriber); a tap reports the frame to listener.
 */
public class FrameSelectScrollLayout extends LinearLayout {

    public interface FrameSelectListener {
        void onChanged(FrameBean frameBean);
    }

    public final RecyclerView recyclerView;
    public ArrayList<FrameBean> frameList;
    public FrameSelectListener listener;
    public boolean initialized;

    public FrameSelectScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
