/*
 * Maps BackgroundPackageInfo objects to rows of the BACKGROUND_PACKAGE_INFO table and back for
 * greenDAO's AbstractDao, which calls these overrides during inserts, updates and queries. Both
 * directions depend on the column order fixed by the ordinals in Properties: bindValues writes
 * field N to statement parameter N+1, and readEntity reads it from cursor column offset+N.
 * Booleans are stored as 1 or 0, and a null id or string is left unbound. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, so later getKey and hasKey calls see
 * it.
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
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;

/**
 * DAO for table "BACKGROUND_PACKAGE_INFO".
 */
public class BackgroundPackageInfoDao extends AbstractDao<BackgroundPackageInfo, Long> {

    public static final String TABLENAME = "BACKGROUND_PACKAGE_INFO";

    /**
     * Properties of entity BackgroundPackageInfo, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position in a selected row and one less than its bind
         * index, so reordering these without changing bindValues and readEntity would misalign
         * every column after the change. Id is the only primary key and maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PgId = new Property(1, String.class, "pgId", false, "PG_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property BannerPath = new Property(3, String.class, "bannerPath", false, "BANNER_PATH");
        public final static Property IconPath = new Property(4, String.class, "iconPath", false, "ICON_PATH");
        public final static Property IsNeedVip = new Property(5, boolean.class, "isNeedVip", false, "IS_NEED_VIP");
        public final static Property IsAllowBuy = new Property(6, boolean.class, "isAllowBuy", false, "IS_ALLOW_BUY");
        public final static Property IsAllowUnlock = new Property(7, boolean.class, "isAllowUnlock", false, "IS_ALLOW_UNLOCK");
        public final static Property IsDownload = new Property(8, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property IsFlat = new Property(9, boolean.class, "isFlat", false, "IS_FLAT");
        public final static Property Price = new Property(10, String.class, "price", false, "PRICE");
        public final static Property PurchaseSku = new Property(11, String.class, "purchaseSku", false, "PURCHASE_SKU");
        public final static Property BgSum = new Property(12, int.class, "bgSum", false, "BG_SUM");
        public final static Property SortNumber = new Property(13, int.class, "sortNumber", false, "SORT_NUMBER");
        public final static Property UnlockTime = new Property(14, long.class, "unlockTime", false, "UNLOCK_TIME");
        public final static Property SyncTime = new Property(15, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property BgBannerHash = new Property(16, String.class, "bgBannerHash", false, "BG_BANNER_HASH");
    }

    public BackgroundPackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BackgroundPackageInfo entity) {
        // Statements are reused from one entity to the next. Clearing first makes each parameter
        // skipped below for a null field bind as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL; the row id the insert produces is then written back
        // by updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pgId = entity.getPgId();
        if (pgId != null) {
            stmt.bindString(2, pgId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String bannerPath = entity.getBannerPath();
        if (bannerPath != null) {
            stmt.bindString(4, bannerPath);
        }

        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(5, iconPath);
        }
        // For example, isNeedVip true binds 1 to parameter 6, and readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(6, entity.getIsNeedVip() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsAllowBuy() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsAllowUnlock() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsDownload() ? 1L : 0L);
        stmt.bindLong(10, entity.getIsFlat() ? 1L : 0L);

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }

        String purchaseSku = entity.getPurchaseSku();
        if (purchaseSku != null) {
            stmt.bindString(12, purchaseSku);
        }
        // These primitive int and long values are always bound, so this method never writes NULL
        // to these four columns.
        stmt.bindLong(13, entity.getBgSum());
        stmt.bindLong(14, entity.getSortNumber());
        stmt.bindLong(15, entity.getUnlockTime());
        stmt.bindLong(16, entity.getSyncTime());

        String bgBannerHash = entity.getBgBannerHash();
        if (bgBannerHash != null) {
            stmt.bindString(17, bgBannerHash);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BackgroundPackageInfo entity) {
        // Wraps the platform statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset+0; the isNull check makes a NULL key come back as null
        // rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BackgroundPackageInfo readEntity(Cursor cursor, int offset) {
        BackgroundPackageInfo entity = new BackgroundPackageInfo();
        // Fills the new entity through the three-argument overload, so the column mapping is kept
        // in one place.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BackgroundPackageInfo entity, int offset) {
        // offset is the index of this entity's first column in the cursor. For example, with
        // offset 3, Id comes from column 3 and BgBannerHash from column 19.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBannerPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsNeedVip(cursor.getShort(offset + 5) != 0);
        entity.setIsAllowBuy(cursor.getShort(offset + 6) != 0);
        entity.setIsAllowUnlock(cursor.getShort(offset + 7) != 0);
        entity.setIsDownload(cursor.getShort(offset + 8) != 0);
        entity.setIsFlat(cursor.getShort(offset + 9) != 0);
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPurchaseSku(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBgSum(cursor.getInt(offset + 12));
        entity.setSortNumber(cursor.getInt(offset + 13));
        entity.setUnlockTime(cursor.getLong(offset + 14));
        entity.setSyncTime(cursor.getLong(offset + 15));
        entity.setBgBannerHash(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(BackgroundPackageInfo entity, long rowId) {
        // Called after an insert with the new row id. For example, rowId 42 sets the entity's id
        // to 42 and is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BackgroundPackageInfo entity) {
        // Returns null both for a null entity and for one that has not been given an id yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BackgroundPackageInfo entity) {
        // Unlike getKey, this dereferences entity, so the entity must not be null; it returns true
        // only once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated.
        return true;
    }
}
