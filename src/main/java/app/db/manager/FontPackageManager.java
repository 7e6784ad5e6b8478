/*
 * Reads font package rows from the greenDAO table, either all of them or a single row looked up by
 * server id.
 */
package app.db.manager;

import com.lormevik.photocollage.database.greendao.FontPackageInfoDao;
import com.lormevik.photocollage.database.model.FontPackageInfo;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * Handles Font Package table records CRUD
 */
public class FontPackageManager extends BaseDaoManager {

    public static FontPackageManager instance;

    public static synchronized FontPackageManager getInstance() {
        if (instance == null) {
            instance = new FontPackageManager();
        }
        return instance;
    }

    @Override
    public AbstractDao buildDao() {
        return DaoSessionHolder.getInstance().daoSession.fontPackageInfoDao;
    }

    public List<FontPackageInfo> getAllFontPackages() {
        return ((FontPackageInfoDao) this.dao).queryBuilder().list();
    }

    /**
     * Returns the row with this server id, or null.
     */
    public FontPackageInfo getFontPackage(String pgId) {
        // limit(1) caps the result at one row, so unique returns either null or a row and does not
        // fail when several rows share an id. Which of those rows comes back is not ordered.
        return ((FontPackageInfoDao) this.dao).queryBuilder().where(FontPackageInfoDao.Properties.PgId.eq(pgId)).limit(1).unique();
    }
}
