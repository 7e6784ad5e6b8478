/*
 * Holds one background package row as nine private fields, each read by a plain getter and written
 * by a plain setter with no checks or conversion. Nothing here validates or links the fields to
 * each other, so any rule between them, such as how the times or the sort number are used, is kept
 * by the code that fills and reads this object.
 */
package com.lormevik.photocollage.database.model;

/**
 * Row of table "MIX_BG_PACKAGE_INFO": one photo-mixer background package.
 */
public class MixBgPackageInfo {

    /**
     * Boxed, so it stays null until set, while the primitive fields below start at false or 0.
     */
    private Long id;
    private String mixBgId;
    private boolean isNeedVip;
    private boolean isAllowUnlock;
    private String mixBgPath;
    private long unlockTime;
    private int sortNumber;
    private long syncTime;
    private String blendBgHash;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMixBgId() {
        return mixBgId;
    }

    public void setMixBgId(String mixBgId) {
        this.mixBgId = mixBgId;
    }

    public boolean getIsNeedVip() {
        return isNeedVip;
    }

    public void setIsNeedVip(boolean isNeedVip) {
        this.isNeedVip = isNeedVip;
    }

    public boolean getIsAllowUnlock() {
        return isAllowUnlock;
    }

    public void setIsAllowUnlock(boolean isAllowUnlock) {
        this.isAllowUnlock = isAllowUnlock;
    }

    public String getMixBgPath() {
        return mixBgPath;
    }

    public void setMixBgPath(String mixBgPath) {
        this.mixBgPath = mixBgPath;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public String getBlendBgHash() {
        return blendBgHash;
    }

    public void setBlendBgHash(String blendBgHash) {
        this.blendBgHash = blendBgHash;
    }
}
