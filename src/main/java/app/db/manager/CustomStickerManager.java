/*
 * Stores, removes and lists the file paths of user-made stickers, one row per path, through the
 * inherited greenDAO helpers; the add and delete calls ignore null or empty paths.
 */
package app.db.manager;

import android.text.TextUtils;

import com.lormevik.photocollage.database.greendao.CustomStickerDao;
import com.lormevik.photocollage.database.model.CustomSticker;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles Custom Sticker table records CRUD
 */
public class CustomStickerManager extends BaseDaoManager {

    /**
     * Shared manager, created lazily by getInstance.
     */
    public static CustomStickerManager instance;

    public static synchronized CustomStickerManager getInstance() {
        if (instance == null) {
            instance = new CustomStickerManager();
        }
        return instance;
    }

    /**
     * Nothing checks for an existing row, so adding the same path twice stores two rows.
     */
    public void addCustomSticker(String path) {
        if (TextUtils.isEmpty(path))
            return;
        CustomSticker customSticker = new CustomSticker();
        customSticker.setStickerPath(path);
        insert(customSticker);
    }

    @Override
    public AbstractDao buildDao() {
        return DaoSessionHolder.getInstance().daoSession.customStickerDao;
    }

    public void deleteCustomSticker(String path) {
        if (TextUtils.isEmpty(path))
            return;
        QueryBuilder queryBuilder = ((CustomStickerDao) dao).queryBuilder();
        queryBuilder.where(CustomStickerDao.Properties.StickerPath.eq(path));
        // Every row holding this path is removed.
        List<CustomSticker> stickers = queryBuilder.list();
        for (CustomSticker sticker : stickers) {
            delete(sticker);
        }
    }

    /**
     * Returns only the non-empty paths, in query order. The result is an empty list, never null,
     * when the table has no usable rows.
     */
    public List<String> getAllCustomStickers() {
        List<CustomSticker> customStickers = ((CustomStickerDao) this.dao).queryBuilder().list();

        List<String> customStickerPaths = new ArrayList<>();
        if (!customStickers.isEmpty()) {
            for (CustomSticker customSticker : customStickers) {
                if (!TextUtils.isEmpty(customSticker.getStickerPath()))
                    customStickerPaths.add(customSticker.getStickerPath());
            }
        }
        return customStickerPaths;

    }


}
