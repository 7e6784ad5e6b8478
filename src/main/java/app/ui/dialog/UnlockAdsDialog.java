/*
 * Dialog that offers to unlock content either by watching an ad or by going VIP. It is built with
 * its text, an icon given as either a URL or a resource id, and a listener. onCreate binds the
 * views, shows the content and icon, and wires the close, VIP and watch-ad buttons. The watch-ad
 * button is handled by LoadAdsButtonListener, which receives this dialog. showRetry puts the watch
 * button back into an enabled retry state, but only once a caller has set retryEnabled.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormevik.photocollage.R;

import com.bumptech.glide.Glide;

public class UnlockAdsDialog extends Dialog {
    public Context context;
    public String content;
    public String iconUrl;
    public int iconResId;
    public String secondaryText;
    public String retryContent;
    public UnlockAdsListener listener;

    /**
     * The VIP button calls onVipClick. The listener may be null, which is checked before that
     * call.
     */
    public interface UnlockAdsListener{
        void onVipClick();
        void onRequestLoadAds();
    }

    /**
     * This constructor sets an icon URL and leaves iconResId at 0.
     */
    public UnlockAdsDialog(Context context, String content, String iconUrl, String secondaryText, String retryContent, UnlockAdsListener listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        this.content = content;
        this.iconUrl = iconUrl;
        this.secondaryText = secondaryText;
        this.retryContent = retryContent;
    }

    /**
     * This constructor sets an icon resource and leaves iconUrl null.
     */
    public UnlockAdsDialog(Context context, String content, int iconResId, String secondaryText, String retryContent, UnlockAdsListener listener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.listener = listener;
        this.content = content;
        this.iconResId = iconResId;
        this.secondaryText = secondaryText;
        this.retryContent = retryContent;
    }

    public TextView watchAdView;
    public TextView contentView;
    public ImageView adIconView;
    public ProgressBar loadingView;
    /**
     * Defaults to false, so showRetry does nothing until a caller sets it.
     */
    public boolean retryEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock_ads);
        setCanceledOnTouchOutside(false);
        adIconView = findViewById(R.id.ivAdsIcon);
        loadingView = findViewById(R.id.pbAdLoading);
        contentView = findViewById(R.id.tvAdContent);
        watchAdView = findViewById(R.id.tvWatchAd);

        if (null != content)
            contentView.setText(content);
        // A non-empty URL takes precedence over the resource id. With neither set, the layout's
        // default icon remains.
        if(!TextUtils.isEmpty(iconUrl)){
            try {
                Glide.with(context).load(iconUrl).into(adIconView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(iconResId != 0){
            adIconView.setImageResource(iconResId);
        }

        // Closing only dismisses the dialog and does not notify the listener.
        findViewById(R.id.ivCloseUnlockAds).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.tvVipForAll).setOnClickListener(v -> {
            if(null != listener){
                listener.onVipClick();
            }
        });
        findViewById(R.id.tvWatchAd).setOnClickListener(new LoadAdsButtonListener(this));
    }

    public void showRetry() {
        if(!retryEnabled){
            return;
        }
        // Swaps the loading state back: the button becomes an enabled retry button, the icon
        // reappears and the progress bar hides.
        watchAdView.setText(R.string.reTry);
        watchAdView.setEnabled(true);
        watchAdView.setBackgroundResource(R.drawable.orange_ripple);
        adIconView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        // The retry text replaces the content only when one was given, otherwise the original
        // content stays.
        if (!TextUtils.isEmpty(retryContent)) {
            contentView.setText(retryContent);
        }
    }
}
