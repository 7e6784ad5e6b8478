/*
 * Maps FontPackageInfo objects to rows of the 21-column FONT_PACKAGE_INFO table for greenDAO's
 * AbstractDao. The ordinals in Properties fix one column order for both directions: bindValues
 * puts field N in parameter N+1, and readEntity takes it from cursor column offset+N. The Long id
 * and the ten string fields stay NULL when null. The five booleans are stored as 1 or 0, and the
 * int and long fields are always bound. After an insert, updateKeyAfterInsert writes the row id
 * back, and getKey and hasKey read it.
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
import com.lormevik.photocollage.database.model.FontPackageInfo;

/**
 * DAO for table "FONT_PACKAGE_INFO".
 */
public class FontPackageInfoDao extends AbstractDao<FontPackageInfo, Long> {

    public static final String TABLENAME = "FONT_PACKAGE_INFO";

    /**
     * Properties of entity FontPackageInfo, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, type, field name, primary-key flag and column. Changing
         * an ordinal means changing the matching index in both bindValues and readEntity; Id alone
         * is the primary key, on "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PgId = new Property(1, String.class, "pgId", false, "PG_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ShopTitle = new Property(3, String.class, "shopTitle", false, "SHOP_TITLE");
        public final static Property ShowText = new Property(4, String.class, "showText", false, "SHOW_TEXT");
        public final static Property BannerPath = new Property(5, String.class, "bannerPath", false, "BANNER_PATH");
        public final static Property FontPath = new Property(6, String.class, "fontPath", false, "FONT_PATH");
        public final static Property ExampleSum = new Property(7, int.class, "exampleSum", false, "EXAMPLE_SUM");
        public final static Property IsNeedVip = new Property(8, boolean.class, "isNeedVip", false, "IS_NEED_VIP");
        public final static Property IsAllowBuy = new Property(9, boolean.class, "isAllowBuy", false, "IS_ALLOW_BUY");
        public final static Property IsAllowUnlock = new Property(10, boolean.class, "isAllowUnlock", false, "IS_ALLOW_UNLOCK");
        public final static Property IsUnlocked = new Property(11, boolean.class, "isUnlocked", false, "IS_UNLOCKED");
        public final static Property IsDownload = new Property(12, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property Size = new Property(13, String.class, "size", false, "SIZE");
        public final static Property Price = new Property(14, String.class, "price", false, "PRICE");
        public final static Property PurchaseSku = new Property(15, String.class, "purchaseSku", false, "PURCHASE_SKU");
        public final static Property SortNumber = new Property(16, int.class, "sortNumber", false, "SORT_NUMBER");
        public final static Property UnlockTime = new Property(17, long.class, "unlockTime", false, "UNLOCK_TIME");
        public final static Property SyncTime = new Property(18, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property FontBannerHash = new Property(19, String.class, "fontBannerHash", false, "FONT_BANNER_HASH");
        public final static Property FontHash = new Property(20, String.class, "fontHash", false, "FONT_HASH");
    }

    public FontPackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FontPackageInfo entity) {
        // The statement is reused between entities. Clearing it first makes each null field
        // skipped below bind as NULL instead of keeping the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL; the row id the insert produces is stored by
        // updateKeyAfterInsert.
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

        String shopTitle = entity.getShopTitle();
        if (shopTitle != null) {
            stmt.bindString(4, shopTitle);
        }

        String showText = entity.getShowText();
        if (showText != null) {
            stmt.bindString(5, showText);
        }

        String bannerPath = entity.getBannerPath();
        if (bannerPath != null) {
            stmt.bindString(6, bannerPath);
        }

        String fontPath = entity.getFontPath();
        if (fontPath != null) {
            stmt.bindString(7, fontPath);
        }
        // ExampleSum is a primitive int, so it is bound even when it is 0; this method never sends
        // NULL for it.
        stmt.bindLong(8, entity.getExampleSum());
        // The five booleans occupy parameters 9 to 13 as 1 or 0. For example, isUnlocked true
        // binds 1 to parameter 12.
        stmt.bindLong(9, entity.getIsNeedVip() ? 1L : 0L);
        stmt.bindLong(10, entity.getIsAllowBuy() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsAllowUnlock() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsUnlocked() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsDownload() ? 1L : 0L);

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(14, size);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(15, price);
        }

        String purchaseSku = entity.getPurchaseSku();
        if (purchaseSku != null) {
            stmt.bindString(16, purchaseSku);
        }
        // These int and long values are always bound, at parameters 17 to 19.
        stmt.bindLong(17, entity.getSortNumber());
        stmt.bindLong(18, entity.getUnlockTime());
        stmt.bindLong(19, entity.getSyncTime());

        String fontBannerHash = entity.getFontBannerHash();
        if (fontBannerHash != null) {
            stmt.bindString(20, fontBannerHash);
        }

        // FontHash is the last column, ordinal 20, so it binds to parameter 21.
        String fontHash = entity.getFontHash();
        if (fontHash != null) {
            stmt.bindString(21, fontHash);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FontPackageInfo entity) {
        // Wraps the platform statement so both overloads use the single routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at column offset+0; a NULL there is returned as null, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FontPackageInfo readEntity(Cursor cursor, int offset) {
        FontPackageInfo entity = new FontPackageInfo();
        // Fills the new entity through the three-argument overload, so the column mapping is
        // defined once.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FontPackageInfo entity, int offset) {
        // offset is the cursor index of this entity's first column. For example, with offset 4, Id
        // comes from column 4 and FontHash from column 24.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShopTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBannerPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFontPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExampleSum(cursor.getInt(offset + 7));
        // Any non-zero stored value reads as true, which matches the 1 or 0 written by bindValues.
        entity.setIsNeedVip(cursor.getShort(offset + 8) != 0);
        entity.setIsAllowBuy(cursor.getShort(offset + 9) != 0);
        entity.setIsAllowUnlock(cursor.getShort(offset + 10) != 0);
        entity.setIsUnlocked(cursor.getShort(offset + 11) != 0);
        entity.setIsDownload(cursor.getShort(offset + 12) != 0);
        entity.setSize(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPrice(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPurchaseSku(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSortNumber(cursor.getInt(offset + 16));
        entity.setUnlockTime(cursor.getLong(offset + 17));
        entity.setSyncTime(cursor.getLong(offset + 18));
        entity.setFontBannerHash(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFontHash(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(FontPackageInfo entity, long rowId) {
        // The row id from the insert, for example 15, becomes the entity's id and is returned as
        // its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FontPackageInfo entity) {
        // Returns null for a null entity and for an entity that has no id yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FontPackageInfo entity) {
        // Unlike getKey, this requires a non-null entity; it returns true once an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated.
        return true;
    }
}
