/*
 * Holds the fields of one frame package record with only getters and setters, and no checks or
 * derived values. Its fields are a subset of those PhotoFramePackageInfoDao maps for its entity:
 * it has no pgName, isFrameAble or isBlankBg, and its hash string is named frameHash.
 */
package com.lormevik.photocollage.database.model;

/**
 * Row of table "FRAME_PACKAGE_INFO": one frame package.
 */
public class FramePackageInfo {

    /**
     * Boxed so it can be null before a key exists.
     */
    private Long id;
    private String frameId;
    private boolean isFragment;
    private boolean isNeedVip;
    private boolean isAllowUnlock;
    /**
     * frameSum is an int and stays 0 until set. Nothing here ties it to framePath.
     */
    private int frameSum;
    private String framePath;
    private long unlockTime;
    private int sortNumber;
    private long syncTime;
    private String frameHash;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFrameId() {
        return frameId;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public boolean getIsFragment() {
        return isFragment;
    }

    public void setIsFragment(boolean isFragment) {
        this.isFragment = isFragment;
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

    public int getFrameSum() {
        return frameSum;
    }

    public void setFrameSum(int frameSum) {
        this.frameSum = frameSum;
    }

    public String getFramePath() {
        return framePath;
    }

    public void setFramePath(String framePath) {
        this.framePath = framePath;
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

    public String getFrameHash() {
        return frameHash;
    }

    public void setFrameHash(String frameHash) {
        this.frameHash = frameHash;
    }
}
