/*
 * Plain mutable holder for one sticker package. Each field has a getter and setter that pass the
 * value through untouched, with no validation. Defaults before any set are null, 0 and false.
 */
package com.lormevik.photocollage.module.server.response;

/**
 * Server response item: one sticker package of the server list (JSON fields named like the properties).
 */
public class ResponseStickerPackage {

    private String id;
    private String name;
    /**
     * The boolean setters drop the "is" prefix: isNeedVip, isAllowBuy and isAllowUnlock are
     * written by setNeedVip, setAllowBuy and setAllowUnlock.
     */
    private boolean isNeedVip;
    private boolean isAllowBuy;
    private boolean isAllowUnlock;
    /**
     * Stored as a String, not a parsed colour int, so a malformed value is only found when a
     * caller parses it.
     */
    private String backgroundColor;
    /**
     * Two separate column counts. Both default to 0 and are not checked for zero or negative
     * values.
     */
    private int columnInShop;
    private int columnInLayout;
    private int stickerSum;
    private String bannerPath;
    private int sortNumber;
    /**
     * A plain String that nothing here reads or compares.
     */
    private String stickerBannerHash;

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

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getColumnInShop() {
        return columnInShop;
    }

    public void setColumnInShop(int columnInShop) {
        this.columnInShop = columnInShop;
    }

    public int getColumnInLayout() {
        return columnInLayout;
    }

    public void setColumnInLayout(int columnInLayout) {
        this.columnInLayout = columnInLayout;
    }

    public int getStickerSum() {
        return stickerSum;
    }

    public void setStickerSum(int stickerSum) {
        this.stickerSum = stickerSum;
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

    public String getStickerBannerHash() {
        return stickerBannerHash;
    }

    public void setStickerBannerHash(String stickerBannerHash) {
        this.stickerBannerHash = stickerBannerHash;
    }
}
