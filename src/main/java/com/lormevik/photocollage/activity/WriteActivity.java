package com.lormevik.photocollage.activity;

import android.os.Bundle;

import com.lormevik.photocollage.R;

import app.ui.callback.BaseActivity;
import unnamed.WriteSaveClickHandler;

/**
 * Handwriting: the user draws on signPad. Save hands the drawing, cropped to its strokes, back in
 * AppApplication.transferBitmap with RESULT_OK; clear empties the pad; cancel closes.
 */
public final class WriteActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write);
        _$_findCachedViewById(R.id.tvWriteCancel).setOnClickListener(new WriteSaveClickHandler(0, this));
        _$_findCachedViewById(R.id.tvWriteSave).setOnClickListener(new WriteSaveClickHandler(1, this));
        _$_findCachedViewById(R.id.tvWriteClear).setOnClickListener(new WriteSaveClickHandler(2, this));
    }
}
