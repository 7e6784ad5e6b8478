/*
 * Keeps the local greenDAO table of photo frames in step with a frame list from a server, and
 * looks up frames by package name and path. setPhotoFramePackages loads every stored row once and
 * matches each response entry to a row by frame id. It edits matched rows in memory and writes
 * them in one batch, while unmatched entries are inserted immediately. unlockFrame stamps an
 * unlock time on a single row. Reads and writes use the dao field and the insert and update
 * helpers inherited from BaseDaoManager.
 */
package app.db.manager;

import android.text.TextUtils;
import android.util.Log;

import com.lormevik.photocollage.database.greendao.PhotoFramePackageInfoDao;
import com.lormevik.photocollage.database.model.PhotoFramePackageInfo;
import com.lormevik.photocollage.module.server.response.ResponsePhotoFramePackage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles PhotoFramePackage table records CRUD
 */
public class PhotoFramePackageManager extends BaseDaoManager {

    public static PhotoFramePackageManager instance;

    public static synchronized PhotoFramePackageManager getInstance() {
        if (instance == null) {
            instance = new PhotoFramePackageManager();
        }
        return instance;
    }

    @Override
    public AbstractDao buildDao() {
        return DaoSessionHolder.getInstance().daoSession.photoFramePackageInfoDao;
    }

    /**
     * Both name and path must be non-empty, or null is returned without a query. A row must match
     * both conditions: greenDAO's unique returns null when nothing matches and throws if several
     * rows share the same name and path.
     */
    public PhotoFramePackageInfo getFramePgInfo(String name, String path) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(path)) {
            QueryBuilder queryBuilder = ((PhotoFramePackageInfoDao) this.dao).queryBuilder();
            queryBuilder.where(PhotoFramePackageInfoDao.Properties.PgName.eq(name), PhotoFramePackageInfoDao.Properties.FramePath.eq(path));
            PhotoFramePackageInfo photoFramePackageInfo = (PhotoFramePackageInfo) queryBuilder.unique();
            return photoFramePackageInfo == null ? null : photoFramePackageInfo;
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null or empty name; otherwise returns every row of that package, which
     * may be an empty list.
     */
    public List<PhotoFramePackageInfo> getPhotoFramePackages(String pgName) {
        if (TextUtils.isEmpty(pgName))
            return null;
        QueryBuilder queryBuilder = ((PhotoFramePackageInfoDao) this.dao).queryBuilder();
        queryBuilder.where(PhotoFramePackageInfoDao.Properties.PgName.eq(pgName));
        return queryBuilder.list();
    }

    /**
     * Example: the stored frame f1 has a frame sum of 4, and the response holds f1 with a sum of 6
     * plus an unknown f2. f1 gets sum 6 and joins the batch update, f2 is inserted, and the result
     * is true. An empty list returns false at once, and pfpList must not be null.
     */
    public boolean setPhotoFramePackages(List<ResponsePhotoFramePackage> pfpList) {
        if (pfpList.isEmpty()) {
            return false;
        }
        boolean needNotify = false;
        boolean needAdd = false;
        List<PhotoFramePackageInfo> updateList = new ArrayList<>();
        // This snapshot is read once, and frames inserted during this call are not in it, so a new
        // id repeated in pfpList inserts a row each time.
        List<PhotoFramePackageInfo> photoFramePackageInfoList = ((PhotoFramePackageInfoDao) this.dao).queryBuilder().list();
        for (ResponsePhotoFramePackage responsePhotoFramePackage : pfpList) {
            // needAdd is set to true when a stored row with the same frame id is found, and a row
            // is inserted only when it stays false.
            needAdd = false;
            PhotoFramePackageInfo info = null;
            Iterator iterator = photoFramePackageInfoList.iterator();

            while (iterator.hasNext()) {
                PhotoFramePackageInfo photoFramePackageInfo = (PhotoFramePackageInfo) iterator.next();
                // Rows match only when both ids are non-empty, so an entry with an empty id is
                // always inserted as a new row.
                if (!TextUtils.isEmpty(responsePhotoFramePackage.getId()) && !TextUtils.isEmpty(photoFramePackageInfo.getFrameId()) && responsePhotoFramePackage.getId().equals(photoFramePackageInfo.getFrameId())) {
                    needAdd = true;
                    // For package name, frame path and hash, a null server value leaves the stored
                    // value unchanged; only a differing non-null value is copied.
                    if ((photoFramePackageInfo.getPgName() == null && responsePhotoFramePackage.getPgName() != null) || (photoFramePackageInfo.getPgName() != null && responsePhotoFramePackage.getPgName() != null && !photoFramePackageInfo.getPgName().equals(responsePhotoFramePackage.getPgName()))) {
                        if (info == null) {
                            info = photoFramePackageInfo;
                        }

                        info.setPgName(responsePhotoFramePackage.getPgName());
                    }

                    // Flags, frame sum and sort number are copied whenever they differ from the
                    // server's values.
                    if (photoFramePackageInfo.getIsFragment() != responsePhotoFramePackage.isFragment()) {
                        if (info == null) {
                            info = photoFramePackageInfo;
                        }

                        info.setIsFragment(responsePhotoFramePackage.isFragment());
                    }

                    if (photoFramePackageInfo.getIsNeedVip() != responsePhotoFramePackage.isNeedVip()) {
                        if (info == null) {
                            info = photoFramePackageInfo;
                        }

                        info.setIsNeedVip(responsePhotoFramePackage.isNeedVip());
                    }

                    if (photoFramePackageInfo.getIsAllowUnlock() != responsePhotoFramePackage.isAllowUnlock()) {
                        if (info == null) {
                            info = photoFramePackageInfo;
                        }

                        info.setIsAllowUnlock(responsePhotoFramePackage.isAllowUnlock());
                    }

                    if (photoFramePackageInfo.getIsFrameAble() != responsePhotoFramePackage.isFrameAble()) {
                        if (info == null) {
                            info = photoFramePackageInfo;
                        }

                        info.setIsFrameAble(responsePhotoFramePackage.isFrameAble());
                    }

                    if (photoFramePackageInfo.getIsBlankBg() != responsePhotoFramePackage.isBlankBg()) {
                        if (info == null) {
                            info = photoFramePackageInfo;
                        }

                        info.setIsBlankBg(responsePhotoFramePackage.isBlankBg());
                    }

                    if (photoFramePackageInfo.getFrameSum() != responsePhotoFramePackage.getFrameSum()) {
                        if (info == null) {
                            info = photoFramePackageInfo;
                        }

                        info.setFrameSum(responsePhotoFramePackage.getFrameSum());
                    }

                    if ((photoFramePackageInfo.getFramePath() == null && responsePhotoFramePackage.getFramePath() != null) || (photoFramePackageInfo.getFramePath() != null && responsePhotoFramePackage.getFramePath() != null && !photoFramePackageInfo.getFramePath().equals(responsePhotoFramePackage.getFramePath()))) {
                        if (info == null) {
                            info = photoFramePackageInfo;
                        }

                        info.setFramePath(responsePhotoFramePackage.getFramePath());
                    }

                    if (photoFramePackageInfo.getSortNumber() != responsePhotoFramePackage.getSortNumber()) {
                        if (info == null) {
                            info = photoFramePackageInfo;
                        }

                        info.setSortNumber(responsePhotoFramePackage.getSortNumber());
                    }

                    if ((photoFramePackageInfo.getPhotoFrameHash() == null && responsePhotoFramePackage.getPhotoFrameHash() != null) || (photoFramePackageInfo.getPhotoFrameHash() != null && responsePhotoFramePackage.getPhotoFrameHash() != null && !photoFramePackageInfo.getPhotoFrameHash().equals(responsePhotoFramePackage.getPhotoFrameHash()))) {
                        if (info == null) {
                            info = photoFramePackageInfo;
                        }

                        info.setPhotoFrameHash(responsePhotoFramePackage.getPhotoFrameHash());
                    }
                    // Stop at the first row with this id.
                    break;
                }
            }

            // info is the matched row object, edited in place, and it is set only when some field
            // differed, so unchanged rows are not rewritten.
            if (info != null) {
                updateList.add(info);
            }

            // No row has this id: build a complete row from the response and insert it now,
            // outside the batch.
            if (!needAdd) {
                PhotoFramePackageInfo photoFramePackageInfo = new PhotoFramePackageInfo();
                photoFramePackageInfo.setFrameId(responsePhotoFramePackage.getId());
                photoFramePackageInfo.setPgName(responsePhotoFramePackage.getPgName());
                photoFramePackageInfo.setIsFragment(responsePhotoFramePackage.isFragment());
                photoFramePackageInfo.setIsNeedVip(responsePhotoFramePackage.isNeedVip());
                photoFramePackageInfo.setIsAllowUnlock(responsePhotoFramePackage.isAllowUnlock());
                photoFramePackageInfo.setIsFrameAble(responsePhotoFramePackage.isFrameAble());
                photoFramePackageInfo.setIsBlankBg(responsePhotoFramePackage.isBlankBg());
                photoFramePackageInfo.setFramePath(responsePhotoFramePackage.getFramePath());
                photoFramePackageInfo.setFrameSum(responsePhotoFramePackage.getFrameSum());
                photoFramePackageInfo.setSortNumber(responsePhotoFramePackage.getSortNumber());
                photoFramePackageInfo.setPhotoFrameHash(responsePhotoFramePackage.getPhotoFrameHash());
                insert(photoFramePackageInfo);
                needNotify = true;
            }
        }

        // One batch write covers all changed rows; any insert or update makes the result true.
        if (updateList.size() > 0) {
            update(updateList);
            needNotify = true;
        }
        return needNotify;
    }

    /**
     * The argument is matched against the frame id column, and null or empty input is ignored.
     * unique gives null when nothing matches and throws when several rows match. Only the unlock
     * time changes, set in milliseconds since the epoch, and the write is logged.
     */
    public void unlockFrame(String framePath) {
        if (TextUtils.isEmpty(framePath))
            return;
        QueryBuilder queryBuilder = ((PhotoFramePackageInfoDao) this.dao).queryBuilder();
        queryBuilder.where(PhotoFramePackageInfoDao.Properties.FrameId.eq(framePath));
        PhotoFramePackageInfo photoFramePackageInfo = (PhotoFramePackageInfo) queryBuilder.unique();
        if (photoFramePackageInfo != null) {
            photoFramePackageInfo.setUnlockTime(System.currentTimeMillis());
            update(photoFramePackageInfo);
            Log.d("Unlock frame", "Unlock frame db " + framePath);
        }
    }
}
