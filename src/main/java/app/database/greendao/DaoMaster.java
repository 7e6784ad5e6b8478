/*
 * Sets up the SQLite schema of eight tables and hands out greenDAO sessions that reach them.
 * createAllTables issues one CREATE TABLE per entity, and BaseOpenHelper calls it when a new
 * database file is created, tagging the file with SCHEMA_VERSION. Given an open database, the
 * constructor fills the inherited daoConfigMap with one DaoConfig per DAO class. Each newSession
 * call passes that same map to a DaoSession, which builds its own DAOs from it, so a DaoMaster
 * must be built on an opened database before any session is requested.
 */
package app.database.greendao;

import android.content.Context;

import com.lormevik.photocollage.database.greendao.BackgroundPackageInfoDao;
import com.lormevik.photocollage.database.greendao.CollageConfigDao;
import com.lormevik.photocollage.database.greendao.CustomStickerDao;
import com.lormevik.photocollage.database.greendao.FontPackageInfoDao;
import com.lormevik.photocollage.database.greendao.FramePackageInfoDao;
import com.lormevik.photocollage.database.greendao.MixBgPackageInfoDao;
import com.lormevik.photocollage.database.greendao.PhotoFramePackageInfoDao;
import com.lormevik.photocollage.database.greendao.StickerPackageInfoDao;

/**
 * Master of DAO (schema version 5): knows all DAOs.
 */
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {

    /** Creates the tables of all entities, optionally only where they do not exist yet. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Each statement adds "IF NOT EXISTS " only when ifNotExists is true; with false, a table
        // that already exists makes execSQL fail. Every table's "_id" INTEGER PRIMARY KEY is
        // SQLite's rowid alias, so a row inserted with a null id is given a new one. Flag, count
        // and time fields are INTEGER NOT NULL because SQLite has no boolean type, while every
        // TEXT column may hold null.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"BACKGROUND_PACKAGE_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"PG_ID\" TEXT,\"NAME\" TEXT,\"BANNER_PATH\" TEXT,\"ICON_PATH\" TEXT,\"IS_NEED_VIP\" INTEGER NOT NULL ,\"IS_ALLOW_BUY\" INTEGER NOT NULL ,\"IS_ALLOW_UNLOCK\" INTEGER NOT NULL ,\"IS_DOWNLOAD\" INTEGER NOT NULL ,\"IS_FLAT\" INTEGER NOT NULL ,\"PRICE\" TEXT,\"PURCHASE_SKU\" TEXT,\"BG_SUM\" INTEGER NOT NULL ,\"SORT_NUMBER\" INTEGER NOT NULL ,\"UNLOCK_TIME\" INTEGER NOT NULL ,\"SYNC_TIME\" INTEGER NOT NULL ,\"BG_BANNER_HASH\" TEXT);");
        // NAME plus one column per value type; LONG_VALUE, BOOLEAN_VALUE and INT_VALUE are NOT
        // NULL, so every insert must supply all three whatever STR_VALUE holds.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"COLLAGE_CONFIG\" (\"_id\" INTEGER PRIMARY KEY ,\"NAME\" TEXT,\"STR_VALUE\" TEXT,\"LONG_VALUE\" INTEGER NOT NULL ,\"BOOLEAN_VALUE\" INTEGER NOT NULL ,\"INT_VALUE\" INTEGER NOT NULL );");
        // Only an id and a nullable path, so a row may exist with no path at all.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"CUSTOM_STICKER\" (\"_id\" INTEGER PRIMARY KEY ,\"STICKER_PATH\" TEXT);");
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"FONT_PACKAGE_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"PG_ID\" TEXT,\"NAME\" TEXT,\"SHOP_TITLE\" TEXT,\"SHOW_TEXT\" TEXT,\"BANNER_PATH\" TEXT,\"FONT_PATH\" TEXT,\"EXAMPLE_SUM\" INTEGER NOT NULL ,\"IS_NEED_VIP\" INTEGER NOT NULL ,\"IS_ALLOW_BUY\" INTEGER NOT NULL ,\"IS_ALLOW_UNLOCK\" INTEGER NOT NULL ,\"IS_UNLOCKED\" INTEGER NOT NULL ,\"IS_DOWNLOAD\" INTEGER NOT NULL ,\"SIZE\" TEXT,\"PRICE\" TEXT,\"PURCHASE_SKU\" TEXT,\"SORT_NUMBER\" INTEGER NOT NULL ,\"UNLOCK_TIME\" INTEGER NOT NULL ,\"SYNC_TIME\" INTEGER NOT NULL ,\"FONT_BANNER_HASH\" TEXT,\"FONT_HASH\" TEXT);");
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"FRAME_PACKAGE_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"FRAME_ID\" TEXT,\"IS_FRAGMENT\" INTEGER NOT NULL ,\"IS_NEED_VIP\" INTEGER NOT NULL ,\"IS_ALLOW_UNLOCK\" INTEGER NOT NULL ,\"FRAME_SUM\" INTEGER NOT NULL ,\"FRAME_PATH\" TEXT,\"UNLOCK_TIME\" INTEGER NOT NULL ,\"SORT_NUMBER\" INTEGER NOT NULL ,\"SYNC_TIME\" INTEGER NOT NULL ,\"FRAME_HASH\" TEXT);");
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"MIX_BG_PACKAGE_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"MIX_BG_ID\" TEXT,\"IS_NEED_VIP\" INTEGER NOT NULL ,\"IS_ALLOW_UNLOCK\" INTEGER NOT NULL ,\"MIX_BG_PATH\" TEXT,\"UNLOCK_TIME\" INTEGER NOT NULL ,\"SORT_NUMBER\" INTEGER NOT NULL ,\"SYNC_TIME\" INTEGER NOT NULL ,\"BLEND_BG_HASH\" TEXT);");
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"PHOTO_FRAME_PACKAGE_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"FRAME_ID\" TEXT,\"PG_NAME\" TEXT,\"IS_FRAGMENT\" INTEGER NOT NULL ,\"IS_NEED_VIP\" INTEGER NOT NULL ,\"IS_ALLOW_UNLOCK\" INTEGER NOT NULL ,\"IS_FRAME_ABLE\" INTEGER NOT NULL ,\"IS_BLANK_BG\" INTEGER NOT NULL ,\"FRAME_SUM\" INTEGER NOT NULL ,\"FRAME_PATH\" TEXT,\"SORT_NUMBER\" INTEGER NOT NULL ,\"UNLOCK_TIME\" INTEGER NOT NULL ,\"SYNC_TIME\" INTEGER NOT NULL ,\"PHOTO_FRAME_HASH\" TEXT);");
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"STICKER_PACKAGE_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"PG_ID\" TEXT,\"NAME\" TEXT,\"BANNER_PATH\" TEXT,\"ICON_PATH\" TEXT,\"EXAMPLE_PATHS\" TEXT,\"IS_NEED_VIP\" INTEGER NOT NULL ,\"IS_ALLOW_BUY\" INTEGER NOT NULL ,\"IS_ALLOW_UNLOCK\" INTEGER NOT NULL ,\"IS_DOWNLOAD\" INTEGER NOT NULL ,\"BACKGROUND_COLOR\" TEXT,\"COLUMN_IN_SHOP\" INTEGER NOT NULL ,\"COLUMN_IN_LAYOUT\" INTEGER NOT NULL ,\"STICKER_SUM\" INTEGER NOT NULL ,\"PRICE\" TEXT,\"PURCHASE_SKU\" TEXT,\"SORT_NUMBER\" INTEGER NOT NULL ,\"CREATE_DATE\" INTEGER NOT NULL ,\"UPDATE_DATE\" INTEGER NOT NULL ,\"UNLOCK_TIME\" INTEGER NOT NULL ,\"SYNC_TIME\" INTEGER NOT NULL ,\"STICKER_BANNER_HASH\" TEXT);");
    }

    /**
     * The constructor fixes the version to SCHEMA_VERSION for every subclass, and onCreate builds
     * all eight tables in one pass.
     */
    public static abstract class BaseOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            // false suffices because onCreate runs only for a freshly created database; a leftover
            // table would surface as an SQL error rather than being silently kept.
            createAllTables(db, false);
        }
    }
    
    /**
     * Only forwards the context and file name, adding nothing of its own to BaseOpenHelper.
     */
    public static class DevOpenHelper extends BaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
    }
    
    /** Version of the database schema. */
    private static final int SCHEMA_VERSION = 5;

    /**
     * The configs registered here act as templates keyed by DAO class, all bound to db. Sessions
     * copy them instead of using them directly, so this map is filled once and then only read by
     * every newSession call.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        // Hands the schema version and the shared database to the greenDAO base class before any
        // config is added.
        super(db, SCHEMA_VERSION);
        daoConfigMap.put(BackgroundPackageInfoDao.class, new org.greenrobot.greendao.internal.DaoConfig(db, BackgroundPackageInfoDao.class));
        daoConfigMap.put(CollageConfigDao.class, new org.greenrobot.greendao.internal.DaoConfig(db, CollageConfigDao.class));
        daoConfigMap.put(CustomStickerDao.class, new org.greenrobot.greendao.internal.DaoConfig(db, CustomStickerDao.class));
        daoConfigMap.put(FontPackageInfoDao.class, new org.greenrobot.greendao.internal.DaoConfig(db, FontPackageInfoDao.class));
        daoConfigMap.put(FramePackageInfoDao.class, new org.greenrobot.greendao.internal.DaoConfig(db, FramePackageInfoDao.class));
        daoConfigMap.put(MixBgPackageInfoDao.class, new org.greenrobot.greendao.internal.DaoConfig(db, MixBgPackageInfoDao.class));
        daoConfigMap.put(PhotoFramePackageInfoDao.class, new org.greenrobot.greendao.internal.DaoConfig(db, PhotoFramePackageInfoDao.class));
        daoConfigMap.put(StickerPackageInfoDao.class, new org.greenrobot.greendao.internal.DaoConfig(db, StickerPackageInfoDao.class));
    }

    /**
     * Uses session identity scope, so loading the same row twice by key within the returned
     * session yields the same cached entity object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, org.greenrobot.greendao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the scope; for example, IdentityScopeType.None gives a fresh object on
     * every load with no caching.
     */
    public DaoSession newSession(org.greenrobot.greendao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
