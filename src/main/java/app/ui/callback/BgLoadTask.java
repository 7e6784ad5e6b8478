/*
 * Builds one list and emits it. Item kinds are -1 for the gallery entry, 0 for a bundled drawable
 * carried in resId, and 1 for a downloaded file path. Each database row passes a VIP flag through
 * as it stands.
 */
package app.ui.callback;

import com.lormevik.photocollage.R;
import com.lormevik.photocollage.activity.PhotoMixerActivity;
import com.lormevik.photocollage.database.model.MixBgPackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.db.manager.DaoSessionHolder;
import app.photo.editor.bean.MixerBgItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runs on an io thread: builds the mixer's background list, the gallery entry first, then the
 * bundled backgrounds (the last three need VIP), then the downloaded ones whose file is there.
 */
public final class BgLoadTask implements ObservableOnSubscribe<List<MixerBgItem>> {
    /**
     * The order of these six resources sets list order. Indices 3 to 5 are flagged VIP.
     */
    public static final int[] BUNDLED = {R.mipmap.mixer_bg1, R.mipmap.mixer_bg2, R.mipmap.mixer_bg3,
            R.mipmap.mixer_bg4, R.mipmap.mixer_bg5, R.mipmap.mixer_bg6};

    public final PhotoMixerActivity activity;

    public BgLoadTask(PhotoMixerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<List<MixerBgItem>> emitter) {
        List<MixerBgItem> items = new ArrayList<>();
        items.add(new MixerBgItem(-1, "", false));
        for (int i = 0; i < BUNDLED.length; i++) {
            // For example, i = 2 gives false and i = 3 gives true, so three bundled items are free
            // and three are VIP.
            MixerBgItem item = new MixerBgItem(0, "", i >= 3);
            item.resId = BUNDLED[i];
            items.add(item);
        }
        for (MixBgPackageInfo info : DaoSessionHolder.getInstance().daoSession.mixBgPackageInfoDao.loadAll()) {
            // A row with a null path or a missing file is skipped. For example, three rows with
            // one file gone give 1 + 6 + 2 = 9 items.
            if (info.getMixBgPath() != null && new File(info.getMixBgPath()).exists()) {
                items.add(new MixerBgItem(1, info.getMixBgPath(), info.getIsNeedVip()));
            }
        }
        emitter.onNext(items);
    }
}
