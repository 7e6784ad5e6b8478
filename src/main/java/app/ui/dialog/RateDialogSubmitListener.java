/*
 * Handles the single submit button of a RateUsDialog, which works in two modes. In rating mode it
 * logs the chosen star count and stores an is_rate_app flag once. It then either sends five-star
 * ratings to the store or turns the dialog into a feedback prompt. In feedback mode, marked by
 * isSubmitting, the same button opens an email chooser.
 */
package app.ui.dialog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.flurry.android.FlurryAgent;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.greendao.CollageConfigDao;
import com.lormevik.photocollage.database.model.CollageConfig;

import org.greenrobot.greendao.query.QueryBuilder;

import app.util.AppUtils;
import app.db.manager.AppSettings;
import app.db.manager.BaseDaoManager;
import app.util.ResourceUtils;

import java.util.HashMap;

public final class RateDialogSubmitListener implements View.OnClickListener {
    public final RateUsDialog dialog;

    public RateDialogSubmitListener(RateUsDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public void onClick(View v) {
        RateUsDialog rateDialog = this.dialog;
        // The low-rating branch below sets isSubmitting, so after a rating of 1 to 4 a second
        // press lands here.
        if (rateDialog.isSubmitting) {
            Uri uri = Uri.parse("mailto:feedback@support.example");
            Intent intent = new Intent("android.intent.action.SENDTO", uri);
            rateDialog.context.startActivity(Intent.createChooser(intent, ResourceUtils.getString(R.string.sendTo)));
            rateDialog.dismiss();
        } else if (rateDialog.rating != 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("star", "" + rateDialog.rating);
            FlurryAgent.logEvent("rate", params);
            // Once hasRated is set, later submits skip the write; the row is looked up by name,
            // updated if present and inserted otherwise, so repeated writes do not add rows.
            if (!rateDialog.hasRated) {
                rateDialog.hasRated = true;
                // Remember that the user has rated the app
                BaseDaoManager manager = AppSettings.getInstance();
                CollageConfigDao configDao = (CollageConfigDao) manager.dao;
                QueryBuilder<CollageConfig> queryBuilder = configDao.queryBuilder();
                queryBuilder.where(CollageConfigDao.Properties.Name.eq("is_rate_app"));
                CollageConfig config = queryBuilder.unique();
                if (config != null) {
                    config.setBooleanValue(true);
                    manager.update(config);
                } else {
                    CollageConfig newConfig = new CollageConfig();
                    newConfig.setName("is_rate_app");
                    newConfig.setBooleanValue(true);
                    manager.insert(newConfig);
                }
            }
            // For whole-star ratings only 5 passes this test; 4 stars leads to the feedback
            // prompt, just as 2 or 3 do.
            if (rateDialog.rating > 4) {
                AppUtils.gotoMarket();
                rateDialog.dismiss();
            } else {
                // Low rating: switch the dialog to feedback mode
                rateDialog.starsLayout.setVisibility(View.GONE);
                RequestBuilder<Drawable> requestBuilder = Glide.with(rateDialog.context).asDrawable();
                requestBuilder.load("file:///android_asset/sticker/s01/2762.png");
                requestBuilder.into(rateDialog.emojiView);
                rateDialog.descriptionView.setText(R.string.feedbackAfterRate);
                rateDialog.confirmView.setText(R.string.feedback);
                // Set after the view changes, so the next press takes the email branch.
                rateDialog.isSubmitting = true;
                rateDialog.feedbackLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
