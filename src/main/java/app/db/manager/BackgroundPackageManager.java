/*
 * Keeps the local greenDAO table of background packages in step with a package list sent by a
 * server, and marks a package as unlocked on request. setBackgroundPackages reads every stored row
 * once and matches each response entry to a row by name. It edits matched rows in memory and saves
 * them in one batch update at the end, while unmatched entries are inserted at once. Its boolean
 * result tells the caller whether anything was written. All reads and writes go through the dao
 * field and the insert and update helpers inherited from BaseDaoManager.
 */
package app.db.manager;

import android.text.TextUtils;

import com.lormevik.photocollage.database.greendao.BackgroundPackageInfoDao;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;
import com.lormevik.photocollage.module.server.response.ResponseBackgroundPackage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles BackgroundPackage table records CRUD
 */
public class BackgroundPackageManager extends BaseDaoManager {

    /**
     * Single shared manager, created lazily by getInstance.
     */
    public static BackgroundPackageManager instance;

    /**
     * Synchronized so that two threads making the first call do not each build a manager.
     */
    public static synchronized BackgroundPackageManager getInstance() {
        if (instance == null) {
            instance = new BackgroundPackageManager();
        }
        return instance;
    }

    @Override
    public AbstractDao buildDao() {
        // Returns the background package DAO of the shared session, the type that the queries
        // below cast the inherited dao to.
        return DaoSessionHolder.getInstance().daoSession.backgroundPackageInfoDao;
    }

    public List<BackgroundPackageInfo> getAllBackgroundPackages() {
        // Unfiltered query that returns every stored row, or an empty list when the table is
        // empty.
        return ((BackgroundPackageInfoDao) dao).queryBuilder().list();
    }

    /**
     * Rows are matched by name only, and both names must be non-empty, so an entry with an empty
     * name never matches and is inserted as a new row. Example: a stored row A has sort number 3,
     * and the response has A at sort number 5 plus a new B. A gets sort number 5 and goes into the
     * batch update, B is inserted, and true is returned. bgPgList must not be null.
     */
    public boolean setBackgroundPackages(List<ResponseBackgroundPackage> bgPgList) {
        boolean needNotify = false;
        boolean hasExisted = false;
        List<BackgroundPackageInfo> updateList = new ArrayList<>();
        // This snapshot is read once, and rows inserted during this call are not added to it, so
        // two response entries with the same new name each insert a row.
        List<BackgroundPackageInfo> backgroundPackageInfoList = this.getAllBackgroundPackages();
        for (ResponseBackgroundPackage responseBackgroundPackage : bgPgList) {
            // Reset for each entry: hasExisted records whether a row with the same name was found,
            // and it alone decides the insert below.
            hasExisted = false;
            // Stays null unless at least one field differs, so unchanged rows are not rewritten.
            BackgroundPackageInfo updateInfo = null;
            for (BackgroundPackageInfo info : backgroundPackageInfoList) {
                if (!TextUtils.isEmpty(responseBackgroundPackage.getName()) && !TextUtils.isEmpty(info.getName())) {
                    if (responseBackgroundPackage.getName().equals(info.getName())) {
                        hasExisted = true;

                        // The id changes only when the server sends one that differs from the
                        // stored id. A null server id leaves the stored id as it is, and the
                        // banner path and hash below follow the same rule.
                        if ((info.getPgId() == null && responseBackgroundPackage.getId() != null) || (info.getPgId() != null && responseBackgroundPackage.getId() != null && !info.getPgId().equals(responseBackgroundPackage.getId()))) {
                            if (updateInfo == null) {
                                updateInfo = info;
                            }
                            updateInfo.setPgId(responseBackgroundPackage.getId());
                        }
                        if (info.getIsAllowBuy() != responseBackgroundPackage.isAllowBuy()) {
                            if (updateInfo == null) {
                                updateInfo = info;
                            }
                            updateInfo.setIsAllowBuy(responseBackgroundPackage.isAllowBuy());
                        }
                        if (info.getIsNeedVip() != responseBackgroundPackage.isNeedVip()) {
                            if (updateInfo == null) {
                                updateInfo = info;
                            }
                            updateInfo.setIsNeedVip(responseBackgroundPackage.isNeedVip());
                        }
                        if (info.getIsAllowUnlock() != responseBackgroundPackage.isAllowUnlock()) {
                            if (updateInfo == null) {
                                updateInfo = info;
                            }
                            updateInfo.setIsAllowUnlock(responseBackgroundPackage.isAllowUnlock());
                        }
                        if (info.getBgSum() != responseBackgroundPackage.getBgSum()) {
                            if (updateInfo == null) {
                                updateInfo = info;
                            }
                            updateInfo.setBgSum(responseBackgroundPackage.getBgSum());
                        }
                        if (info.getIsFlat() != responseBackgroundPackage.isFlat()) {
                            if (updateInfo == null) {
                                updateInfo = info;
                            }
                            updateInfo.setIsFlat(responseBackgroundPackage.isFlat());
                        }
                        if (info.getSortNumber() != responseBackgroundPackage.getSortNumber()) {
                            if (updateInfo == null) {
                                updateInfo = info;
                            }
                            updateInfo.setSortNumber(responseBackgroundPackage.getSortNumber());
                        }

                        if ((info.getBannerPath() == null && responseBackgroundPackage.getBannerPath() != null) || ((info.getBannerPath() != null && responseBackgroundPackage.getBannerPath() != null && !info.getBannerPath().equals(responseBackgroundPackage.getBannerPath())))) {
                            if (updateInfo == null) {
                                updateInfo = info;
                            }
                            updateInfo.setBannerPath(responseBackgroundPackage.getBannerPath());
                        }

                        if ((info.getBgBannerHash() == null && responseBackgroundPackage.getBgBannerHash() != null)
                                || (info.getBgBannerHash() != null && responseBackgroundPackage.getBgBannerHash() != null && !info.getBgBannerHash().equals(responseBackgroundPackage.getBgBannerHash()))) {
                            if (updateInfo == null) {
                                updateInfo = info;
                            }
                            updateInfo.setBgBannerHash(responseBackgroundPackage.getBgBannerHash());
                        }
                        // Stop at the first row with this name, so later rows with the same name
                        // are not touched.
                        break;
                    }
                }
            }

            // updateInfo is the matched row object itself, edited in place, so the batch update
            // writes the new values.
            if (updateInfo != null) {
                updateList.add(updateInfo);
            }

            // Unknown name: build a full row from the response and insert it right away, outside
            // the batch.
            if (hasExisted == false) {
                BackgroundPackageInfo insertInfo = new BackgroundPackageInfo();
                insertInfo.setPgId(responseBackgroundPackage.getId());
                insertInfo.setName(responseBackgroundPackage.getName());
                insertInfo.setIsNeedVip(responseBackgroundPackage.isNeedVip());
                insertInfo.setIsAllowBuy(responseBackgroundPackage.isAllowBuy());
                insertInfo.setIsAllowUnlock(responseBackgroundPackage.isAllowUnlock());
                insertInfo.setBgSum(responseBackgroundPackage.getBgSum());
                insertInfo.setIsFlat(responseBackgroundPackage.isFlat());
                insertInfo.setBannerPath(responseBackgroundPackage.getBannerPath());
                insertInfo.setSortNumber(responseBackgroundPackage.getSortNumber());
                insertInfo.setBgBannerHash(responseBackgroundPackage.getBgBannerHash());
                insert(insertInfo);
                needNotify = true;
            }
        }

        // One batch write covers all edited rows; any insert or update makes the result true.
        if (updateList.size() > 0) {
            update(updateList);
            needNotify = true;
        }
        return needNotify;
    }

    /**
     * A null or empty name is ignored. The row is looked up by name: greenDAO's unique returns
     * null when nothing matches and throws when several rows share the name.
     */
    public void unlockBgPackage(String packageName) {
        if (TextUtils.isEmpty(packageName))
            return;
        QueryBuilder queryBuilder = ((BackgroundPackageInfoDao) this.dao).queryBuilder();
        queryBuilder.where(BackgroundPackageInfoDao.Properties.Name.eq(packageName));
        BackgroundPackageInfo backgroundPackageInfo = (BackgroundPackageInfo) queryBuilder.unique();
        if (backgroundPackageInfo != null) {
            // Marks the package as downloaded and stamps the unlock time in milliseconds since the
            // epoch.
            backgroundPackageInfo.setIsDownload(true);
            backgroundPackageInfo.setUnlockTime(System.currentTimeMillis());
            update(backgroundPackageInfo);
        }
    }
}
