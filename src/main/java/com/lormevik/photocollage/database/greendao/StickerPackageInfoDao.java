/*
 * Persists StickerPackageInfo objects in a 22-column table through greenDAO's AbstractDao.
 * bindValues writes fields to statement parameters 1 to 22, and readEntity reads them back from
 * cursor columns offset to offset+21, both in Properties ordinal order. The only field that is not
 * a plain column is the example-path list. The examplePathsConverter field turns it into a single
 * comma-joined TEXT value on write and splits it back into a list on read. The converter is
 * reached only for non-null values: a null list is stored as NULL, and a NULL column becomes a
 * null list, never an empty one.
 */
package com.lormevik.photocollage.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Arrays;
import java.util.List;

import app.database.greendao.DaoSession;
import com.lormevik.photocollage.database.model.StickerPackageInfo;

/**
 * DAO for table "STICKER_PACKAGE_INFO".
 */
public class StickerPackageInfoDao extends AbstractDao<StickerPackageInfo, Long> {

    public static final String TABLENAME = "STICKER_PACKAGE_INFO";

    /**
     * Properties of entity StickerPackageInfo, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * ExamplePaths is declared as String because its column holds the joined text, even though
         * the entity field is a List<String>. Positions follow the ordinals, so CreateDate at
         * ordinal 17 binds at parameter 18 and is read at offset + 17.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PgId = new Property(1, String.class, "pgId", false, "PG_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property BannerPath = new Property(3, String.class, "bannerPath", false, "BANNER_PATH");
        public final static Property IconPath = new Property(4, String.class, "iconPath", false, "ICON_PATH");
        public final static Property ExamplePaths = new Property(5, String.class, "examplePaths", false, "EXAMPLE_PATHS");
        public final static Property IsNeedVip = new Property(6, boolean.class, "isNeedVip", false, "IS_NEED_VIP");
        public final static Property IsAllowBuy = new Property(7, boolean.class, "isAllowBuy", false, "IS_ALLOW_BUY");
        public final static Property IsAllowUnlock = new Property(8, boolean.class, "isAllowUnlock", false, "IS_ALLOW_UNLOCK");
        public final static Property IsDownload = new Property(9, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property BackgroundColor = new Property(10, String.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property ColumnInShop = new Property(11, int.class, "columnInShop", false, "COLUMN_IN_SHOP");
        public final static Property ColumnInLayout = new Property(12, int.class, "columnInLayout", false, "COLUMN_IN_LAYOUT");
        public final static Property StickerSum = new Property(13, int.class, "stickerSum", false, "STICKER_SUM");
        public final static Property Price = new Property(14, String.class, "price", false, "PRICE");
        public final static Property PurchaseSku = new Property(15, String.class, "purchaseSku", false, "PURCHASE_SKU");
        public final static Property SortNumber = new Property(16, int.class, "sortNumber", false, "SORT_NUMBER");
        public final static Property CreateDate = new Property(17, long.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(18, long.class, "updateDate", false, "UPDATE_DATE");
        public final static Property UnlockTime = new Property(19, long.class, "unlockTime", false, "UNLOCK_TIME");
        public final static Property SyncTime = new Property(20, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property StickerBannerHash = new Property(21, String.class, "stickerBannerHash", false, "STICKER_BANNER_HASH");
    }

    /** Keeps the example paths as one comma-separated TEXT value. */
    private final PropertyConverter<List<String>, String> examplePathsConverter = new PropertyConverter<List<String>, String>() {
        // Turns stored text back into a list. readEntity calls this only for columns that are not
        // NULL.
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            // An empty string becomes an empty list, not the one-entry list that split would give,
            // since "".split(",") returns [""].
            if (TextUtils.isEmpty(databaseValue)) {
                return Arrays.<String>asList();
            }
            // For example, "a.png,b.png" gives [a.png, b.png]. Entries must not contain commas, or
            // they come back split apart. split also drops trailing empty strings, so "a.png,,"
            // yields only [a.png]. The result comes from Arrays.asList, a fixed-size list, so
            // adding or removing entries throws UnsupportedOperationException.
            return Arrays.asList(databaseValue.split(","));
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // Joins entries with commas. An empty list gives "", which the reverse conversion
            // turns back into an empty list, so an empty list and a null list stay distinct in
            // storage.
            return TextUtils.join(",", entityProperty);
        }
    };

    public StickerPackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StickerPackageInfo entity) {
        // Resets all 22 parameters to NULL, so each field skipped below because it is null is
        // stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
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

        List<String> examplePaths = entity.getExamplePaths();
        if (examplePaths != null) {
            // The list is flattened to one string before binding. For example, [a.png, b.png] is
            // bound as "a.png,b.png".
            stmt.bindString(6, examplePathsConverter.convertToDatabaseValue(examplePaths));
        }
        // The four flags are stored as 1 or 0 and read back with any nonzero value meaning true.
        stmt.bindLong(7, entity.getIsNeedVip() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsAllowBuy() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsAllowUnlock() ? 1L : 0L);
        stmt.bindLong(10, entity.getIsDownload() ? 1L : 0L);

        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(11, backgroundColor);
        }
        stmt.bindLong(12, entity.getColumnInShop());
        stmt.bindLong(13, entity.getColumnInLayout());
        stmt.bindLong(14, entity.getStickerSum());

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(15, price);
        }

        String purchaseSku = entity.getPurchaseSku();
        if (purchaseSku != null) {
            stmt.bindString(16, purchaseSku);
        }
        stmt.bindLong(17, entity.getSortNumber());
        // Dates and times are bound as plain long values. This class adds no unit or conversion.
        stmt.bindLong(18, entity.getCreateDate());
        stmt.bindLong(19, entity.getUpdateDate());
        stmt.bindLong(20, entity.getUnlockTime());
        stmt.bindLong(21, entity.getSyncTime());

        String stickerBannerHash = entity.getStickerBannerHash();
        if (stickerBannerHash != null) {
            stmt.bindString(22, stickerBannerHash);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StickerPackageInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StickerPackageInfo readEntity(Cursor cursor, int offset) {
        StickerPackageInfo entity = new StickerPackageInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StickerPackageInfo entity, int offset) {
        // With offset 0 the columns are read in order from 0 to 21. A nonzero offset shifts all of
        // them, as for a cursor where this entity's columns are not first.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBannerPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // offset + 5 must stay aligned with the ExamplePaths ordinal 5 and with parameter 6 in
        // bindValues.
        entity.setExamplePaths(cursor.isNull(offset + 5) ? null : examplePathsConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setIsNeedVip(cursor.getShort(offset + 6) != 0);
        entity.setIsAllowBuy(cursor.getShort(offset + 7) != 0);
        entity.setIsAllowUnlock(cursor.getShort(offset + 8) != 0);
        entity.setIsDownload(cursor.getShort(offset + 9) != 0);
        entity.setBackgroundColor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setColumnInShop(cursor.getInt(offset + 11));
        entity.setColumnInLayout(cursor.getInt(offset + 12));
        entity.setStickerSum(cursor.getInt(offset + 13));
        entity.setPrice(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPurchaseSku(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSortNumber(cursor.getInt(offset + 16));
        entity.setCreateDate(cursor.getLong(offset + 17));
        entity.setUpdateDate(cursor.getLong(offset + 18));
        entity.setUnlockTime(cursor.getLong(offset + 19));
        entity.setSyncTime(cursor.getLong(offset + 20));
        entity.setStickerBannerHash(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    @Override
    protected final Long updateKeyAfterInsert(StickerPackageInfo entity, long rowId) {
        // Writes the new row id back, so the object now reports a key through getKey and hasKey.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StickerPackageInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(StickerPackageInfo entity) {
        // Dereferences entity, so it must not be called with null. getKey tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
