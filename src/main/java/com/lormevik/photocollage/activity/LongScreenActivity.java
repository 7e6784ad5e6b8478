/*
 * Sets up the long-screen page. onCreate inflates the layout and attaches click listeners and a
 * load-done listener to cached views. It then turns the extra_selected_photo path strings into
 * Uris and hands them to the LongScreenView, showing a progress bar first. An ActivityOpenedEvent
 * is posted on the default EventBus at the end of every onCreate. All view lookups go through a
 * lazily created id-to-View map.
 */
package com.lormevik.photocollage.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.module.longscreen.LongScreenView;

import app.ui.callback.LoadDoneListener;
import app.ui.callback.LongScreenSaveClickListener;
import app.ui.callback.BaseActivity;
import app.base.core.module.event.ActivityOpenedEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

import unnamed.LongScreenDirectionListener;

public final class LongScreenActivity extends BaseActivity {
    /**
     * Id-to-View cache, created on the first lookup.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the cached lookups below, because they call findViewById;
        // three controls then share LongScreenDirectionListener and are told apart by 0, 1 and 2.
        setContentView(R.layout.activity_long_screen);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivLongScreenBack)).setOnClickListener(new LongScreenDirectionListener(0, this));
        ((LongScreenView) _$_findCachedViewById(R.id.lsvLongScreen)).setLongScreenViewListener(new LoadDoneListener(this));
        ((LinearLayout) _$_findCachedViewById(R.id.llSaveLongScreen)).setOnClickListener(new LongScreenSaveClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlLongScreenPortrait)).setOnClickListener(new LongScreenDirectionListener(1, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlLongScreenLand)).setOnClickListener(new LongScreenDirectionListener(2, this));
        ArrayList<String> selectedPhoto = getIntent().getStringArrayListExtra("extra_selected_photo");
        // A null or empty list skips loading and leaves the progress bar hidden, but the event
        // below is still posted.
        if (selectedPhoto != null && selectedPhoto.size() > 0) {
            ArrayList imageList = new ArrayList();
            Iterator it = selectedPhoto.iterator();
            while (it.hasNext()) {
                String path = (String) it.next();
                imageList.add(Uri.parse(path));
            }
            // Shown before setImages starts loading the Uris.
            ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.pbLongScree);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbLongScree");
            progressBar.setVisibility(View.VISIBLE);
            ((LongScreenView) _$_findCachedViewById(R.id.lsvLongScreen)).setImages(imageList);
        }
        EventBus.getDefault().post(new ActivityOpenedEvent());
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A missing id is cached as null, so the next call looks it up again instead of reusing
        // the miss.
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
