package app.db.manager;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * Base of the table managers: holds the manager's DAO and writes its rows.
 */
public abstract class BaseDaoManager {

    public AbstractDao dao = buildDao();

    /**
     * Returns the DAO of the manager's table from the shared session.
     */
    public abstract AbstractDao buildDao();

    public void insert(Object entity) {
        dao.insert(entity);
    }

    public void update(Object entity) {
        dao.update(entity);
    }

    /**
     * Writes all changed rows in one transaction.
     */
    public void update(List entities) {
        dao.updateInTx(entities);
    }

    public void delete(Object entity) {
        dao.delete(entity);
    }
}
