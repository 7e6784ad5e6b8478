/*
 * Plain mutable holder for one background package: each field has a getter and a setter that store
 * and return the value as given, with no checks or copying. Fields never set keep Java defaults:
 * null Strings, 0 ints, false booleans.
 */
package com.lormevik.photocollage.module.server.response;

/**
 * Server response item: one background package of the server list (JSON fields named like the properties).
 */
public class ResponseBackgroundPackage {

    private String id;
    private String name;
    /**
     * Each boolean's setter drops the "is" of its field while the getter keeps it: isNeedVip is
     * written by setNeedVip and read by isNeedVip(), and likewise for isAllowBuy, isAllowUnlock
     * and isFlat.
     */
    private boolean isNeedVip;
    private boolean isAllowBuy;
    private boolean isAllowUnlock;
    /**
     * A count the server sends is stored unchecked, so a negative or zero value passes through as
     * is.
     */
    private int bgSum;
    private boolean isFlat;
    private String bannerPath;
    private int sortNumber;
    /**
     * Held as text; nothing here parses or compares it.
     */
    private String bgBannerHash;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNeedVip() {
        return isNeedVip;
    }

    public void setNeedVip(boolean isNeedVip) {
        this.isNeedVip = isNeedVip;
    }

    public boolean isAllowBuy() {
        return isAllowBuy;
    }

    public void setAllowBuy(boolean isAllowBuy) {
        this.isAllowBuy = isAllowBuy;
    }

    public boolean isAllowUnlock() {
        return isAllowUnlock;
    }

    public void setAllowUnlock(boolean isAllowUnlock) {
        this.isAllowUnlock = isAllowUnlock;
    }

    public int getBgSum() {
        return bgSum;
    }

    public void setBgSum(int bgSum) {
        this.bgSum = bgSum;
    }

    public boolean isFlat() {
        return isFlat;
    }

    public void setFlat(boolean isFlat) {
        this.isFlat = isFlat;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getBgBannerHash() {
        return bgBannerHash;
    }

    public void setBgBannerHash(String bgBannerHash) {
        this.bgBannerHash = bgBannerHash;
    }
}
