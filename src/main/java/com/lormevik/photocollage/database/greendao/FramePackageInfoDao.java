/*
 * Maps FramePackageInfo objects to rows of the 11-column FRAME_PACKAGE_INFO table for greenDAO's
 * AbstractDao. Both directions follow the ordinals in Properties: bindValues writes field N to
 * parameter N+1, and readEntity reads it from cursor column offset+N. The id, frameId, framePath
 * and frameHash are the nullable fields. After an insert, updateKeyAfterInsert stores the new row
 * id in the entity.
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
import com.lormevik.photocollage.database.model.FramePackageInfo;

/**
 * DAO for table "FRAME_PACKAGE_INFO".
 */
public class FramePackageInfoDao extends AbstractDao<FramePackageInfo, Long> {

    public static final String TABLENAME = "FRAME_PACKAGE_INFO";

    /**
     * Properties of entity FramePackageInfo, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * The ordinals set column order. UnlockTime is 7 and comes before SortNumber at 8, which
         * differs from the other package tables, so indexes here cannot be copied from them; Id is
         * the primary key on "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FrameId = new Property(1, String.class, "frameId", false, "FRAME_ID");
        public final static Property IsFragment = new Property(2, boolean.class, "isFragment", false, "IS_FRAGMENT");
        public final static Property IsNeedVip = new Property(3, boolean.class, "isNeedVip", false, "IS_NEED_VIP");
        public final static Property IsAllowUnlock = new Property(4, boolean.class, "isAllowUnlock", false, "IS_ALLOW_UNLOCK");
        public final static Property FrameSum = new Property(5, int.class, "frameSum", false, "FRAME_SUM");
        public final static Property FramePath = new Property(6, String.class, "framePath", false, "FRAME_PATH");
        public final static Property UnlockTime = new Property(7, long.class, "unlockTime", false, "UNLOCK_TIME");
        public final static Property SortNumber = new Property(8, int.class, "sortNumber", false, "SORT_NUMBER");
        public final static Property SyncTime = new Property(9, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property FrameHash = new Property(10, String.class, "frameHash", false, "FRAME_HASH");
    }

    public FramePackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FramePackageInfo entity) {
        // The statement is reused, so clearing it makes a null id, frameId, framePath or frameHash
        // bind as NULL rather than as a stale value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String frameId = entity.getFrameId();
        if (frameId != null) {
            stmt.bindString(2, frameId);
        }
        // The three booleans fill parameters 3 to 5 as 1 or 0. For example, isFragment true binds
        // 1 to parameter 3.
        stmt.bindLong(3, entity.getIsFragment() ? 1L : 0L);
        stmt.bindLong(4, entity.getIsNeedVip() ? 1L : 0L);
        stmt.bindLong(5, entity.getIsAllowUnlock() ? 1L : 0L);
        stmt.bindLong(6, entity.getFrameSum());

        String framePath = entity.getFramePath();
        if (framePath != null) {
            stmt.bindString(7, framePath);
        }
        // unlockTime, sortNumber and syncTime are primitives and are always bound, at parameters 8
        // to 10 in that order.
        stmt.bindLong(8, entity.getUnlockTime());
        stmt.bindLong(9, entity.getSortNumber());
        stmt.bindLong(10, entity.getSyncTime());

        String frameHash = entity.getFrameHash();
        if (frameHash != null) {
            stmt.bindString(11, frameHash);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FramePackageInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FramePackageInfo readEntity(Cursor cursor, int offset) {
        FramePackageInfo entity = new FramePackageInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FramePackageInfo entity, int offset) {
        // offset is where this entity's columns start; with offset 0, FramePath is read from
        // column 6 and FrameHash from column 10. Each boolean is true for any non-zero value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFrameId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsFragment(cursor.getShort(offset + 2) != 0);
        entity.setIsNeedVip(cursor.getShort(offset + 3) != 0);
        entity.setIsAllowUnlock(cursor.getShort(offset + 4) != 0);
        entity.setFrameSum(cursor.getInt(offset + 5));
        entity.setFramePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnlockTime(cursor.getLong(offset + 7));
        entity.setSortNumber(cursor.getInt(offset + 8));
        entity.setSyncTime(cursor.getLong(offset + 9));
        entity.setFrameHash(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(FramePackageInfo entity, long rowId) {
        // The row id from the insert, for example 3, becomes the entity's id and its returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FramePackageInfo entity) {
        // Returns null for a null entity and for an entity not yet given an id.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FramePackageInfo entity) {
        // The entity must not be null; this returns true only once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that these entities may be updated.
        return true;
    }
}
