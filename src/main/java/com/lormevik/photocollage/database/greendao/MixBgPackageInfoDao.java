/*
 * Maps MixBgPackageInfo objects to rows of one SQLite table and back for greenDAO's AbstractDao,
 * which calls bindValues to fill insert and update statements and readKey or readEntity to turn
 * cursor rows into objects. One column order ties these methods together: the property at ordinal
 * n in Properties binds to statement parameter n+1 and is read from cursor column offset+n. After
 * an insert, the new row id comes back through updateKeyAfterInsert and is stored on the entity.
 * getKey and hasKey then read it from there.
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
import com.lormevik.photocollage.database.model.MixBgPackageInfo;

/**
 * DAO for table "MIX_BG_PACKAGE_INFO".
 */
public class MixBgPackageInfoDao extends AbstractDao<MixBgPackageInfo, Long> {

    public static final String TABLENAME = "MIX_BG_PACKAGE_INFO";

    /**
     * Properties of entity MixBgPackageInfo, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * Ordinals here must match the parameter and cursor positions used below. SortNumber,
         * ordinal 6, binds at parameter 7 and is read from offset + 6. Id is the only primary key
         * property and maps to the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MixBgId = new Property(1, String.class, "mixBgId", false, "MIX_BG_ID");
        public final static Property IsNeedVip = new Property(2, boolean.class, "isNeedVip", false, "IS_NEED_VIP");
        public final static Property IsAllowUnlock = new Property(3, boolean.class, "isAllowUnlock", false, "IS_ALLOW_UNLOCK");
        public final static Property MixBgPath = new Property(4, String.class, "mixBgPath", false, "MIX_BG_PATH");
        public final static Property UnlockTime = new Property(5, long.class, "unlockTime", false, "UNLOCK_TIME");
        public final static Property SortNumber = new Property(6, int.class, "sortNumber", false, "SORT_NUMBER");
        public final static Property SyncTime = new Property(7, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property BlendBgHash = new Property(8, String.class, "blendBgHash", false, "BLEND_BG_HASH");
    }

    public MixBgPackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MixBgPackageInfo entity) {
        // Resetting every parameter to NULL first means a null string field, which is skipped
        // below, is written as NULL. Without it, the field would keep a value bound for an earlier
        // entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mixBgId = entity.getMixBgId();
        if (mixBgId != null) {
            stmt.bindString(2, mixBgId);
        }
        // Booleans go in as 1 or 0, and readEntity maps any nonzero value back to true.
        stmt.bindLong(3, entity.getIsNeedVip() ? 1L : 0L);
        stmt.bindLong(4, entity.getIsAllowUnlock() ? 1L : 0L);

        String mixBgPath = entity.getMixBgPath();
        if (mixBgPath != null) {
            stmt.bindString(5, mixBgPath);
        }
        // Primitive fields are always bound, so this method never leaves these columns NULL. A
        // fresh entity writes 0.
        stmt.bindLong(6, entity.getUnlockTime());
        stmt.bindLong(7, entity.getSortNumber());
        stmt.bindLong(8, entity.getSyncTime());

        String blendBgHash = entity.getBlendBgHash();
        if (blendBgHash != null) {
            stmt.bindString(9, blendBgHash);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MixBgPackageInfo entity) {
        // Wraps the platform statement so both overloads bind through the same code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MixBgPackageInfo readEntity(Cursor cursor, int offset) {
        MixBgPackageInfo entity = new MixBgPackageInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MixBgPackageInfo entity, int offset) {
        // Nullable columns are checked with isNull so a stored NULL comes back as null. Primitive
        // columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMixBgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsNeedVip(cursor.getShort(offset + 2) != 0);
        entity.setIsAllowUnlock(cursor.getShort(offset + 3) != 0);
        entity.setMixBgPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnlockTime(cursor.getLong(offset + 5));
        entity.setSortNumber(cursor.getInt(offset + 6));
        entity.setSyncTime(cursor.getLong(offset + 7));
        entity.setBlendBgHash(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(MixBgPackageInfo entity, long rowId) {
        // Stores the row id the insert produced, so a later update or delete of the same object
        // targets this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MixBgPackageInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MixBgPackageInfo entity) {
        // Unlike getKey, this expects a non-null entity. A null id means the object carries no key
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
