package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevik.photocollage.R;

import app.ui.callback.BaseActivity;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows a photo the camera took (extra_photo_path, a content Uri when extra_photo_is_uri) with the
 * faces Android's FaceDetector finds in it marked by a square, and how many it found.
 */
public final class FaceLocatingActivity extends BaseActivity {
    private static final int MAX_FACES = 10;
    public int faceCount;

    public static void start(Activity activity, String path, boolean isUri) {
        Intent intent = new Intent(activity, FaceLocatingActivity.class);
        intent.putExtra("extra_photo_path", path);
        intent.putExtra("extra_photo_is_uri", isUri);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_locating);
        _$_findCachedViewById(R.id.tvFaceClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String path = getIntent().getStringExtra("extra_photo_path");
        boolean isUri = getIntent().getBooleanExtra("extra_photo_is_uri", false);
        // Decoding and locating run on the io threads, the marked photo is shown on the main thread
        new ObservableCreate<Bitmap>(new BitmapLoader<Bitmap>(isUri, path)).map(new Function<Bitmap, Bitmap>() {
            @Override
            public Bitmap apply(Bitmap photo) {
                return markFaces(photo);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap marked) {
                _$_findCachedViewById(R.id.pbFaceLocating).setVisibility(View.GONE);
                ((ImageView) _$_findCachedViewById(R.id.ivFacePhoto)).setImageBitmap(marked);
                ((TextView) _$_findCachedViewById(R.id.tvFaceCount)).setText(getString(R.string.facesFound, faceCount));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                _$_findCachedViewById(R.id.pbFaceLocating).setVisibility(View.GONE);
                AppUtils.show(R.string.photoFail);
            }
        });
    }

    /**
     * Copies the photo to an RGB_565 bitmap of even width (what FaceDetector takes), finds the
     * faces and draws a square around each, its side twice the distance between the eyes.
     */
    private Bitmap markFaces(Bitmap photo) {
        Bitmap marked = Bitmap.createBitmap(photo.getWidth() & ~1, photo.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(marked);
        canvas.drawBitmap(photo, 0, 0, null);
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        faceCount = new FaceDetector(marked.getWidth(), marked.getHeight(), MAX_FACES).findFaces(marked, faces);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        PointF mid = new PointF();
        for (int i = 0; i < faceCount; i++) {
            faces[i].getMidPoint(mid);
            float half = faces[i].eyesDistance();
            canvas.drawRect(mid.x - half, mid.y - half, mid.x + half, mid.y + half, paint);
        }
        return marked;
    }
}
