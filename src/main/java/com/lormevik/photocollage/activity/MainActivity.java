/*
 * Routes each tool button to its screen and chains picker results on to the next screen. A photo
 * picked for cropping goes to CropImageActivity, and the cropped result goes on to the share
 * screen. Picks for the age, watermark and long-screen tools open those screens directly.
 * onActivityResult tells these flows apart only by their request codes. For users who are not VIP,
 * onCreate starts loading an interstitial and a native ad, and onResume posts MainAdRunnable
 * whenever interstitialLoaded is true.
 */
package com.lormevik.photocollage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lormevik.photocollage.R;

import java.io.File;
import java.util.ArrayList;

import app.ui.callback.BaseActivity;
import app.ui.callback.MainAdRunnable;
import app.ui.callback.MainInterstitialLoadListener;
import app.ui.callback.MainPurchaseListener;
import app.ui.callback.NativeAdLoadedListener;
import app.ui.dialog.RateUsDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.util.AppUtils;
import unnamed.MainBannerClickHandler;

/**
 * Main screen: one button for each tool, the pro banners that open the VIP screen, and the ads.
 */
public final class MainActivity extends BaseActivity implements View.OnClickListener {
    public static int placeholder;
    public final int requestCodeBillingVip = 1001;
    public InterstitialAd interstitialAd;
    /**
     * Read in onResume; while it is false no ad runnable is posted.
     */
    public boolean interstitialLoaded;
    public long lastAdShownTime;
    public Dialog extraDialog;
    /**
     * These codes and requestCodeBillingVip must stay distinct, since each one selects a branch of
     * onActivityResult.
     */
    public final int requestCodeCropPick = 1002;
    public final int requestCodeCrop = 1003;
    public final int requestCodeAgePick = 1004;
    public final int requestCodeWatermarkPick = 1005;
    public final int requestCodeLongScreenPick = 1006;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The three banner views share one handler class, told apart by its first argument.
        _$_findCachedViewById(R.id.ivMainProBanner).setOnClickListener(new MainBannerClickHandler(0, this));
        _$_findCachedViewById(R.id.tvMainProBottom).setOnClickListener(new MainBannerClickHandler(1, this));
        _$_findCachedViewById(R.id.tvMainProButton).setOnClickListener(new MainBannerClickHandler(2, this));
        // VIP users load no ads at all.
        if (!AppUtils.isVip()) {
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest(new AdRequest.Builder()), new MainInterstitialLoadListener(this));
            new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID").forNativeAd(new NativeAdLoadedListener(this)).build()
                    .loadAd(new AdRequest(new AdRequest.Builder()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A loaded interstitial is shown once when the main screen comes back.
        if (this.interstitialLoaded) {
            // Posting runs the runnable on the main thread after onResume has returned.
            getWindow().getDecorView().post(new MainAdRunnable(this));
        }
    }

    /**
     * A photo picked for the crop goes to the crop screen; the cropped photo goes to the share screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop, or a result with no intent, is ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // These are read for the single-photo branches; the long-screen branch uses the picker's
        // own data instead.
        String path = data.getStringExtra("extra_photo_path");
        // Defaults to false, so a result without the flag is treated as a file path.
        boolean isUri = data.getBooleanExtra("extra_photo_is_uri", false);
        if (requestCode == this.requestCodeLongScreenPick) {
            ArrayList<String> photos = new ArrayList<>();
            // With several photos allowed, the picker's choices arrive as clip data, and a single
            // choice may arrive only in getData; clip data is checked first, and three photos give
            // three Uri strings.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    photos.add(data.getClipData().getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                photos.add(data.getData().toString());
            }
            // The list is passed on even when it is empty, which happens when the picker returned
            // neither form.
            startActivity(new Intent(this, LongScreenActivity.class).putStringArrayListExtra("extra_selected_photo", photos));
        } else if (requestCode == this.requestCodeAgePick) {
            // The age screen gets the path without the Uri flag.
            startActivity(new Intent(this, AgePhotoActivity.class).putExtra("extra_photo_path", path));
        } else if (requestCode == this.requestCodeWatermarkPick) {
            // The watermark screen reads a Uri string
            String uri = isUri ? path : Uri.fromFile(new File(path)).toString();
            startActivity(new Intent(this, WatermarkActivity.class).putExtra("extra_photo_path", uri));
        } else if (requestCode == this.requestCodeCropPick) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("extra_photo_path", path);
            intent.putExtra("extra_photo_is_uri", isUri);
            // The crop result comes back to this method under requestCodeCrop, which the next
            // branch handles.
            startActivityForResult(intent, this.requestCodeCrop);
        } else if (requestCode == this.requestCodeCrop) {
            // The crop result uses the same two extras, so the flag decides whether the share
            // screen gets a Uri or a file path.
            if (isUri) {
                SharePhotoActivity.startUri(this, path);
            } else {
                SharePhotoActivity.start(this, path);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvMainLanguage) {
            startActivity(new Intent(this, LanguageActivity.class));
        } else if (id == R.id.tvMainVip) {
            // After a purchase the pro banners go away.
            new VipPurchaseDialog(this, new MainPurchaseListener(this, () -> {
                _$_findCachedViewById(R.id.cvMainBanner).setVisibility(View.GONE);
                _$_findCachedViewById(R.id.tvMainProBottom).setVisibility(View.GONE);
            }), "main_vip").show();
        } else if (id == R.id.tvMainAlbum) {
            startActivity(new Intent(this, AlbumActivity.class));
        } else if (id == R.id.tvMainCamera) {
            startActivity(new Intent(this, CameraActivity.class));
        } else if (id == R.id.tvMainCrop) {
            // Each gallery pick passes 1011 as its goto value, so only the request code tells the
            // results apart.
            GallerySelectActivity.start(this, 1011, this.requestCodeCropPick);
        } else if (id == R.id.tvMainAge) {
            GallerySelectActivity.start(this, 1011, this.requestCodeAgePick);
        } else if (id == R.id.tvMainWatermark) {
            GallerySelectActivity.start(this, 1011, this.requestCodeWatermarkPick);
        } else if (id == R.id.tvMainLongScreen) {
            // Several photos at once, from the system's picker
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // The chosen photos come back under this code in clip data or getData, not in the
            // photo extras.
            startActivityForResult(intent, this.requestCodeLongScreenPick);
        } else if (id == R.id.tvMainMixer) {
            startActivity(new Intent(this, PhotoMixerActivity.class));
        } else if (id == R.id.tvMainPoster) {
            startActivity(new Intent(this, LayerBackgroundActivity.class));
        } else if (id == R.id.tvMainBanner) {
            startActivity(new Intent(this, BannerSizeSelectActivity.class));
        } else if (id == R.id.tvMainRate) {
            new RateUsDialog(this).show();
        }
    }
}
