/*
 * Opens photo_collage.db on the first getInstance call and keeps one writable greenDAO session,
 * which every table manager's buildDao reads its DAO from.
 */
package app.db.manager;

import com.lormevik.photocollage.AppApplication;

import app.database.greendao.DaoMaster;
import app.database.greendao.DaoSession;

/**
 * Opens the app database once and keeps its session for all table managers.
 */
public class DaoSessionHolder {

    private static final String DB_NAME = "photo_collage.db";

    public static DaoSessionHolder instance;

    public DaoSession daoSession;

    public static synchronized DaoSessionHolder getInstance() {
        if (instance == null) {
            instance = new DaoSessionHolder();
        }
        return instance;
    }

    /**
     * Runs only from getInstance and needs AppApplication.context to be set already, because
     * getWritableDb opens the database at once.
     */
    private DaoSessionHolder() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppApplication.context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }
}
