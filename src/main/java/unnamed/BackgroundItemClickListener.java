/*
 * Forwards a click on a background package row to the BackgroundPackageAdapter's listener, picking
 * the callback by the kind given at construction: kind 0 reports an item click and kind 1 a "use"
 * click, both with the BackgroundPackageInfo held in a Kotlin ObjectRef.
 */
package unnamed;

import android.view.View;

import com.lormevik.photocollage.database.model.BackgroundPackageInfo;

import app.ui.adapter.BackgroundPackageAdapter;

import kotlin.jvm.internal.Ref;

public final class BackgroundItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final Object info;

    @Override
    public final void onClick(View view) {
        // The listener is read from the adapter on each click, so one set or cleared after
        // construction is honoured, and a null listener makes the click do nothing.
        int i = this.kind;
        BackgroundPackageAdapter.BackgroundPackageItemListener backgroundPackageItemListener;
        if (i == 0) {
            backgroundPackageItemListener = ((BackgroundPackageAdapter) this.adapter).listener;
            if (backgroundPackageItemListener != null) {
                backgroundPackageItemListener.onItemClick((BackgroundPackageInfo) ((Ref.ObjectRef) this.info).element);
            }
        } else if (i == 1) {
            backgroundPackageItemListener = ((BackgroundPackageAdapter) this.adapter).listener;
            if (backgroundPackageItemListener != null) {
                backgroundPackageItemListener.onUseClick((BackgroundPackageInfo) ((Ref.ObjectRef) this.info).element);
            }
        } else {
            // Any kind other than 0 or 1 throws a NullPointerException at click time.
            throw null;
        }
    }

    /**
     * The ObjectRef is dereferenced on each click, so a later change to its element changes which
     * package gets reported.
     */
    public BackgroundItemClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.adapter = obj;
        this.info = obj2;
    }
}
