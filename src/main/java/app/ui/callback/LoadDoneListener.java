/*
 * Hides LongScreenActivity's pbLongScree progress bar once its LongScreenView reports that loading
 * is done.
 */
package app.ui.callback;

import android.view.View;
import android.widget.ProgressBar;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.LongScreenActivity;
import com.lormevik.photocollage.module.longscreen.LongScreenView;

public final class LoadDoneListener implements LongScreenView.OnLoadListener {
    public final LongScreenActivity activity;

    public LoadDoneListener(LongScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadDone() {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbLongScree);
        // GONE also frees the bar's layout space, which INVISIBLE would not.
        progressBar.setVisibility(View.GONE);
    }
}
