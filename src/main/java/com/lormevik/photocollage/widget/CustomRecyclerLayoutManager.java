package com.lormevik.photocollage.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The lists' layout manager (vertical unless set otherwise).
 */
public class CustomRecyclerLayoutManager extends LinearLayoutManager {
    public CustomRecyclerLayoutManager(Context context) {
        super(context);
    }
}
