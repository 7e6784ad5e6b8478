/*
 * Once a background file path arrives, this consumer inserts it into the activity's
 * BackgroundAdapter. A path containing "icon" becomes a group row appended to allItems. Any other
 * path is added to its package's list in packageItems, and then the package's group row is
 * refreshed. Nothing happens when the adapter is null or the path is empty, and any exception
 * during the update is dropped silently.
 */
package app.ui.callback;

import android.text.TextUtils;

import photo.collage.app.model.BackgroundItem;
import app.ui.adapter.BackgroundAdapter;
import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * The three fields are captured when the pipeline is built and are read once in accept, so they
 * describe the single file this instance handles.
 */
public final class BackgroundItemAdder<T> implements io.reactivex.functions.Consumer {

    public final CollagePhotoActivity activity;
    public final String path;
    public final BackgroundPackageInfo pgInfo;

    public BackgroundItemAdder(CollagePhotoActivity collagePhotoActivity, String str, BackgroundPackageInfo backgroundPackageInfo) {
        this.activity = collagePhotoActivity;
        this.path = str;
        this.pgInfo = backgroundPackageInfo;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        BackgroundAdapter adapter;
        // The emitted value must be a Boolean, because this cast runs outside the try block and a
        // wrong type would throw from accept.
        Boolean result = (Boolean) obj;
        adapter = this.activity.backgroundAdapter;
        if (adapter != null) {
            String str = this.path;
            BackgroundPackageInfo backgroundPackageInfo = this.pgInfo;
            if (!TextUtils.isEmpty(str)) {
                try {
                    // changed decides whether the final notifyItemChanged runs, and i holds the
                    // row to report, with -1 meaning none. The branches below set both.
                    boolean changed = true;
                    ArrayList<BackgroundItem> arrayList = null;
                    int i = 0;
                    // A path containing "icon" becomes the package's icon item. It is always
                    // appended to allItems, but to visibleItems only while expanded. Its new
                    // position is the row reported as inserted.
                    if (str.contains("icon")) {
                        BackgroundItem bean = new BackgroundItem(-1);
                        bean.isGroup = true;
                        bean.type = 4;
                        bean.imagePath = str;
                        bean.groupKey = backgroundPackageInfo.getName();
                        bean.isFlat = backgroundPackageInfo.getIsFlat();
                        bean.isNeedVip = backgroundPackageInfo.getIsNeedVip();
                        bean.isAllowUnlock = backgroundPackageInfo.getIsAllowUnlock();
                        adapter.allItems.add(bean);
                        if (adapter.isExpanded) {
                            adapter.visibleItems.add(bean);
                        }
                        // The row is counted in allItems. For example, if allItems held 5 entries,
                        // the bean lands at index 5 and row 5 is reported. While collapsed,
                        // changed stays true, but the final check still skips because isExpanded
                        // is false.
                        i = adapter.allItems.size() - 1;
                        if (adapter.isExpanded) {
                            adapter.notifyItemInserted(i);
                            // Clearing changed stops the same row from also getting a change
                            // notification after the insert.
                            changed = false;
                        }
                    } else {
                        Map<String, ArrayList<BackgroundItem>> map = adapter.packageItems;
                        if (map != null) {
                            arrayList = map.get(backgroundPackageInfo.getName());
                        }
                        // A missing or empty list is replaced by a new one whose first entry is
                        // the back-arrow item, so every package list built here starts with that
                        // item.
                        if (arrayList == null || arrayList.size() == 0) {
                            arrayList = new ArrayList<>();
                            BackgroundItem backItem = new BackgroundItem(R.mipmap.ic_arrow_back, Boolean.TRUE, 4);
                            arrayList.add(backItem);
                        }
                        BackgroundItem bean2 = new BackgroundItem(-1);
                        bean2.type = 4;
                        bean2.isSelected = false;
                        bean2.isGroup = false;
                        bean2.isFlat = backgroundPackageInfo.getIsFlat();
                        bean2.imagePath = str;
                        bean2.groupKey = backgroundPackageInfo.getName();
                        // count the items of this package that already use the path
                        if (!arrayList.isEmpty()) {
                            Iterator<BackgroundItem> it = arrayList.iterator();
                            i = 0;
                            while (it.hasNext()) {
                                if (Objects.equals(it.next().imagePath, str)) {
                                    i++;
                                }
                            }
                        }
                        // A path already in the package is not added again and causes no refresh.
                        // For example, with [back, a.png] and path a.png, i becomes 1 and the add
                        // is skipped.
                        if (i != 0) {
                            i = -1;
                            changed = false;
                        } else {
                            arrayList.add(bean2);
                            // The list is stored back so that a newly created list becomes the
                            // package's entry. An existing list is the same object and is simply
                            // put again.
                            Map<String, ArrayList<BackgroundItem>> map2 = adapter.packageItems;
                            if (map2 != null) {
                                map2.put(backgroundPackageInfo.getName(), arrayList);
                            }
                            // The first allItems row whose groupKey matches the package name is
                            // taken as the group row to refresh. If no row matches, i stays -1 and
                            // no notification is sent.
                            i = -1;
                            try {
                                int index = 0;
                                Iterator<BackgroundItem> it2 = adapter.allItems.iterator();
                                while (it2.hasNext()) {
                                    if (Objects.equals(it2.next().groupKey, backgroundPackageInfo.getName())) {
                                        i = index;
                                        break;
                                    }
                                    index++;
                                }
                            } catch (Exception unused) {
                                i = -1;
                            }
                        }
                    }
                    if (changed && i > -1 && adapter.isExpanded) {
                        adapter.notifyItemChanged(i);
                    }
                } catch (Exception unused2) {
                }
            }
        }
    }
}
