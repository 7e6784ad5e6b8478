/*
 * Shows either the top list or one group's list in a single RecyclerView; visibleItems and
 * isExpanded say which one is on screen. Binding picks a look for each item (drawable resource,
 * gradient, a picture file decoded small, or a plain colour) and outlines the selected item. Taps
 * go to onItemClick, which either switches lists (back arrow or group) or marks one item selected
 * across every list and calls the listener method for its type. The group fields are filled when a
 * group opens, and lockEnabled is cleared on the way back.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

import app.util.AppUtils;
import photo.collage.app.model.BackgroundItem;

/**
 * The collage background list. It shows the top list (allItems, then a "+" entry for the shop);
 * a group entry opens the group's list (packageItems under its groupKey), whose first entry, the
 * arrow, goes back. A tap on a background hands it to the listener.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {

    /**
     * A background chosen, the shop asked for, or a list opened.
     */
    public interface Listener {
        /**
         * Called only from the trailing "+" entry, which exists only while the top list is shown.
         */
        void onAddClick();

        /**
         * Called after either switch (a group opened, or back to the top list), once the adapter
         * has already swapped its data.
         */
        void onParentClick();

        /**
         * path is the item's picture file. tiled comes from item.isFlat. vipGroup is the open
         * group's lockEnabled. allowUnlock is the open group's isAllowUnlock, or false when no
         * group is open.
         */
        void onSetBgImagePathClick(String path, boolean tiled, boolean vipGroup, boolean allowUnlock);

        /**
         * Used for any item whose type is not 2, 3 or 4; the colour passed is item.value.
         */
        void onSetColorClick(int color);

        void onSetGradientClick(photo.text.ui.GradientData gradientData);

        /**
         * Used for type 2 items; resId is item.value and tiled is item.tiled.
         */
        void onSetImageClick(int resId, boolean tiled);
    }

    public final Context context;
    public final ArrayList<BackgroundItem> allItems;
    /**
     * Keyed by groupKey. A group item whose key is missing here cannot be opened.
     */
    public final Map<String, ArrayList<BackgroundItem>> packageItems;
    public final Listener listener;
    /**
     * The list shown: a copy of allItems, or the open group's list.
     */
    public ArrayList<BackgroundItem> visibleItems;
    /**
     * True while the top list is shown.
     */
    public boolean isExpanded = true;
    /**
     * The open group: its key and its icon.
     */
    public String selectedPackageId;
    public String currentGroupIconPath;
    /**
     * The open group needs VIP and is not unlocked; lockedDirName is its folder (package name).
     */
    public boolean lockEnabled;
    public String lockedDirName;
    /**
     * The last picture file chosen.
     */
    public String currentPath;
    /**
     * The group item whose list is shown, or null on the top list. It is read only for
     * isAllowUnlock when a picture is picked.
     */
    private BackgroundItem openGroup;

    public BackgroundAdapter(Context context, ArrayList<BackgroundItem> allItems,
                             Map<String, ArrayList<BackgroundItem>> packageItems, Listener listener) {
        this.context = context;
        this.allItems = allItems;
        this.packageItems = packageItems;
        this.listener = listener;
        // visibleItems starts as a copy, so replacing or reordering what is shown leaves allItems
        // untouched.
        this.visibleItems = new ArrayList<>(allItems);
    }

    /**
     * Shows the given list as it is, without copying it, so an open group shows its list from
     * packageItems directly. Every row is redrawn.
     */
    public void setData(ArrayList<BackgroundItem> items) {
        this.visibleItems = items;
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final FrameLayout frame;
        public final ImageView image;
        public final TextView text;

        public Holder(FrameLayout frame, ImageView image, TextView text) {
            super(frame);
            this.frame = frame;
            this.image = image;
            this.text = text;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are 48dp square. The 4 margins are raw pixels, not dp.
        int size = AppUtils.dpToPx(48);
        FrameLayout frame = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(4, 4, 4, 4);
        frame.setLayoutParams(params);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(frame, image, text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Holders are recycled, so the image, background, text and outline left by the previous
        // item are cleared before anything is set.
        holder.image.setImageDrawable(null);
        holder.image.setBackground(null);
        holder.text.setText("");
        holder.frame.setForeground(null);
        // The position one past the last item is the "+" entry. With 10 items, position 10 is "+".
        if (isExpanded && position == visibleItems.size()) {
            holder.text.setText("+");
            holder.image.setBackgroundColor(Color.DKGRAY);
            holder.frame.setOnClickListener(v -> listener.onAddClick());
            return;
        }
        BackgroundItem item = visibleItems.get(position);
        // The back arrow and every group except type 4 groups show the drawable resource in value.
        // A type 4 group falls through to the type checks below.
        if (item.isBack || (item.isGroup && item.type != 4)) {
            holder.image.setImageResource(item.value);
        } else if (item.type == 3 && item.gradient != null) {
            holder.image.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{item.gradient.startColor, item.gradient.endColor}));
        } else if (item.type == 2) {
            holder.image.setImageResource(item.value);
        } else if (item.type == 4 && item.imagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of the width and height: a 2000×1600 photo
            // becomes 500×400, enough for a 48dp cell.
            options.inSampleSize = 4;
            holder.image.setImageBitmap(BitmapFactory.decodeFile(item.imagePath, options));
        } else {
            // This branch also catches a type 4 item with no imagePath; its value is then drawn as
            // a colour.
            holder.image.setBackgroundColor(item.value);
        }
        GradientDrawable selectedFrame = new GradientDrawable();
        selectedFrame.setStroke(6, Color.parseColor("#FF8A3D"));
        holder.frame.setForeground(item.isSelected ? selectedFrame : null);
        // The position is read when the tap happens, because rows can move after they were bound.
        holder.frame.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // One extra row for the "+" entry, only on the top list.
        return visibleItems.size() + (isExpanded ? 1 : 0);
    }

    private void onItemClick(int position) {
        // This rejects NO_POSITION (-1) and the "+" row, whose index equals visibleItems.size();
        // the "+" row has its own click listener.
        if (position < 0 || position >= visibleItems.size()) {
            return;
        }
        BackgroundItem item = visibleItems.get(position);
        if (item.isBack) {
            // Leaving a group clears the lock, so later picks from the top list are not reported
            // as locked. selectedPackageId and the other group fields keep their last values.
            lockEnabled = false;
            openGroup = null;
            isExpanded = true;
            setData(new ArrayList<>(allItems));
            listener.onParentClick();
            return;
        }
        if (item.isGroup) {
            ArrayList<BackgroundItem> group = packageItems.get(item.groupKey);
            // A group with no list in packageItems is ignored, and the current list stays on
            // screen.
            if (group == null) {
                return;
            }
            openGroup = item;
            selectedPackageId = item.groupKey;
            currentGroupIconPath = item.imagePath;
            lockedDirName = item.groupKey;
            // The lock is on only when the group needs VIP, the user is not VIP and the group is
            // not unlocked. For a VIP user it is always false.
            lockEnabled = item.isNeedVip && !AppUtils.isVip() && !item.isUnlocked;
            isExpanded = false;
            setData(group);
            listener.onParentClick();
            return;
        }
        // Selection is cleared in every list first, so only one item stays selected, even an item
        // in a group that is not shown. The last loop then marks exactly the tapped item, compared
        // by identity.
        for (BackgroundItem other : allItems) {
            other.isSelected = false;
        }
        for (ArrayList<BackgroundItem> list : packageItems.values()) {
            for (BackgroundItem other : list) {
                other.isSelected = false;
            }
        }
        for (BackgroundItem other : visibleItems) {
            other.isSelected = other == item;
        }
        // The whole list is redrawn because the previous selection could be on any row.
        notifyDataSetChanged();
        if (item.type == 3) {
            listener.onSetGradientClick(item.gradient);
        } else if (item.type == 2) {
            listener.onSetImageClick(item.value, item.tiled);
        } else if (item.type == 4) {
            currentPath = item.imagePath;
            // Read from the open group, so a picture chosen from the top list never allows
            // unlocking.
            boolean allowUnlock = openGroup != null && openGroup.isAllowUnlock;
            listener.onSetBgImagePathClick(item.imagePath, item.isFlat, lockEnabled, allowUnlock);
        } else {
            listener.onSetColorClick(item.value);
        }
    }
}
