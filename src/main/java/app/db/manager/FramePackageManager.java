/*
 * Gives read access to all frame package rows in the local greenDAO table through a lazily created
 * shared manager.
 */
package app.db.manager;

import com.lormevik.photocollage.database.greendao.FramePackageInfoDao;
import com.lormevik.photocollage.database.model.FramePackageInfo;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * Handles Frame Package table records CRUD
 */
public class FramePackageManager extends BaseDaoManager {

    public static FramePackageManager instance;

    public static synchronized FramePackageManager getInstance() {
        if (instance == null) {
            instance = new FramePackageManager();
        }
        return instance;
    }

    @Override
    public AbstractDao buildDao() {
        return DaoSessionHolder.getInstance().daoSession.framePackageInfoDao;
    }

    public List<FramePackageInfo> getAllFramePackages() {
        // Returns every stored row, or an empty list when there are none.
        return ((FramePackageInfoDao) this.dao).queryBuilder().list();
    }
}
