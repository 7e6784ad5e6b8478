/*
 * Handles crop results for the crop screen: both outcomes hide the loading bar, and a success
 * turns the result uri into a file path and passes it to the activity.
 */
package app.ui.callback;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import app.util.AppUtils;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CropImageActivity;
import com.lormevik.photocollage.module.ucrop.callback.BitmapCropCallback;

public final class CropCallback implements BitmapCropCallback {

    private final CropImageActivity activity;

    public CropCallback(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight, int resultWidth, int resultHeight) {
        ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbCropLoading);
        progressBar.setVisibility(View.GONE);
        String resPath = AppUtils.getFilePathByUri(resultUri);
        activity.handleCropResult(true, resPath, false);
    }

    @Override
    public void onCropFailure(Throwable t) {
        ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.pbCropLoading);
        // A failure only hides the bar; the activity gets no call and the error is dropped.
        progressBar.setVisibility(View.GONE);
    }
}
