/*
 * Displays a saved image and offers it to other apps. The starters put the path, a from code and
 * optionally a from-Uri flag in the intent. onCreate reads the path and flag, loads the bitmap
 * through ShareBitmapLoader on an io thread and sets it on the main thread. The share button turns
 * the path into a Uri and opens the system chooser with an ACTION_SEND intent.
 */
package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lormevik.photocollage.R;

import app.ui.callback.BaseActivity;
import app.ui.callback.ShareBitmapLoader;
import app.util.AppUtils;
import app.util.ResourceUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shown after a save: the saved image (a file path, or a content Uri when fromUri) and a share button.
 */
public final class SharePhotoActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";
    public static final String EXTRA_FROM_URI = "extra_from_uri";
    public static final String EXTRA_FROM = "extra_from";
    public static final int REQUEST_SHARE = 29;

    public String imagePath;
    public boolean fromUri;

    /**
     * These overloads default from to 0 and forResult to false.
     */
    public static void start(Activity activity, String path) {
        start(activity, path, 0);
    }

    public static void start(Activity activity, String path, int from) {
        start(activity, path, from, false);
    }

    /**
     * With forResult the share screen is started for request 29.
     */
    public static void start(Activity activity, String path, int from, boolean forResult) {
        Intent intent = new Intent(activity, SharePhotoActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, path);
        intent.putExtra(EXTRA_FROM, from);
        if (forResult) {
            activity.startActivityForResult(intent, REQUEST_SHARE);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * The Uri string is passed as is and marked with EXTRA_FROM_URI; no from code is set and no
     * result is asked for.
     */
    public static void startUri(Activity activity, String uri) {
        Intent intent = new Intent(activity, SharePhotoActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, uri);
        intent.putExtra(EXTRA_FROM_URI, true);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_photo);
        this.imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        // A missing flag means the path is a plain file path.
        this.fromUri = getIntent().getBooleanExtra(EXTRA_FROM_URI, false);
        _$_findCachedViewById(R.id.ivShareBack).setOnClickListener(this);
        _$_findCachedViewById(R.id.tvShare).setOnClickListener(this);
        Observable.create(new ShareBitmapLoader<Bitmap>(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> ((ImageView) _$_findCachedViewById(R.id.ivSharePhoto)).setImageBitmap(bitmap));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivShareBack) {
            finish();
        } else if (view.getId() == R.id.tvShare) {
            // A file path is converted by AppUtils.PathToUri, while a Uri string is only parsed.
            Uri uri = this.fromUri ? Uri.parse(this.imagePath) : AppUtils.PathToUri(this.imagePath);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the Uri without holding storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser is shown every time instead of a default app.
            startActivity(Intent.createChooser(intent, ResourceUtils.getString(R.string.sendTo)));
        }
    }
}
