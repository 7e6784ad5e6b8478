/*
 * Shows a picked photo beside two aged versions in a three-page pager (page 0 the original, page 1
 * the mild version, page 2 the strong one) and saves the current page as a JPEG. onCreate reads
 * the photo path from the intent, wires the tab and page listeners, starts loading a rewarded ad
 * for non-VIP users, and builds both aged bitmaps on an io thread before moving to page 1. The
 * aged pages stay locked until pagerAdapter.unlocked is set, through VIP status, a VIP purchase,
 * an OK result for unlockRequestCode or an earned ad reward. Saving runs on an io thread, then
 * sets photoSaved and opens the share screen, after which closing no longer asks to discard.
 */
package com.lormevik.photocollage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryAgent;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.widget.ScrollViewPager;

import app.ui.adapter.AgePhotoPagerAdapter;
import app.ui.callback.BaseActivity;
import app.ui.callback.PurchaseSuccessHandler;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.PurchaseSuccessDialog;
import app.ui.dialog.VipPurchaseDialog;
import app.media.ImageSaver;
import com.collage.app.media.filter.OldPhotoFilter;
import app.util.AppUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import kotlin.Pair;

import java.util.HashMap;

public final class AgePhotoActivity extends BaseActivity {

    /**
     * Filled lazily by _$_findCachedViewById and keyed by view id.
     */
    public HashMap viewCache;

    /**
     * onActivityResult compares against this code, and a RESULT_OK result for it unlocks the aged
     * pages.
     */
    public final int unlockRequestCode = 2332;
    /**
     * onCreate replaces this with the intent extra. If that extra is null or empty, onCreate
     * returns before the adapter is built, so pagerAdapter stays null, which is why most later
     * code null-checks it.
     */
    public String photoPath = "";

    public PurchaseSuccessDialog discardDialog;
    public AgePhotoPagerAdapter pagerAdapter;
    /**
     * Set only by SaveResultHandler after a non-empty save path. While it is false, both the close
     * button and the back key show a discard confirmation.
     */
    public boolean photoSaved;
    public VipPurchaseDialog vipDialog;

    /**
     * Written on an io thread by onCreate's observable and read by SaveJpgSource. It stays null
     * until the filter finishes, so saving page 1 earlier emits an empty path and nothing is
     * saved.
     */
    public Bitmap mildOldPhoto;
    public Bitmap strongOldPhoto;

    /**
     * adLoading blocks a second load while one is in flight. unlockPending marks a user who
     * clicked unlock with no ad ready, so the ad is shown as soon as it loads.
     */
    public boolean adLoading;
    public boolean unlockPending;
    /**
     * Holds at most one loaded ad. It is cleared after each show, so the next unlock click starts
     * a fresh load.
     */
    public RewardedAd rewardedAd;

    /**
     * Callbacks from the adapter's lock overlay: one unlocks by purchase, the other by watching an
     * ad.
     */
    public AgePhotoPagerAdapter.UnlockListener unlockListener = new AgePhotoPagerAdapter.UnlockListener() {
        @Override
        public void onVipUnlockClick() {
            vipDialog = new VipPurchaseDialog(AgePhotoActivity.this, new PurchaseSuccessHandler(AgePhotoActivity.this, new VipPurchaseDialog.PurchaseSuccessDoneListener() {
                @Override
                public void onPurchaseSuccessDone() {
                    // The unlock runs only once, so a repeated purchase callback does not rebind
                    // the pager.
                    if (!pagerAdapter.unlocked) {
                        pagerAdapter.unlocked = true;
                        ((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).setAdapter(pagerAdapter);
                        pagerAdapter.notifyDataSetChanged();
                        // Only a pager still on page 0 is moved to page 1; a user already on page
                        // 2 stays there.
                        if (((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).getCurrentItem() < 1) {
                            ((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).setCurrentItem(1, true);
                        }
                    }
                }
            }), "AgePhoto");
            vipDialog.show();
        }

        @Override
        public void onAdUnlockClick() {
            if (rewardedAd != null) {
                // rewardListener performs the unlock once the reward is earned. The ad is dropped
                // right after showing, and no new load starts here, so a later click loads another
                // one.
                rewardedAd.show(AgePhotoActivity.this, rewardListener);
                rewardedAd = null;
                FlurryAgent.logEvent("show_ads", kotlin.collections.MapsKt.mapOf(
                        new Pair<String, String>("ads_type", "reward"),
                        new Pair<String, String>("ads_location", "age")
                ));
            } else {
                // No ad ready yet: show loading and display the ad once it arrives
                ((RelativeLayout) _$_findCachedViewById(R.id.rlLoading)).setVisibility(View.VISIBLE);
                // onAdLoaded reads this flag to show the ad at once, and onAdFailedToLoad reads it
                // to hide the loading view. If the load started in onCreate is still running,
                // loadRewardAd returns at once and that load's callbacks serve this click.
                unlockPending = true;
                loadRewardAd();
            }
        }
    };

    // The photo is a file path, or a content Uri string from the gallery picker
    private Bitmap decodePhoto() {
        return photoPath.startsWith("content://") ? AppUtils.getBitmapFromUri(Uri.parse(photoPath)) : AppUtils.decodeBitmapFromFile(photoPath);
    }

    /**
     * Starts at most one rewarded-ad load at a time. Each callback clears adLoading so that a
     * later call can load again.
     */
    public final void loadRewardAd() {
        if (adLoading) return;
        adLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new RewardedAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // This is cleared so the next unlock click starts a new load.
                adLoading = false;
                // A waiting user is told to retry instead of loading again in a loop
                if (unlockPending && !isDestroyed() && !isFinishing()) {
                    unlockPending = false;
                    ((RelativeLayout) _$_findCachedViewById(R.id.rlLoading)).setVisibility(View.GONE);
                    AppUtils.show(R.string.retryUnlockAd);
                }
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                // With no user waiting, the ad is kept here for the next unlock click.
                AgePhotoActivity.this.rewardedAd = rewardedAd;
                adLoading = false;
                // With a user waiting, the ad is shown straight away and not kept, just like a
                // direct click in onAdUnlockClick.
                if (unlockPending) {
                    ((RelativeLayout) _$_findCachedViewById(R.id.rlLoading)).setVisibility(View.GONE);
                    if (AgePhotoActivity.this.rewardedAd != null)
                        AgePhotoActivity.this.rewardedAd.show(AgePhotoActivity.this, rewardListener);
                    AgePhotoActivity.this.rewardedAd = null;

                    FlurryAgent.logEvent("show_ads", kotlin.collections.MapsKt.mapOf(
                            new Pair<String, String>("ads_type", "reward"),
                            new Pair<String, String>("ads_location", "age")
                    ));
                }
            }
        });
    }


    /**
     * Runs when the user earns the ad reward. It sets unlocked without checking its old value,
     * unlike the purchase path, then rebinds the pager and moves from page 0 to page 1.
     */
    public final OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            if (pagerAdapter != null)
                pagerAdapter.unlocked = true;
            ((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).setAdapter(pagerAdapter);
            if (pagerAdapter != null)
                pagerAdapter.notifyDataSetChanged();
            if (((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).getCurrentItem() < 1)
                ((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).setCurrentItem(1, true);

            // The event values here differ from the show events, so an earned reward can be told
            // apart from an ad that was only shown.
            FlurryAgent.logEvent("show_ads", kotlin.collections.MapsKt.mapOf(
                    new Pair<String, String>("ads_type", "rewarded"),
                    new Pair<String, String>("ads_location", "ageRewarded")
            ));
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == unlockRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The same once-only unlock as the purchase listener, for an unlock screen that
                // returned RESULT_OK.
                if (!pagerAdapter.unlocked) {
                    pagerAdapter.unlocked = true;
                    ((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).setAdapter(pagerAdapter);
                    pagerAdapter.notifyDataSetChanged();
                    if (((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).getCurrentItem() < 1) {
                        ((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).setCurrentItem(1, true);
                    }
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_photo);

        ((ImageView) _$_findCachedViewById(R.id.ivCancelAgePhoto)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!photoSaved) {
                    ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
                    builder.context = AgePhotoActivity.this;
                    builder.callback = new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            AgePhotoActivity.this.finish();
                        }
                    };
                    builder.buildDiscardDialog();
                    builder.show();
                } else {
                    AgePhotoActivity.this.finish();
                }
            }
        });
        ((TextView) _$_findCachedViewById(R.id.tvSaveAgePhoto)).setOnClickListener(new SaveClickListener());

        photoPath = getIntent().getStringExtra("extra_photo_path");
        // With no photo path nothing else is set up: no pager listeners, no ad, no adapter and no
        // filtering.
        if (TextUtils.isEmpty(photoPath))
            return;

        ((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).addOnPageChangeListener(pageChangeListener);
        ((RelativeLayout) _$_findCachedViewById(R.id.rlNow)).setOnClickListener(new PagerTabClickListener(this, 0));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlOld1)).setOnClickListener(new PagerTabClickListener(this, 1));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlOld2)).setOnClickListener(new PagerTabClickListener(this, 2));

        // VIP users skip the ad preload because their pages are unlocked once the filter finishes.
        if (!AppUtils.isVip())
            loadRewardAd();

        // The adapter is bound first with only the original photo; the subscriber below binds it
        // again once the aged bitmaps exist.
        pagerAdapter = new AgePhotoPagerAdapter(this, photoPath, unlockListener);
        ((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // Build both aged versions off the main thread, then show the first aged page
        new ObservableCreate<Boolean>(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // A photo that fails to decode ends the stream with an error, so the error
                // consumer only hides the loading view and the pager stays on the original.
                Bitmap ori = decodePhoto();
                if (ori == null) {
                    emitter.onError(new IllegalStateException("Photo could not be decoded"));
                    return;
                }
                // The filter is called twice on the same source: page 1 gets the result for 50 and
                // page 2 the result for 70.
                mildOldPhoto = OldPhotoFilter.getOldPhoto(AgePhotoActivity.this, ori, 50);
                if (pagerAdapter != null)
                    pagerAdapter.firstBitmap = mildOldPhoto;
                strongOldPhoto = OldPhotoFilter.getOldPhoto(AgePhotoActivity.this, ori, 70);
                if (pagerAdapter != null)
                    pagerAdapter.secondBitmap = strongOldPhoto;
                // One value is emitted and no completion is sent; the subscriber acts on that
                // single value.
                emitter.onNext(true);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        ((RelativeLayout) _$_findCachedViewById(R.id.rlLoading)).setVisibility(View.GONE);
                        if (pagerAdapter != null)
                            pagerAdapter.unlocked = AppUtils.isVip();
                        ((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).setAdapter(pagerAdapter);
                        if (pagerAdapter != null)
                            pagerAdapter.notifyDataSetChanged();
                        ((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).setCurrentItem(1, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ((RelativeLayout) _$_findCachedViewById(R.id.rlLoading)).setVisibility(View.GONE);
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Dismissals are wrapped so that an exception from a dialog during teardown is
            // swallowed.
            if (vipDialog != null && vipDialog.isShowing())
                vipDialog.dismiss();
            if (discardDialog != null && discardDialog.isShowing())
                discardDialog.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on an unsaved result asks before finishing and consumes the key by returning true.
        // Once saved, and for any other key, default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && !photoSaved) {
            ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder();
            builder.context = this;
            builder.callback = new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    AgePhotoActivity.this.finish();
                }
            };
            builder.buildDiscardDialog();
            builder.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Saves the page currently shown in the pager, on an io thread, with the loading view visible
     * until SaveResultHandler hides it.
     */
    private class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int tabSelected = ((ScrollViewPager) _$_findCachedViewById(R.id.svpAgePhotos)).getCurrentItem();
            // VIP status is checked again at click time, so a VIP user can save aged pages even if
            // the adapter flag was never set.
            if (AppUtils.isVip()) {
                if (pagerAdapter != null)
                    pagerAdapter.unlocked = true;
            }
            // Page 0, the original, can always be saved.
            if (tabSelected == 0) {
                ((RelativeLayout) _$_findCachedViewById(R.id.rlLoading)).setVisibility(View.VISIBLE);
                new ObservableCreate<String>(new SaveJpgSource(0)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SaveResultHandler(0));

            } else if (tabSelected == 1) {
                if (pagerAdapter != null && pagerAdapter.unlocked) {
                    ((RelativeLayout) _$_findCachedViewById(R.id.rlLoading)).setVisibility(View.VISIBLE);
                    new ObservableCreate<String>(new SaveJpgSource(1)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SaveResultHandler(1));
                } else {
                    // A locked aged page is not saved: its lock shakes and a toast asks the user
                    // to unlock.
                    if (pagerAdapter != null)
                        pagerAdapter.shakeUnlock(tabSelected);
                    AppUtils.show(R.string.unlock_save);
                }
            } else {
                if (pagerAdapter != null && pagerAdapter.unlocked) {
                    ((RelativeLayout) _$_findCachedViewById(R.id.rlLoading)).setVisibility(View.VISIBLE);
                    new ObservableCreate<String>(new SaveJpgSource(2)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SaveResultHandler(2));
                } else {
                    if (pagerAdapter != null)
                        pagerAdapter.shakeUnlock(2);
                    AppUtils.show(R.string.unlock_save);
                }
            }
        }

        /**
         * Runs on an io thread. type selects the bitmap: 0 decodes the original again, 1 takes the
         * mild version and 2 the strong one. A null bitmap emits an empty path, which the handler
         * ignores.
         */
        class SaveJpgSource implements ObservableOnSubscribe<String> {

            int type;

            public SaveJpgSource(int type) {
                this.type = type;
            }

            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                String path = "";
                Bitmap bitmap = null;
                if (type == 0) {
                    bitmap = decodePhoto();
                } else if (type == 1) {
                    bitmap = mildOldPhoto;
                } else if (type == 2) {
                    bitmap = strongOldPhoto;
                }
                // A photo that could not be decoded saves nothing
                if (bitmap != null)
                    path = ImageSaver.saveJpgInPublic(bitmap);

                emitter.onNext(path);
            }
        }

        /**
         * Runs on the main thread. photoSaved is set once a non-empty path is returned, so back
         * and close stop asking for confirmation from then on.
         */
        class SaveResultHandler implements Consumer<String> {

            int type;

            public SaveResultHandler(int type) {
                this.type = type;
            }

            @Override
            public void accept(String savePath) {
                ((RelativeLayout) _$_findCachedViewById(R.id.rlLoading)).setVisibility(View.GONE);
                // An empty path means nothing was saved: only the loading view is hidden and
                // photoSaved stays false.
                if (TextUtils.isEmpty(savePath))
                    return;
                photoSaved = true;
                if (type == 0) {
                    if (!TextUtils.isEmpty(savePath)) {
                        // Below Android Q (API 29) the share screen gets the file path and the
                        // file is passed to AppUtils.scanFile; from Q on, the string goes to
                        // startUri.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            SharePhotoActivity.start(AgePhotoActivity.this, savePath);
                            AppUtils.scanFile(savePath);
                        } else {
                            SharePhotoActivity.startUri(AgePhotoActivity.this, savePath);
                        }
                    }
                } else if (type == 1) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        SharePhotoActivity.start(AgePhotoActivity.this, savePath);
                        AppUtils.scanFile(savePath);
                    } else {
                        SharePhotoActivity.startUri(AgePhotoActivity.this, savePath);
                    }

                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        SharePhotoActivity.start(AgePhotoActivity.this, savePath);
                        AppUtils.scanFile(savePath);
                    } else {
                        SharePhotoActivity.startUri(AgePhotoActivity.this, savePath);
                    }
                }
            }
        }

    }

    public static final int defaultPage = 0;
    /**
     * Highlights the tab ring that matches the selected page. Any position other than 0 or 1
     * highlights the third tab.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                ((RelativeLayout) _$_findCachedViewById(R.id.rlNow)).setBackgroundResource(R.drawable.orange_middle_selected_ring);
                ((RelativeLayout) _$_findCachedViewById(R.id.rlOld1)).setBackgroundResource(R.drawable.orange_middle_ring);
                ((RelativeLayout) _$_findCachedViewById(R.id.rlOld2)).setBackgroundResource(R.drawable.orange_middle_ring);
            } else if (position == 1) {
                ((RelativeLayout) _$_findCachedViewById(R.id.rlNow)).setBackgroundResource(R.drawable.orange_middle_ring);
                ((RelativeLayout) _$_findCachedViewById(R.id.rlOld1)).setBackgroundResource(R.drawable.orange_middle_selected_ring);
                ((RelativeLayout) _$_findCachedViewById(R.id.rlOld2)).setBackgroundResource(R.drawable.orange_middle_ring);
            } else {
                ((RelativeLayout) _$_findCachedViewById(R.id.rlNow)).setBackgroundResource(R.drawable.orange_middle_ring);
                ((RelativeLayout) _$_findCachedViewById(R.id.rlOld1)).setBackgroundResource(R.drawable.orange_middle_ring);
                ((RelativeLayout) _$_findCachedViewById(R.id.rlOld2)).setBackgroundResource(R.drawable.orange_middle_selected_ring);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Moves the pager to the page that matches a tab; any index other than 0 or 1 goes to page 2.
     * Locked pages can still be viewed here, because the lock check happens only when saving.
     */
    class PagerTabClickListener implements View.OnClickListener {

        AgePhotoActivity activity;
        int index;

        public PagerTabClickListener(AgePhotoActivity activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (index == 0) {
                ((ScrollViewPager) activity._$_findCachedViewById(R.id.svpAgePhotos)).setCurrentItem(0);
            } else if (index == 1) {
                ((ScrollViewPager) activity._$_findCachedViewById(R.id.svpAgePhotos)).setCurrentItem(1);
            } else {
                ((ScrollViewPager) activity._$_findCachedViewById(R.id.svpAgePhotos)).setCurrentItem(2);
            }
        }
    }

    // Looks up views by id once and caches them
    public View _$_findCachedViewById(int i) {
        // The cache map is created on first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap hashMap = this.viewCache;
        View view = (View) hashMap.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        // A missing view is stored as null, which get treats as absent, so that id is looked up
        // again on every call.
        hashMap.put(i, findViewById);
        return findViewById;
    }
}
