/*
 * Keeps the local greenDAO table of sticker packages in step with a package list from a server.
 * setStickerPackages reads every stored row once and matches each response entry to a row by name
 * or by server id. It edits matched rows in memory for one batch update at the end, and inserts
 * unmatched entries straight away. The returned boolean reports whether anything was written. All
 * access goes through the dao field and the insert and update helpers inherited from
 * BaseDaoManager.
 */
package app.db.manager;

import android.text.TextUtils;

import com.lormevik.photocollage.database.greendao.StickerPackageInfoDao;
import com.lormevik.photocollage.database.model.StickerPackageInfo;
import com.lormevik.photocollage.module.server.response.ResponseStickerPackage;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles Sticker Package table records CRUD
 */
public class StickerPackageManager extends BaseDaoManager {

    /**
     * Shared manager, created lazily by getInstance.
     */
    public static StickerPackageManager instance;

    public static synchronized StickerPackageManager getInstance() {
        if (instance == null) {
            instance = new StickerPackageManager();
        }
        return instance;
    }

    @Override
    public AbstractDao buildDao() {
        // Returns the sticker package DAO of the shared session, the type that the queries cast
        // the inherited dao to.
        return DaoSessionHolder.getInstance().daoSession.stickerPackageInfoDao;
    }

    public List<StickerPackageInfo> getAllStickerPackages() {
        // Returns all stored rows, or an empty list when the table is empty.
        return ((StickerPackageInfoDao) this.dao).queryBuilder().list();
    }

    /**
     * Null or empty input returns false with no database work. Example: a stored row has id s1 and
     * name Old, and a response entry has id s1 and name New. The ids match, the name becomes New,
     * and the row joins the batch update, so true is returned.
     */
    public boolean setStickerPackages(List<ResponseStickerPackage> stickerPackageInfo) {
        if (stickerPackageInfo == null || stickerPackageInfo.isEmpty()) {
            return false;
        }

        boolean needNotify = false;
        boolean hasExisted = false;
        List<StickerPackageInfo> updateList = new ArrayList<>();
        // This snapshot is read once, and rows inserted during this call are not in it, so a new
        // name or id repeated in the input inserts a row each time.
        List<StickerPackageInfo> stickerPackageInfoList = getAllStickerPackages();
        for (ResponseStickerPackage rsp : stickerPackageInfo) {
            hasExisted = false;
            StickerPackageInfo updateInfo = null;
            for (StickerPackageInfo info : stickerPackageInfoList) {
                // A row matches when the names are equal or the ids are equal, with both sides
                // non-empty. The first matching row in query order wins because of the break
                // below.
                if ((!TextUtils.isEmpty(rsp.getName()) && !TextUtils.isEmpty(info.getName()) && rsp.getName().equals(info.getName())) || (!TextUtils.isEmpty(rsp.getId()) && !TextUtils.isEmpty(info.getPgId()) && rsp.getId().equals(info.getPgId()))) {
                    hasExisted = true;

                    // Because either key can make a match, both the id and the name may be
                    // rewritten; a null server id or name keeps the stored value.
                    if ((info.getPgId() == null && rsp.getId() != null) || (info.getPgId() != null && rsp.getId() != null && !info.getPgId().equals(rsp.getId()))) {
                        if (updateInfo == null) {
                            updateInfo = info;
                        }
                        updateInfo.setPgId(rsp.getId());
                    }

                    if ((info.getName() == null && rsp.getName() != null) || (info.getName() != null && rsp.getName() != null && !info.getName().equals(rsp.getName()))) {
                        if (updateInfo == null) {
                            updateInfo = info;
                        }
                        updateInfo.setName(rsp.getName());
                    }
                    if (info.getIsAllowBuy() != rsp.isAllowBuy()) {
                        if (updateInfo == null) {
                            updateInfo = info;
                        }
                        updateInfo.setIsAllowBuy(rsp.isAllowBuy());
                    }
                    if (info.getIsNeedVip() != rsp.isNeedVip()) {
                        if (updateInfo == null) {
                            updateInfo = info;
                        }
                        updateInfo.setIsNeedVip(rsp.isNeedVip());
                    }
                    if (info.getIsAllowUnlock() != rsp.isAllowUnlock()) {
                        if (updateInfo == null) {
                            updateInfo = info;
                        }
                        updateInfo.setIsAllowUnlock(rsp.isAllowUnlock());
                    }
                    // The stored colour may be null here. Unlike the string fields above, a
                    // null server colour is written over the stored one.
                    if (info.getBackgroundColor() == null ? rsp.getBackgroundColor() != null : !info.getBackgroundColor().equals(rsp.getBackgroundColor())) {
                        if (updateInfo == null) {
                            updateInfo = info;
                        }
                        updateInfo.setBackgroundColor(rsp.getBackgroundColor());
                    }
                    // Column counts, sticker sum and sort number are copied whenever they differ
                    // from the server's values.
                    if (info.getColumnInShop() != rsp.getColumnInShop()) {
                        if (updateInfo == null) {
                            updateInfo = info;
                        }
                        updateInfo.setColumnInShop(rsp.getColumnInShop());
                    }
                    if (info.getColumnInLayout() != rsp.getColumnInLayout()) {
                        if (updateInfo == null) {
                            updateInfo = info;
                        }
                        updateInfo.setColumnInLayout(rsp.getColumnInLayout());
                    }
                    if (info.getStickerSum() != rsp.getStickerSum()) {
                        if (updateInfo == null) {
                            updateInfo = info;
                        }
                        updateInfo.setStickerSum(rsp.getStickerSum());
                    }
                    if ((info.getBannerPath() == null && rsp.getBannerPath() != null) || (info.getBannerPath() != null && rsp.getBannerPath() != null && !info.getBannerPath().equals(rsp.getBannerPath()))) {
                        if (updateInfo == null) {
                            updateInfo = info;
                        }
                        updateInfo.setBannerPath(rsp.getBannerPath());
                    }

                    if (info.getSortNumber() != rsp.getSortNumber()) {
                        if (updateInfo == null) {
                            updateInfo = info;
                        }
                        updateInfo.setSortNumber(rsp.getSortNumber());
                    }

                    if ((info.getStickerBannerHash() == null && rsp.getStickerBannerHash() != null) || (info.getStickerBannerHash() != null && rsp.getStickerBannerHash() != null && !info.getStickerBannerHash().equals(rsp.getStickerBannerHash()))) {
                        if (updateInfo == null) {
                            updateInfo = info;
                        }
                        updateInfo.setStickerBannerHash(rsp.getStickerBannerHash());
                    }
                    break;
                }
            }
            // updateInfo is the matched row itself and is set only when a field differed, so
            // unchanged rows stay out of the batch.
            if (updateInfo != null) {
                updateList.add(updateInfo);
            }

            // No row matched, so a full row is inserted now, with creation and update dates both
            // set to the current time in milliseconds. The update path above does not change the
            // update date.
            if (!hasExisted) {
                StickerPackageInfo insertInfo = new StickerPackageInfo();
                insertInfo.setPgId(rsp.getId());
                insertInfo.setName(rsp.getName());
                insertInfo.setIsNeedVip(rsp.isNeedVip());
                insertInfo.setIsAllowBuy(rsp.isAllowBuy());
                insertInfo.setIsAllowUnlock(rsp.isAllowUnlock());
                insertInfo.setBackgroundColor(rsp.getBackgroundColor());
                insertInfo.setBannerPath(rsp.getBannerPath());
                insertInfo.setColumnInShop(rsp.getColumnInShop());
                insertInfo.setColumnInLayout(rsp.getColumnInLayout());
                insertInfo.setStickerSum(rsp.getStickerSum());
                insertInfo.setSortNumber(rsp.getSortNumber());
                insertInfo.setCreateDate(System.currentTimeMillis());
                insertInfo.setUpdateDate(System.currentTimeMillis());
                insertInfo.setStickerBannerHash(rsp.getStickerBannerHash());
                insert(insertInfo);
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
}
