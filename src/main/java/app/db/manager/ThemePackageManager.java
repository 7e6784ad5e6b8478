/*
 * Returns the theme package DAO of the shared greenDAO session from buildDao, alongside a public
 * instance field.
 */
package app.db.manager;

import org.greenrobot.greendao.AbstractDao;

/**
 * Handles Theme Package table records CRUD
 */
public class ThemePackageManager extends BaseDaoManager {

    public static ThemePackageManager instance;

    @Override
    public AbstractDao buildDao() {
        return DaoSessionHolder.getInstance().daoSession.themePackageInfoDao;
    }


}
