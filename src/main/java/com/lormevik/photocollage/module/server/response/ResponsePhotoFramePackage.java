/*
 * Plain mutable holder for one photo frame entry. Its getters and setters store and return each
 * value unchanged, with no checks. Until set, Strings are null, ints 0 and booleans false.
 */
package com.lormevik.photocollage.module.server.response;

/**
 * Server response item: one photo frame of the server list (JSON fields named like the properties).
 */
public class ResponsePhotoFramePackage {

    private String id;
    /**
     * Accessed as getPgName/setPgName, with the field's own spelling and no other name.
     */
    private String pgName;
    /**
     * Each of the five booleans is read through an "is" getter named like the field and written
     * through a setter without the "is": isFragment is written by setFragment, isBlankBg by
     * setBlankBg.
     */
    private boolean isFragment;
    private boolean isNeedVip;
    private boolean isAllowUnlock;
    private boolean isFrameAble;
    private boolean isBlankBg;
    /**
     * frameSum and sortNumber are ints with no range checks, so any value the server sends is
     * kept.
     */
    private int frameSum;
    private String framePath;
    private int sortNumber;
    private String photoFrameHash;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPgName() {
        return pgName;
    }

    public void setPgName(String pgName) {
        this.pgName = pgName;
    }

    public boolean isFragment() {
        return isFragment;
    }

    public void setFragment(boolean isFragment) {
        this.isFragment = isFragment;
    }

    public boolean isNeedVip() {
        return isNeedVip;
    }

    public void setNeedVip(boolean isNeedVip) {
        this.isNeedVip = isNeedVip;
    }

    public boolean isAllowUnlock() {
        return isAllowUnlock;
    }

    public void setAllowUnlock(boolean isAllowUnlock) {
        this.isAllowUnlock = isAllowUnlock;
    }

    public boolean isFrameAble() {
        return isFrameAble;
    }

    public void setFrameAble(boolean isFrameAble) {
        this.isFrameAble = isFrameAble;
    }

    public boolean isBlankBg() {
        return isBlankBg;
    }

    public void setBlankBg(boolean isBlankBg) {
        this.isBlankBg = isBlankBg;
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

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getPhotoFrameHash() {
        return photoFrameHash;
    }

    public void setPhotoFrameHash(String photoFrameHash) {
        this.photoFrameHash = photoFrameHash;
    }
}
