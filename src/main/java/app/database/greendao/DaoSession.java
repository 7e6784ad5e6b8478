/*
 * Gives one unit of work its own set of the eight DAOs. The constructor copies each template
 * DaoConfig from the map DaoMaster supplies and gives each copy an identity scope of the requested
 * type. It then builds a DAO on that copy and this session, and registers the DAO under its entity
 * class. Each session therefore keeps an entity cache apart from any other session, while all of
 * them run against the database passed in.
 */
package app.database.greendao;

import com.lormevik.photocollage.database.greendao.BackgroundPackageInfoDao;
import com.lormevik.photocollage.database.greendao.CollageConfigDao;
import com.lormevik.photocollage.database.greendao.CustomStickerDao;
import com.lormevik.photocollage.database.greendao.FontPackageInfoDao;
import com.lormevik.photocollage.database.greendao.FramePackageInfoDao;
import com.lormevik.photocollage.database.greendao.MixBgPackageInfoDao;
import com.lormevik.photocollage.database.greendao.PhotoFramePackageInfoDao;
import com.lormevik.photocollage.database.greendao.StickerPackageInfoDao;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;
import com.lormevik.photocollage.database.model.CollageConfig;
import com.lormevik.photocollage.database.model.CustomSticker;
import com.lormevik.photocollage.database.model.FontPackageInfo;
import com.lormevik.photocollage.database.model.FramePackageInfo;
import com.lormevik.photocollage.database.model.MixBgPackageInfo;
import com.lormevik.photocollage.database.model.PhotoFramePackageInfo;
import com.lormevik.photocollage.database.model.StickerPackageInfo;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds a copy of each DAO config and one DAO per entity for this session.
 */
public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each carries this session's identity scope and
     * feeds the matching DAO below.
     */
    public final org.greenrobot.greendao.internal.DaoConfig backgroundPackageInfoDaoConfig;
    public final org.greenrobot.greendao.internal.DaoConfig collageConfigDaoConfig;
    public final org.greenrobot.greendao.internal.DaoConfig customStickerDaoConfig;
    public final org.greenrobot.greendao.internal.DaoConfig fontPackageInfoDaoConfig;
    public final org.greenrobot.greendao.internal.DaoConfig framePackageInfoDaoConfig;
    public final org.greenrobot.greendao.internal.DaoConfig mixBgPackageInfoDaoConfig;
    public final org.greenrobot.greendao.internal.DaoConfig photoFramePackageInfoDaoConfig;
    public final org.greenrobot.greendao.internal.DaoConfig stickerPackageInfoDaoConfig;

    /**
     * Public and final so callers reach each DAO directly; each is tied to this session and its
     * own config copy.
     */
    public final BackgroundPackageInfoDao backgroundPackageInfoDao;
    public final CollageConfigDao collageConfigDao;
    public final CustomStickerDao customStickerDao;
    public final FontPackageInfoDao fontPackageInfoDao;
    public final FramePackageInfoDao framePackageInfoDao;
    public final MixBgPackageInfoDao mixBgPackageInfoDao;
    public final PhotoFramePackageInfoDao photoFramePackageInfoDao;
    public final StickerPackageInfoDao stickerPackageInfoDao;

    /**
     * Expects daoConfigMap to hold an entry for all eight DAO classes, as the DaoMaster
     * constructor fills it; the map is only read here.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType identityScopeType, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig>
            daoConfigMap) {
        super(db);

        // Copying instead of reusing the map's config keeps the scope set on the next line private
        // to this session, and another session built from the same map gets its own.
        backgroundPackageInfoDaoConfig = new org.greenrobot.greendao.internal.DaoConfig(daoConfigMap.get(BackgroundPackageInfoDao.class));
        // Must run before the DAO is constructed below, because the DAO takes its identity scope
        // from the config it is given.
        backgroundPackageInfoDaoConfig.initIdentityScope(identityScopeType);

        collageConfigDaoConfig = new org.greenrobot.greendao.internal.DaoConfig(daoConfigMap.get(CollageConfigDao.class));
        collageConfigDaoConfig.initIdentityScope(identityScopeType);

        customStickerDaoConfig = new org.greenrobot.greendao.internal.DaoConfig(daoConfigMap.get(CustomStickerDao.class));
        customStickerDaoConfig.initIdentityScope(identityScopeType);

        fontPackageInfoDaoConfig = new org.greenrobot.greendao.internal.DaoConfig(daoConfigMap.get(FontPackageInfoDao.class));
        fontPackageInfoDaoConfig.initIdentityScope(identityScopeType);

        framePackageInfoDaoConfig = new org.greenrobot.greendao.internal.DaoConfig(daoConfigMap.get(FramePackageInfoDao.class));
        framePackageInfoDaoConfig.initIdentityScope(identityScopeType);

        mixBgPackageInfoDaoConfig = new org.greenrobot.greendao.internal.DaoConfig(daoConfigMap.get(MixBgPackageInfoDao.class));
        mixBgPackageInfoDaoConfig.initIdentityScope(identityScopeType);

        photoFramePackageInfoDaoConfig = new org.greenrobot.greendao.internal.DaoConfig(daoConfigMap.get(PhotoFramePackageInfoDao.class));
        photoFramePackageInfoDaoConfig.initIdentityScope(identityScopeType);

        stickerPackageInfoDaoConfig = new org.greenrobot.greendao.internal.DaoConfig(daoConfigMap.get(StickerPackageInfoDao.class));
        stickerPackageInfoDaoConfig.initIdentityScope(identityScopeType);

        // Every config is fully set up before the first DAO is created, so each DAO starts with
        // its final scope; passing this links each DAO back to the session.
        backgroundPackageInfoDao = new BackgroundPackageInfoDao(backgroundPackageInfoDaoConfig, this);
        collageConfigDao = new CollageConfigDao(collageConfigDaoConfig, this);
        customStickerDao = new CustomStickerDao(customStickerDaoConfig, this);
        fontPackageInfoDao = new FontPackageInfoDao(fontPackageInfoDaoConfig, this);
        framePackageInfoDao = new FramePackageInfoDao(framePackageInfoDaoConfig, this);
        mixBgPackageInfoDao = new MixBgPackageInfoDao(mixBgPackageInfoDaoConfig, this);
        photoFramePackageInfoDao = new PhotoFramePackageInfoDao(photoFramePackageInfoDaoConfig, this);
        stickerPackageInfoDao = new StickerPackageInfoDao(stickerPackageInfoDaoConfig, this);

        // Maps each entity class to its DAO, so the base session's generic calls such as
        // insert(entity) or load(Class, key) can find the right DAO from the class alone.
        registerDao(BackgroundPackageInfo.class, backgroundPackageInfoDao);
        registerDao(CollageConfig.class, collageConfigDao);
        registerDao(CustomSticker.class, customStickerDao);
        registerDao(FontPackageInfo.class, fontPackageInfoDao);
        registerDao(FramePackageInfo.class, framePackageInfoDao);
        registerDao(MixBgPackageInfo.class, mixBgPackageInfoDao);
        registerDao(PhotoFramePackageInfo.class, photoFramePackageInfoDao);
        // This is the last of the eight; an entity left out of registration would stay reachable
        // through its public DAO field but not through the generic session calls.
        registerDao(StickerPackageInfo.class, stickerPackageInfoDao);
    }

}
