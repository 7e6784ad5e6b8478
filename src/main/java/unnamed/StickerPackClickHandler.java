/*
 * Click listener for a StickerPackageAdapter item, where kind 0 reports a click on the item and
 * kind 1 reports a click on its use action to the adapter's listener. The package is read from the
 * element of a Kotlin Ref.ObjectRef at click time, so whatever the ref holds then is what the
 * listener gets.
 */
package unnamed;

import android.view.View;

import com.lormevik.photocollage.database.model.StickerPackageInfo;

import app.ui.adapter.StickerPackageAdapter;

import kotlin.jvm.internal.Ref;

public final class StickerPackClickHandler implements View.OnClickListener {

    public StickerPackClickHandler(int kind, Object owner, Object packageHolder) {
        this.kind = kind;
        this.owner = owner;
        this.packageHolder = packageHolder;
    }

    public final Object owner;
    public final Object packageHolder;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                StickerPackageAdapter.Listener listener;
                listener = ((StickerPackageAdapter)owner).listener;
                // The adapter's listener is read on each click and may be unset; in that case the
                // click is ignored.
                if (listener != null) {
                    listener.onItemClick((StickerPackageInfo)((Ref.ObjectRef)packageHolder).element);
                }
                return;
            case 1:
                listener = ((StickerPackageAdapter)owner).listener;
                if (listener != null) {
                    listener.onUseClick((StickerPackageInfo)((Ref.ObjectRef)packageHolder).element);
                }
                return;
        }
        // Only kinds 0 and 1 return early, so any other kind falls out of the switch and throws a
        // NullPointerException.
        throw null;
    }
}
