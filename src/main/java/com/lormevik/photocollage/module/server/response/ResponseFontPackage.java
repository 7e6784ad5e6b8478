/*
 * Plain mutable holder for one font package. Each field has a matching getter and setter that
 * store and return the value unchanged, with no validation. Unset Strings read as null, unset ints
 * as 0 and unset booleans as false.
 */
package com.lormevik.photocollage.module.server.response;

/**
 * Server response item: one font package of the server list (JSON fields named like the properties).
 */
public class ResponseFontPackage {

    private String id;
    private String name;
    private String shopTitle;
    private String showText;
    /**
     * The two path Strings and the two hash Strings are separate fields; setting one never touches
     * its partner.
     */
    private String bannerPath;
    private String fontPath;
    private int exampleSum;
    /**
     * Each boolean's setter drops the "is" of its field while the getter keeps it: setNeedVip and
     * isNeedVip() both work on isNeedVip, and the same holds for isAllowBuy and isAllowUnlock.
     */
    private boolean isNeedVip;
    private boolean isAllowBuy;
    private boolean isAllowUnlock;
    /**
     * size and price are Strings, so they keep whatever text the server sent; any sum or
     * comparison has to parse them first, and an unset one is null, not zero.
     */
    private String size;
    private String price;
    private String purchaseSku;
    /**
     * An int that defaults to 0, so items whose value was never set all read as 0.
     */
    private int sortNumber;
    private String fontBannerHash;
    private String fontHash;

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
