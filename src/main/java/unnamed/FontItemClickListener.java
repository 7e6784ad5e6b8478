/*
 * Forwards a click on a font package row to the FontPackageAdapter's listener: kind 0 reports an
 * item click and kind 1 a "use" click, each with the FontPackageInfo held in a Kotlin ObjectRef.
 */
package unnamed;

import android.view.View;

import com.lormevik.photocollage.database.model.FontPackageInfo;

import app.ui.adapter.FontPackageAdapter;

import kotlin.jvm.internal.Ref;

public final class FontItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final Object info;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        FontPackageAdapter.FontPackageListener fontPackageListener;
        // The listener is looked up on each click, so a null listener turns the click into a no-op
        // instead of an error.
        if (i == 0) {
            fontPackageListener = ((FontPackageAdapter) this.adapter).listener;
            if (fontPackageListener != null) {
                fontPackageListener.onItemClick((FontPackageInfo) ((Ref.ObjectRef) this.info).element);
            }
        } else if (i == 1) {
            fontPackageListener = ((FontPackageAdapter) this.adapter).listener;
            if (fontPackageListener != null) {
                fontPackageListener.onUseClick((FontPackageInfo) ((Ref.ObjectRef) this.info).element);
            }
        } else {
            // Any other kind throws a NullPointerException.
            throw null;
        }
    }

    /**
     * info must be an ObjectRef whose element is a FontPackageInfo, because the click casts it
     * that way.
     */
    public FontItemClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.adapter = obj;
        this.info = obj2;
    }
}
