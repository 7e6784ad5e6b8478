/*
 * Plain data holder for one font package record. Each field has only a getter and a setter, so no
 * value is checked or derived here. Object fields, such as id and the strings, may be null, while
 * primitives default to 0 or false.
 */
package com.lormevik.photocollage.database.model;

/**
 * Row of table "FONT_PACKAGE_INFO": one font package of the shop.
 */
public class FontPackageInfo {

    /**
     * Boxed so it can stay null while the record has no key.
     */
    private Long id;
    private String pgId;
    private String name;
    private String shopTitle;
    private String showText;
    private String bannerPath;
    private String fontPath;
    private int exampleSum;
    private boolean isNeedVip;
    private boolean isAllowBuy;
    private boolean isAllowUnlock;
    /**
     * isUnlocked is stored separately from isAllowUnlock and unlockTime. Setting one does not
     * change the others, so callers must update each one they rely on.
     */
    private boolean isUnlocked;
    private boolean isDownload;
    /**
     * size and price are strings, stored and returned exactly as given, with no numeric form.
     */
    private String size;
    private String price;
    private String purchaseSku;
    private int sortNumber;
    private long unlockTime;
    private long syncTime;
    /**
     * fontBannerHash and fontHash are set independently, and either may be null.
     */
    private String fontBannerHash;
    private String fontHash;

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

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public int getExampleSum() {
        return exampleSum;
    }

    public void setExampleSum(int exampleSum) {
        this.exampleSum = exampleSum;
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

    public boolean getIsUnlocked() {
        return isUnlocked;
    }

    public void setIsUnlocked(boolean isUnlocked) {
        this.isUnlocked = isUnlocked;
    }

    public boolean getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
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

    public String getFontBannerHash() {
        return fontBannerHash;
    }

    public void setFontBannerHash(String fontBannerHash) {
        this.fontBannerHash = fontBannerHash;
    }

    public String getFontHash() {
        return fontHash;
    }

    public void setFontHash(String fontHash) {
        this.fontHash = fontHash;
    }
}
