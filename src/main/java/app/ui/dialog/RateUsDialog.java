/*
 * Star-rating dialog. onCreate inflates the layout, binds the views, wires the five star areas to
 * setRating with values 1 to 5, and stores the current time under the config name show_rate_time.
 * setRating updates the stars, emoji, description and confirm label, then animates the emoji in.
 * The confirm and cancel buttons use separate listener classes that receive this dialog, so its
 * public fields are the state they share. setRating needs onCreate to have run first, because it
 * uses the bound views.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.greendao.CollageConfigDao;
import com.lormevik.photocollage.database.model.CollageConfig;

import app.db.manager.AppSettings;
import app.db.manager.BaseDaoManager;
import app.util.AppUtils;
import com.bumptech.glide.Glide;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class RateUsDialog extends Dialog {
    public Context context;
    /**
     * Stays 0 until a star is tapped. The star handlers then set it to 1 through 5.
     */
    public int rating = 0;
    public boolean hasRated = false;

    public RateUsDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
    }

    /**
     * All view fields stay null until onCreate binds them.
     */
    public ImageView emojiView;
    public TextView descriptionView;
    public TextView confirmView;
    public TextView cancelView;
    public LinearLayout starsLayout;
    public RelativeLayout star1Layout;
    public RelativeLayout star2Layout;
    public RelativeLayout star3Layout;
    public RelativeLayout star4Layout;
    public RelativeLayout star5Layout;
    public ImageView star1Image;
    public ImageView star2Image;
    public ImageView star3Image;
    public ImageView star4Image;
    public ImageView star5Image;
    public boolean isSubmitting = false;
    public View feedbackLayout;

    public final void setRating(int needRating){
        rating = needRating;
        // The list gives index access, so index i is the star for rating i + 1.
        List<ImageView> starImages = new ArrayList<>();
        starImages.add(star1Image);
        starImages.add(star2Image);
        starImages.add(star3Image);
        starImages.add(star4Image);
        starImages.add(star5Image);
        // Resets all five stars to empty first, so lowering the rating (say from 4 to 2) clears
        // stars 3 and 4.
        for (int i = 0; i < 5; i++) {
            starImages.get(i).setImageResource(R.mipmap.ic_rate_star);
        }
        // Fills the first rating stars; a rating of 3 fills indices 0, 1 and 2. A value above 5
        // would run past the five-item list, so callers must pass at most 5.
        for (int i = 0; i < rating; i++) {
            if(i < needRating){
                starImages.get(i).setImageResource(R.mipmap.ic_rated_star);
            }
        }
        // Only a rating of 5 gets the rateGooglePlay confirm label. A rating of 4 shares the rate5
        // description, 3 and below get rate3Below, and 0 or less falls through to the same else
        // branch as 1.
        if(rating > 4){
            Glide.with(context).asDrawable().load("file:///android_asset/sticker/s01/1f524.png").into(emojiView);
            descriptionView.setText(R.string.rate5);
            confirmView.setText(R.string.rateGooglePlay);
        }else if(rating > 3){
            Glide.with(context).asDrawable().load("file:///android_asset/sticker/s01/1f642.png").into(emojiView);
            descriptionView.setText(R.string.rate5);
            confirmView.setText(R.string.rate);
        }else if(rating > 2){
            Glide.with(context).asDrawable().load("file:///android_asset/sticker/s01/1f641.png").into(emojiView);
            descriptionView.setText(R.string.rate3Below);
            confirmView.setText(R.string.rate);
        }else if(rating > 1){
            Glide.with(context).asDrawable().load("file:///android_asset/sticker/s01/1f621.png").into(emojiView);
            descriptionView.setText(R.string.rate3Below);
            confirmView.setText(R.string.rate);
        }else{
            Glide.with(context).asDrawable().load("file:///android_asset/sticker/s01/1f622.png").into(emojiView);
            descriptionView.setText(R.string.rate3Below);
            confirmView.setText(R.string.rate);
        }

        // The emoji starts at scale 0 and grows to 1 over 300 ms with an overshoot. The animator
        // listener receives this dialog.
        emojiView.setScaleX(0);
        emojiView.setScaleY(0);
        emojiView.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new RateEmojiAnimatorListener(this))
                .start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_us);
        // Taps outside the dialog do not close it, so it can only be left through its own buttons.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is the screen width minus 60 dp, about 30 dp per side when centered. For
        // example, a 1080 px screen at density 3 gives 1080 − 180 = 900 px.
        layoutParams.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(60);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A transparent window background lets the layout's own background shape show.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);

        emojiView = findViewById(R.id.ivRateEmoji);
        descriptionView = findViewById(R.id.tvRateDes);
        confirmView = findViewById(R.id.tvConfirmRate);
        cancelView = findViewById(R.id.tvCancelRate);
        starsLayout = findViewById(R.id.llRateStars);
        star1Layout = findViewById(R.id.rlRateStar1);
        star2Layout = findViewById(R.id.rlRateStar2);
        star3Layout = findViewById(R.id.rlRateStar3);
        star4Layout = findViewById(R.id.rlRateStar4);
        star5Layout = findViewById(R.id.rlRateStar5);
        star1Image = findViewById(R.id.ivRateStar1);
        star2Image = findViewById(R.id.ivRateStar2);
        star3Image = findViewById(R.id.ivRateStar3);
        star4Image = findViewById(R.id.ivRateStar4);
        star5Image = findViewById(R.id.ivRateStar5);
        feedbackLayout = findViewById(R.id.tvRateFeedback);

        try {
            // This is the neutral emoji shown before any star is chosen.
            Glide.with(context).asDrawable().load("file:///android_asset/sticker/s01/1f917.png").into(emojiView);
            confirmView.setOnClickListener(new RateDialogSubmitListener(this));
            cancelView.setOnClickListener(new RateDialogDismissListener(this));
            // Star 1 uses a listener class and stars 2–5 use lambdas, but each calls setRating
            // with its own position.
            star1Layout.setOnClickListener(new RateStarClickListener(this));
            star2Layout.setOnClickListener(v -> setRating(2));
            star3Layout.setOnClickListener(v -> setRating(3));
            star4Layout.setOnClickListener(v -> setRating(4));
            star5Layout.setOnClickListener(v -> setRating(5));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // remember when the rating dialog was last shown
        BaseDaoManager instance = AppSettings.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        // The settings manager's dao must really be a CollageConfigDao, or this cast throws
        // ClassCastException.
        CollageConfigDao configDao = (CollageConfigDao) instance.dao;
        QueryBuilder<CollageConfig> queryBuilder = configDao.queryBuilder();
        queryBuilder.where(CollageConfigDao.Properties.Name.eq("show_rate_time"));
        // greenDAO's unique() returns null when no row matches and throws if more than one does.
        CollageConfig config_show_rate_time = queryBuilder.unique();
        // Updates the existing row or inserts a new one, so a single show_rate_time row keeps the
        // latest time. This runs each time onCreate runs.
        if (null != config_show_rate_time) {
            config_show_rate_time.setLongValue(currentTimeMillis);
            instance.update(config_show_rate_time);
        } else {
            config_show_rate_time = new CollageConfig();
            config_show_rate_time.setName("show_rate_time");
            config_show_rate_time.setLongValue(currentTimeMillis);
            instance.insert(config_show_rate_time);
        }
    }
}
