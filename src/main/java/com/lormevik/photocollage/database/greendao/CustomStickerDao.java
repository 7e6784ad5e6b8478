/*
 * Maps CustomSticker objects, a Long id and a nullable stickerPath, to the two columns of
 * CUSTOM_STICKER for greenDAO's AbstractDao. bindValues writes them to parameters 1 and 2, and
 * readEntity reads them from cursor columns offset and offset+1. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity.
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
import com.lormevik.photocollage.database.model.CustomSticker;

/**
 * DAO for table "CUSTOM_STICKER".
 */
public class CustomStickerDao extends AbstractDao<CustomSticker, Long> {

    public static final String TABLENAME = "CUSTOM_STICKER";

    /**
     * Properties of entity CustomSticker, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * The ordinals give the column positions; Id is the primary key on "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StickerPath = new Property(1, String.class, "stickerPath", false, "STICKER_PATH");
    }

    public CustomStickerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomSticker entity) {
        // Clearing the reused statement leaves a skipped null id or path bound as NULL rather than
        // as a value left over from an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String stickerPath = entity.getStickerPath();
        if (stickerPath != null) {
            stmt.bindString(2, stickerPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomSticker entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomSticker readEntity(Cursor cursor, int offset) {
        CustomSticker entity = new CustomSticker();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomSticker entity, int offset) {
        // Both columns check isNull, so NULLs come back as null; with offset 2, the path is read
        // from column 3.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStickerPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(CustomSticker entity, long rowId) {
        // Stores the new row id in the entity so that hasKey reports true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CustomSticker entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CustomSticker entity) {
        // The entity must not be null; getKey is the overload that accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
