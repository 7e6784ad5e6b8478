/*
 * Maps CollageConfig objects to rows of COLLAGE_CONFIG for greenDAO's AbstractDao. Each row holds
 * a Long id, a nullable name and strValue, and a primitive long, boolean and int. bindValues and
 * readEntity share the column order given by the ordinals in Properties: parameter N+1 and cursor
 * column offset+N carry field N. After an insert, updateKeyAfterInsert stores the row id in the
 * entity.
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
import com.lormevik.photocollage.database.model.CollageConfig;

/**
 * DAO for table "COLLAGE_CONFIG".
 */
public class CollageConfigDao extends AbstractDao<CollageConfig, Long> {

    public static final String TABLENAME = "COLLAGE_CONFIG";

    /**
     * Properties of entity CollageConfig, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in a selected row and one less than its bind index;
         * Id is the only primary key, and it maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property StrValue = new Property(2, String.class, "strValue", false, "STR_VALUE");
        public final static Property LongValue = new Property(3, long.class, "longValue", false, "LONG_VALUE");
        public final static Property BooleanValue = new Property(4, boolean.class, "booleanValue", false, "BOOLEAN_VALUE");
        public final static Property IntValue = new Property(5, int.class, "intValue", false, "INT_VALUE");
    }

    public CollageConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollageConfig entity) {
        // The statement is reused, so clearing it makes a null id, name or strValue bind as NULL
        // rather than as a previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String strValue = entity.getStrValue();
        if (strValue != null) {
            stmt.bindString(3, strValue);
        }
        stmt.bindLong(4, entity.getLongValue());
        // The boolean is stored as 1 or 0. For example, true binds 1 to parameter 5, and
        // readEntity reads any non-zero value back as true.
        stmt.bindLong(5, entity.getBooleanValue() ? 1L : 0L);
        stmt.bindLong(6, entity.getIntValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollageConfig entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollageConfig readEntity(Cursor cursor, int offset) {
        CollageConfig entity = new CollageConfig();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollageConfig entity, int offset) {
        // offset is where this entity's columns begin; with offset 0, IntValue is read from column
        // 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStrValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLongValue(cursor.getLong(offset + 3));
        entity.setBooleanValue(cursor.getShort(offset + 4) != 0);
        entity.setIntValue(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CollageConfig entity, long rowId) {
        // The row id from the insert, for example 7, becomes the entity's id and its returned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollageConfig entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CollageConfig entity) {
        // The entity must not be null, unlike in getKey; the method returns true once an id
        // exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
