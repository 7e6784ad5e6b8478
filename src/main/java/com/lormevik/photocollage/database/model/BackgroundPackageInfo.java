/*
 * Holds the values of one background package record as plain fields, each with a getter and a
 * setter and no other logic. Any rule about which values go together therefore lives in the code
 * that fills it. The id is a boxed Long and can be null, while booleans, ints and longs start at
 * false or 0 until set. Boolean accessors use the getIsX and setIsX names, the same pattern the
 * DAOs in this package call on their entities.
 */
package com.lormevik.photocollage.database.model;

/**
 * Row of table "BACKGROUND_PACKAGE_INFO": one background package of the shop.
 */
public class BackgroundPackageInfo {

    /**
     * Stays null until a key is assigned. The DAOs here test this kind of field for null in
     * hasKey.
     */
    private Long id;
    private String pgId;
    private String name;
    private String bannerPath;
    private String iconPath;
    /**
     * The flags below are independent. Nothing here stops, for example, isNeedVip and isAllowBuy
     * from both being true.
     */
    private boolean isNeedVip;
    private boolean isAllowBuy;
    private boolean isAllowUnlock;
    private boolean isDownload;
    private boolean isFlat;
    /**
     * Price is kept as text, so no numeric parsing or validation happens here.
     */
    private String price;
    private String purchaseSku;
    private int bgSum;
    private int sortNumber;
    /**
     * Time values are raw longs, and this class sets no unit for them.
     */
    private long unlockTime;
    private long syncTime;
    /**
     * May be null. Nothing here computes or checks it.
     */
    private String bgBannerHash;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPgId() {
        return pgId;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public boolean getIsNeedVip() {
        return isNeedVip;
    }

    public void setIsNeedVip(boolean isNeedVip) {
        this.isNeedVip = isNeedVip;
    }

    public boolean getIsAllowBuy() {
        return isAllowBuy;
    }

    public void setIsAllowBuy(boolean isAllowBuy) {
        this.isAllowBuy = isAllowBuy;
    }

    public boolean getIsAllowUnlock() {
        return isAllowUnlock;
    }

    public void setIsAllowUnlock(boolean isAllowUnlock) {
        this.isAllowUnlock = isAllowUnlock;
    }

    public boolean getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public boolean getIsFlat() {
        return isFlat;
    }

    public void setIsFlat(boolean isFlat) {
        this.isFlat = isFlat;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPurchaseSku() {
        return purchaseSku;
    }

    public void setPurchaseSku(String purchaseSku) {
        this.purchaseSku = purchaseSku;
    }

    public int getBgSum() {
        return bgSum;
    }

    public void setBgSum(int bgSum) {
        this.bgSum = bgSum;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public String getBgBannerHash() {
        return bgBannerHash;
    }

    public void setBgBannerHash(String bgBannerHash) {
        this.bgBannerHash = bgBannerHash;
    }
}
