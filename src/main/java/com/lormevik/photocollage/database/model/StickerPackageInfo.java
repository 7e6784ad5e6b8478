/*
 * Holds the data for one sticker package: identity, display name, image paths, example image list,
 * purchase and unlock flags, layout column counts, price and SKU, ordering and time stamps.
 * Instances are filled through the full constructor or the setters and read through the getters,
 * with no checks or conversions in between. For Android parceling, CREATOR builds an instance with
 * the Parcel constructor. That constructor reads a nullable id marker, then strings, four flag
 * bytes, ints and longs in one fixed order, and anything producing this type's parcel must match
 * that order exactly.
 */
package com.lormevik.photocollage.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Every field is private and mutable, and no method validates a value, so a negative column count
 * or an empty price string is kept as given.
 */
public class StickerPackageInfo implements Parcelable {

    /**
     * ID
     */
    private Long id;
    /**
     * 贴纸ID
     */
    private String pgId;
    /**
     * 贴纸名称
     */
    private String name;
    /**
     * banner路径
     */
    private String bannerPath;
    /**
     * icon路径
     */
    private String iconPath;
    /**
     * 例图路径
     */
    private List<String> examplePaths;
    /**
     * 是否需要VIP
     */
    private boolean isNeedVip;
    /**
     * 是否允许解锁
     */
    private boolean isAllowUnlock;
    /**
     * 是否允许购买
     */
    private boolean isAllowBuy;
    /**
     * 下载状态
     */
    private boolean isDownload;
    /**
     * 背景色
     */
    private String backgroundColor;
    /**
     * 显示列数
     */
    private int columnInShop;
    /**
     * 详情显示列数
     */
    private int columnInLayout;
    /**
     * 当前贴纸包含数量
     */
    private int stickerSum;
    /**
     * 贴纸包价格
     */
    private String price;
    /**
     * 商品编号
     */
    private String purchaseSku;
    /**
     * 排序号
     */
    private int sortNumber;
    /**
     * 创建时间
     */
    private long createDate;
    /**
     * 更新时间
     */
    private long updateDate;
    /**
     * 解锁时间
     */
    private long unlockTime;
    /**
     * 同步时间戳
     */
    private long syncTime;
    /**
     * 贴纸banner hash值
     */
    private String stickerBannerHash;

    /**
     * Leaves id, all strings and examplePaths null, each flag false and every number 0 until the
     * setters assign them.
     */
    public StickerPackageInfo() {
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public int getColumnInLayout() {
        return columnInLayout;
    }

    public int getColumnInShop() {
        return columnInShop;
    }

    public long getCreateDate() {
        return createDate;
    }

    /**
     * Returns the list object held in the field itself, so changes a caller makes through it are
     * seen by this instance too.
     */
    public List<String> getExamplePaths() {
        return examplePaths;
    }

    public String getIconPath() {
        return iconPath;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsAllowBuy() {
        return isAllowBuy;
    }

    public boolean getIsAllowUnlock() {
        return isAllowUnlock;
    }

    public boolean getIsDownload() {
        return isDownload;
    }

    public boolean getIsNeedVip() {
        return isNeedVip;
    }

    public String getName() {
        return name;
    }

    public String getPgId() {
        return pgId;
    }

    /**
     * Price is kept as text, so no numeric formatting or rounding happens here.
     */
    public String getPrice() {
        return price;
    }

    public String getPurchaseSku() {
        return purchaseSku;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public String getStickerBannerHash() {
        return stickerBannerHash;
    }

    public int getStickerSum() {
        return stickerSum;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public void setColumnInLayout(int columnInLayout) {
        this.columnInLayout = columnInLayout;
    }

    public void setColumnInShop(int columnInShop) {
        this.columnInShop = columnInShop;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setExamplePaths(List<String> examplePaths) {
        this.examplePaths = examplePaths;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsAllowBuy(boolean isAllowBuy) {
        this.isAllowBuy = isAllowBuy;
    }

    public void setIsAllowUnlock(boolean isAllowUnlock) {
        this.isAllowUnlock = isAllowUnlock;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public void setIsNeedVip(boolean isNeedVip) {
        this.isNeedVip = isNeedVip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPurchaseSku(String purchaseSku) {
        this.purchaseSku = purchaseSku;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setStickerBannerHash(String stickerBannerHash) {
        this.stickerBannerHash = stickerBannerHash;
    }

    public void setStickerSum(int stickerSum) {
        this.stickerSum = stickerSum;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public int describeContents() {
        // Returns 0 since the fields hold no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    /**
     * Reads a marker byte and then the remaining values in a fixed sequence. Each read consumes
     * the next bytes, so one missing or extra read shifts every value after it.
     */
    public StickerPackageInfo(Parcel in) {
        // A 0 marker means no id was written and no long follows. For any other marker, the next
        // long (say 7) becomes the id.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        pgId = in.readString();
        name = in.readString();
        iconPath = in.readString();
        bannerPath = in.readString();
        // The four flags arrive as need-VIP, allow-buy, download and allow-unlock, which is not
        // the order of their field declarations. Each nonzero byte reads as true.
        isNeedVip = in.readByte() != 0;
        isAllowBuy = in.readByte() != 0;
        isDownload = in.readByte() != 0;
        isAllowUnlock = in.readByte() != 0;
        // The colour string sits between the flag bytes and the int block, so the parcel must
        // carry it at exactly this point.
        backgroundColor = in.readString();
        // The four ints come in the order columnInShop, columnInLayout, stickerSum and sortNumber.
        // Price and purchaseSku are read only after them.
        columnInShop = in.readInt();
        columnInLayout = in.readInt();
        stickerSum = in.readInt();
        sortNumber = in.readInt();
        price = in.readString();
        purchaseSku = in.readString();
        // The closing longs are createDate, updateDate and syncTime, followed by the banner hash
        // string as the last value.
        createDate = in.readLong();
        updateDate = in.readLong();
        syncTime = in.readLong();
        stickerBannerHash = in.readString();
    }

    /**
     * Android finds this public static field by its exact name when unparceling. createFromParcel
     * delegates to the Parcel constructor, and newArray returns a null-filled array of the
     * requested size.
     */
    public static final Creator<StickerPackageInfo> CREATOR = new Creator<StickerPackageInfo>() {
        @Override
        public StickerPackageInfo createFromParcel(Parcel in) {
            return new StickerPackageInfo(in);
        }

        @Override
        public StickerPackageInfo[] newArray(int size) {
            return new StickerPackageInfo[size];
        }
    };

    /**
     * Parameters run isNeedVip, isAllowBuy, isAllowUnlock, isDownload, which differs from the
     * parcel's flag order, so callers passing arguments by position must follow this signature.
     */
    public StickerPackageInfo(Long id, String pgId, String name, String bannerPath, String iconPath,
                              List<String> examplePaths, boolean isNeedVip, boolean isAllowBuy, boolean isAllowUnlock, boolean isDownload, String backgroundColor,
                              int columnInShop, int columnInLayout, int stickerSum, String price, String purchaseSku, int sortNumber, long createDate,
                              long updateDate, long unlockTime, long syncTime, String stickerBannerHash) {
        this.id = id;
        this.pgId = pgId;
        this.name = name;
        this.bannerPath = bannerPath;
        this.iconPath = iconPath;
        // Stores the caller's list reference as given, so later changes to that list show up in
        // this object.
        this.examplePaths = examplePaths;
        this.isNeedVip = isNeedVip;
        this.isAllowBuy = isAllowBuy;
        this.isAllowUnlock = isAllowUnlock;
        this.isDownload = isDownload;
        this.backgroundColor = backgroundColor;
        this.columnInShop = columnInShop;
        this.columnInLayout = columnInLayout;
        this.stickerSum = stickerSum;
        this.price = price;
        this.purchaseSku = purchaseSku;
        this.sortNumber = sortNumber;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.unlockTime = unlockTime;
        this.syncTime = syncTime;
        this.stickerBannerHash = stickerBannerHash;
    }
}
