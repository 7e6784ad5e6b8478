package app.db.manager;

import com.lormevik.photocollage.database.greendao.CollageConfigDao;
import com.lormevik.photocollage.database.model.CollageConfig;

import org.greenrobot.greendao.AbstractDao;

/**
 * Handles the app settings kept as named rows of the Collage Config table.
 */
public class AppSettings extends BaseDaoManager {

    private static final String KEY_LOCAL_YEAR_PRICE = "key_local_year_price";
    private static final String KEY_LOCAL_MONTH_PRICE = "key_local_month_price";
    private static final String KEY_LOCAL_YEAR_NO_FREE_TRAIL_PRICE = "key_local_year_no_free_trail_price";
    private static final String KEY_PERSUADE_TIME = "persuade_time";
    private static final String KEY_SHOW_FRAME_REFRESH_TIP = "key_is_show_frame_refresh_tip";

    /**
     * The persuade dialog is offered at most once in this time.
     */
    private static final long PERSUADE_INTERVAL = 24 * 60 * 60 * 1000L;

    public static AppSettings instance;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    @Override
    public AbstractDao buildDao() {
        return DaoSessionHolder.getInstance().daoSession.collageConfigDao;
    }

    /**
     * Returns the row with this name, or null.
     */
    private CollageConfig getConfig(String name) {
        return ((CollageConfigDao) dao).queryBuilder().where(CollageConfigDao.Properties.Name.eq(name)).unique();
    }

    /**
     * Returns the row with this name, a new unsaved one when there is none.
     */
    private CollageConfig getOrNewConfig(String name) {
        CollageConfig config = getConfig(name);
        if (config == null) {
            config = new CollageConfig();
            config.setName(name);
        }
        return config;
    }

    private void save(CollageConfig config) {
        if (config.getId() == null) {
            insert(config);
        } else {
            update(config);
        }
    }

    private String getString(String name) {
        CollageConfig config = getConfig(name);
        return config == null ? null : config.getStrValue();
    }

    private void setString(String name, String value) {
        CollageConfig config = getOrNewConfig(name);
        config.setStrValue(value);
        save(config);
    }

    public String getLocalYearPrice() {
        return getString(KEY_LOCAL_YEAR_PRICE);
    }

    public void setLocalYearPrice(String price) {
        setString(KEY_LOCAL_YEAR_PRICE, price);
    }

    public String getLocalMonthPrice() {
        return getString(KEY_LOCAL_MONTH_PRICE);
    }

    public void setLocalMonthPrice(String price) {
        setString(KEY_LOCAL_MONTH_PRICE, price);
    }

    public String getLocalYearNoFreeTrailPrice() {
        return getString(KEY_LOCAL_YEAR_NO_FREE_TRAIL_PRICE);
    }

    public void setLocalYearNoFreeTrailPrice(String price) {
        setString(KEY_LOCAL_YEAR_NO_FREE_TRAIL_PRICE, price);
    }

    /**
     * True when the persuade dialog was never shown, or last shown more than a day ago.
     */
    public boolean isAllowPersuade() {
        CollageConfig config = getConfig(KEY_PERSUADE_TIME);
        return config == null || System.currentTimeMillis() - config.getLongValue() > PERSUADE_INTERVAL;
    }

    /**
     * Records that the frame refresh tip was shown, so it is not shown again.
     */
    public void setShowFrameRefreshTip() {
        CollageConfig config = getOrNewConfig(KEY_SHOW_FRAME_REFRESH_TIP);
        config.setBooleanValue(true);
        save(config);
    }
}
