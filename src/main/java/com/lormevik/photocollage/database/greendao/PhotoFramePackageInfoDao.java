/*
 * Reads and writes PhotoFramePackageInfo objects against a fourteen-column table through
 * greenDAO's AbstractDao. bindValues copies each field into an insert or update statement,
 * readEntity copies a cursor row back into an object, and readKey pulls out only the _id. All
 * three walk the columns in the order of the ordinals in Properties, so adding, removing or moving
 * a property means changing every one of them together. Strings may be null and are stored as
 * NULL, while int, long and boolean fields are always written.
 */
package com.lormevik.photocollage.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.database.greendao.DaoSession;
import com.lormevik.photocollage.database.model.PhotoFramePackageInfo;

/**
 * DAO for table "PHOTO_FRAME_PACKAGE_INFO".
 */
public class PhotoFramePackageInfoDao extends AbstractDao<PhotoFramePackageInfo, Long> {

    public static final String TABLENAME = "PHOTO_FRAME_PACKAGE_INFO";

    /**
     * Properties of entity PhotoFramePackageInfo, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * Position matters. FramePath at ordinal 9 is parameter 10 in bindValues and column offset
         * + 9 in readEntity. Only Id, the boxed Long on "_id", is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FrameId = new Property(1, String.class, "frameId", false, "FRAME_ID");
        public final static Property PgName = new Property(2, String.class, "pgName", false, "PG_NAME");
        public final static Property IsFragment = new Property(3, boolean.class, "isFragment", false, "IS_FRAGMENT");
        public final static Property IsNeedVip = new Property(4, boolean.class, "isNeedVip", false, "IS_NEED_VIP");
        public final static Property IsAllowUnlock = new Property(5, boolean.class, "isAllowUnlock", false, "IS_ALLOW_UNLOCK");
        public final static Property IsFrameAble = new Property(6, boolean.class, "isFrameAble", false, "IS_FRAME_ABLE");
        public final static Property IsBlankBg = new Property(7, boolean.class, "isBlankBg", false, "IS_BLANK_BG");
        public final static Property FrameSum = new Property(8, int.class, "frameSum", false, "FRAME_SUM");
        public final static Property FramePath = new Property(9, String.class, "framePath", false, "FRAME_PATH");
        public final static Property SortNumber = new Property(10, int.class, "sortNumber", false, "SORT_NUMBER");
        public final static Property UnlockTime = new Property(11, long.class, "unlockTime", false, "UNLOCK_TIME");
        public final static Property SyncTime = new Property(12, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property PhotoFrameHash = new Property(13, String.class, "photoFrameHash", false, "PHOTO_FRAME_HASH");
    }

    public PhotoFramePackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhotoFramePackageInfo entity) {
        // After this call every parameter is NULL. The null checks below rely on that, since a
        // skipped string must not carry over a value from a previous bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String frameId = entity.getFrameId();
        if (frameId != null) {
            stmt.bindString(2, frameId);
        }

        String pgName = entity.getPgName();
        if (pgName != null) {
            stmt.bindString(3, pgName);
        }
        // Each of the five flags is written as 1 or 0. It reads back as true for any nonzero
        // value, so a stored 2 also reads as true.
        stmt.bindLong(4, entity.getIsFragment() ? 1L : 0L);
        stmt.bindLong(5, entity.getIsNeedVip() ? 1L : 0L);
        stmt.bindLong(6, entity.getIsAllowUnlock() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsFrameAble() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsBlankBg() ? 1L : 0L);
        // Numbers are bound without a null check because the entity holds them as int and long. An
        // unset value is written as 0.
        stmt.bindLong(9, entity.getFrameSum());

        String framePath = entity.getFramePath();
        if (framePath != null) {
            stmt.bindString(10, framePath);
        }
        stmt.bindLong(11, entity.getSortNumber());
        stmt.bindLong(12, entity.getUnlockTime());
        stmt.bindLong(13, entity.getSyncTime());

        String photoFrameHash = entity.getPhotoFrameHash();
        if (photoFrameHash != null) {
            stmt.bindString(14, photoFrameHash);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhotoFramePackageInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's range, and NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PhotoFramePackageInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and lets the three-argument overload fill it, so both read paths
        // share one column mapping.
        PhotoFramePackageInfo entity = new PhotoFramePackageInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PhotoFramePackageInfo entity, int offset) {
        // offset is where this entity's columns start in the cursor. With offset 3, as when other
        // columns come first, PhotoFrameHash is read from column 3 + 13 = 16.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFrameId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPgName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsFragment(cursor.getShort(offset + 3) != 0);
        entity.setIsNeedVip(cursor.getShort(offset + 4) != 0);
        entity.setIsAllowUnlock(cursor.getShort(offset + 5) != 0);
        entity.setIsFrameAble(cursor.getShort(offset + 6) != 0);
        entity.setIsBlankBg(cursor.getShort(offset + 7) != 0);
        entity.setFrameSum(cursor.getInt(offset + 8));
        entity.setFramePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSortNumber(cursor.getInt(offset + 10));
        entity.setUnlockTime(cursor.getLong(offset + 11));
        entity.setSyncTime(cursor.getLong(offset + 12));
        entity.setPhotoFrameHash(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(PhotoFramePackageInfo entity, long rowId) {
        // Copies the new row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PhotoFramePackageInfo entity) {
        // Accepts null and answers null, while hasKey needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PhotoFramePackageInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the framework write values such as the new key back into entity
        // objects.
        return true;
    }
}
