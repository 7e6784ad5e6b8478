/*
 * Shows the frames as a horizontal list under an unlock bar that starts hidden. initFrames fills
 * the list once: "no frame" (type 3), three bundled drawables (type 0), then each stored frame
 * package whose file exists (type 1), with its lock state worked out from the stored unlock time.
 * A tap moves currentIndex and reports the frame; the caller decides about locks through
 * showUnlock, setCurrentUnlockFrame and unlockCurrentFrame, which saves a new unlock time to the
 * package store. onVipSuccess hides the bar and rebinds so the VIP labels disappear.
 */
package com.lormevik.photocollage.module.frame;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.database.model.FramePackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.db.manager.FramePackageManager;
import app.photo.collage.bean.FrameBean;
import app.util.AppUtils;

/**
 * The frame list of the editors: "no frame" first, then the frames bundled with the app (a drawable
 * each), then the downloaded frames (a file each). A VIP frame that is not unlocked shows an unlock
 * bar (watch an ad, or buy VIP).
 */
public class FrameScrollLayout extends LinearLayout {

    /**
     * A frame chosen, or its unlock bar tapped.
     */
    public interface OnFrameChangeListener {
        /**
         * Called when a row is tapped, locked or not.
         */
        void onChanged(FrameBean frame);

        /**
         * Called from the unlock bar with the frame at currentIndex.
         */
        void onUnlockClick(FrameBean frame);
    }

    public OnFrameChangeListener listener;
    public boolean destroyed;
    public final List<FrameBean> frames = new ArrayList<>();
    /**
     * Starts at 0, the "no frame" row; changed only by taps.
     */
    public int currentIndex = 0;
    /**
     * Frame that unlockCurrentFrame unlocks; must be set before the ad finishes, or the unlock
     * does nothing.
     */
    public FrameBean currentUnlockFrame;
    public final RecyclerView recyclerView;
    public final TextView unlockBar;

    public FrameScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Sits above the list and stays hidden until showUnlock.
        unlockBar = new TextView(context);
        unlockBar.setGravity(Gravity.CENTER);
        unlockBar.setTextColor(Color.WHITE);
        unlockBar.setBackgroundColor(0xFFE65100);
        unlockBar.setVisibility(GONE);
        unlockBar.setOnClickListener(v -> {
            if (listener != null) {
                // Reports the frame at currentIndex, which need not be currentUnlockFrame.
                listener.onUnlockClick(getCurrentFrameBean());
            }
        });
        // The bar is 40dp high and the list 64dp.
        addView(unlockBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40)));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(64)));
    }

    /**
     * Loads the frames on the first call.
     */
    public void initFrames(OnFrameChangeListener listener) {
        this.listener = listener;
        // An adapter means the list is already loaded; later calls only replace the listener, so
        // packages added afterwards don't show in this view.
        if (recyclerView.getAdapter() != null) {
            return;
        }
        FrameBean none = new FrameBean();
        // Any type other than 0 and 1 is drawn as "None" by the adapter.
        none.type = 3;
        none.resId = -1;
        frames.add(none);
        // The frames bundled with the app, loaded by drawable id
        for (int resId : new int[]{R.drawable.frame_basic_001, R.drawable.frame_basic_003, R.drawable.gear_frame_007}) {
            FrameBean frame = new FrameBean();
            frame.type = 0;
            frame.resId = resId;
            frame.localResource = true;
            frames.add(frame);
        }
        for (FramePackageInfo info : FramePackageManager.getInstance().getAllFramePackages()) {
            // Packages with an empty path or a missing file are skipped.
            if (TextUtils.isEmpty(info.getFramePath()) || !new File(info.getFramePath()).exists()) {
                continue;
            }
            FrameBean frame = new FrameBean();
            frame.type = 1;
            frame.packagePath = info.getFramePath();
            frame.packageId = info.getFrameId();
            frame.vipOnly = info.getIsNeedVip();
            frame.isAdFree = info.getIsAllowUnlock();
            // Unlocked for one day after a rewarded ad
            frame.unlocked = System.currentTimeMillis() - info.getUnlockTime() < TimeUnit.DAYS.toMillis(1);
            // A locked VIP frame counts as VIP content when the editor saves
            frame.showNoDefaultBlackImg = frame.vipOnly && !frame.unlocked;
            frames.add(frame);
        }
        recyclerView.setAdapter(new FrameItemAdapter());
    }

    public FrameBean getCurrentFrameBean() {
        // Null when currentIndex is past the end of the list.
        return currentIndex < frames.size() ? frames.get(currentIndex) : null;
    }

    /**
     * Shows or hides the unlock bar; byAd offers the rewarded ad as well as VIP.
     */
    public void showUnlock(boolean show, boolean byAd) {
        // The text is set even when hiding the bar.
        unlockBar.setText(byAd ? "Watch an ad or get VIP to unlock" : "Get VIP to unlock");
        unlockBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCurrentUnlockFrame(FrameBean frame) {
        this.currentUnlockFrame = frame;
    }

    /**
     * The ad was watched: the frame set by setCurrentUnlockFrame is unlocked for one day.
     */
    public void unlockCurrentFrame() {
        if (currentUnlockFrame == null) {
            return;
        }
        // The in-memory frame is unlocked at once; the stored time keeps it unlocked for a day
        // when the list is next loaded.
        currentUnlockFrame.unlocked = true;
        currentUnlockFrame.showNoDefaultBlackImg = false;
        for (FramePackageInfo info : FramePackageManager.getInstance().getAllFramePackages()) {
            // Every stored package with the same id gets the new time.
            if (TextUtils.equals(info.getFrameId(), currentUnlockFrame.packageId)) {
                info.setUnlockTime(System.currentTimeMillis());
                FramePackageManager.getInstance().update(info);
            }
        }
        showUnlock(false, false);
    }

    /**
     * The user became VIP: no frame is locked any more.
     */
    public void onVipSuccess() {
        showUnlock(false, false);
        // Rebinding drops the "VIP" labels, as binding checks AppUtils.isVip(); the frames' own
        // unlocked flags stay as they were.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private class FrameItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout item = new FrameLayout(parent.getContext());
            int size = AppUtils.dpToPx(56);
            item.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // Padding in raw pixels, not dp.
            item.setPadding(4, 4, 4, 4);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(image);
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.WHITE);
            // Binding reads the image as child 0 and the label as child 1.
            item.addView(text);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameLayout item = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) item.getChildAt(0);
            TextView text = (TextView) item.getChildAt(1);
            FrameBean frame = frames.get(position);
            if (frame.type == 1) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoded from the file at every bind at a quarter of each side, e.g. 1200x1200
                // becomes 300x300.
                options.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(frame.packagePath, options));
                // "VIP" shows only for a locked VIP frame while the user isn't VIP.
                text.setText(frame.vipOnly && !frame.unlocked && !AppUtils.isVip() ? "VIP" : "");
            } else if (frame.type == 0) {
                image.setImageResource(frame.resId);
                text.setText("");
            } else {
                image.setImageDrawable(null);
                text.setText("None");
            }
            // Highlight for the chosen row.
            item.setBackgroundColor(position == currentIndex ? 0xFFFF8A3D : Color.TRANSPARENT);
            item.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                // Ignores taps on a row that is being removed.
                if (index < 0) {
                    return;
                }
                currentIndex = index;
                // Rebinds every row so the previous highlight clears.
                notifyDataSetChanged();
                if (listener != null) {
                    // The chosen frame is reported whether it is locked or not; this class never
                    // shows the unlock bar by itself.
                    listener.onChanged(frames.get(index));
                }
            });
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }
    }
}
