/*
 * Holds the data for one photo frame package (identity, package name, five flags, counts, path,
 * ordering, time stamps and hash) and lets it move between Android components as a Parcelable.
 * Values come in through the full constructor or the setters and go out through the getters.
 * writeToParcel and the Parcel constructor encode and decode the same fields in one fixed order,
 * and CREATOR hands the Parcel constructor to the framework. Any new field must be written and
 * read at the same position in both methods, or every later value is decoded from the wrong bytes.
 */
package com.lormevik.photocollage.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoFramePackageInfo implements Parcelable {

    /**
     * ID
     */
    private Long id;
    /**
     * 相框ID
     */
    private String frameId;
    /**
     * 包名
     */
    private String pgName;
    /**
     * 是否是碎片图片
     */
    private boolean isFragment;
    /**
     * 是否需要VIP
     */
    private boolean isNeedVip;
    /**
     * 是否允许解锁
     */
    private boolean isAllowUnlock;
    /**
     * Carried as the fourth of the five flag bytes in the parcel, between isAllowUnlock and
     * isBlankBg.
     */
    private boolean isFrameAble;
    /**
     * 是否空白背景
     */
    private boolean isBlankBg;
    /**
     * 相框数量
     */
    private int frameSum;
    /**
     * 相框图片路径
     */
    private String framePath;
    /**
     * 排序号
     */
    private int sortNumber;
    /**
     * 解锁时间
     */
    private long unlockTime;
    /**
     * 同步时间戳
     */
    private long syncTime;
    /**
     * 相框hash值
     */
    private String photoFrameHash;

    /**
     * Leaves id and every String null, each flag false and every number 0 until the setters assign
     * them.
     */
    public PhotoFramePackageInfo() {
    }

    public String getFrameId() {
        return frameId;
    }

    public String getFramePath() {
        return framePath;
    }

    public int getFrameSum() {
        return frameSum;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsAllowUnlock() {
        return isAllowUnlock;
    }

    public boolean getIsBlankBg() {
        return isBlankBg;
    }

    public boolean getIsFragment() {
        return isFragment;
    }

    public boolean getIsFrameAble() {
        return isFrameAble;
    }

    public boolean getIsNeedVip() {
        return isNeedVip;
    }

    public String getPgName() {
        return pgName;
    }

    public String getPhotoFrameHash() {
        return photoFrameHash;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public void setFramePath(String framePath) {
        this.framePath = framePath;
    }

    public void setFrameSum(int frameSum) {
        this.frameSum = frameSum;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsAllowUnlock(boolean isAllowUnlock) {
        this.isAllowUnlock = isAllowUnlock;
    }

    public void setIsBlankBg(boolean isBlankBg) {
        this.isBlankBg = isBlankBg;
    }

    public void setIsFragment(boolean isFragment) {
        this.isFragment = isFragment;
    }

    public void setIsFrameAble(boolean isFrameAble) {
        this.isFrameAble = isFrameAble;
    }

    public void setIsNeedVip(boolean isNeedVip) {
        this.isNeedVip = isNeedVip;
    }

    public void setPgName(String pgName) {
        this.pgName = pgName;
    }

    public void setPhotoFrameHash(String photoFrameHash) {
        this.photoFrameHash = photoFrameHash;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor or other special
        // object that the parcel must flag.
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A nullable Long cannot be written directly, so a marker byte comes first. For id 42 the
        // parcel gets byte 1 and then long 42, while a null id takes only the single 0 byte and no
        // long.
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(id);
        }
        parcel.writeString(frameId);
        parcel.writeString(pgName);
        // The flags go out in this order, not in field declaration order. The Parcel constructor
        // reads them back in the same order, so swapping two lines here without swapping them
        // there would exchange their values.
        parcel.writeByte((byte) (isNeedVip ? 1 : 0));
        parcel.writeByte((byte) (isFragment ? 1 : 0));
        parcel.writeByte((byte) (isAllowUnlock ? 1 : 0));
        parcel.writeByte((byte) (isFrameAble ? 1 : 0));
        parcel.writeByte((byte) (isBlankBg ? 1 : 0));
        parcel.writeInt(frameSum);
        parcel.writeString(framePath);
        parcel.writeInt(sortNumber);
        parcel.writeLong(unlockTime);
        parcel.writeLong(syncTime);
        parcel.writeString(photoFrameHash);
    }

    /**
     * Reads in a fixed order, and anything written for this class must match it. First comes a
     * presence byte, followed by the id long only if that byte is nonzero. Then frameId and
     * pgName, five flag bytes, frameSum, framePath, sortNumber, unlockTime, syncTime and
     * photoFrameHash.
     */
    public PhotoFramePackageInfo(Parcel in) {
        // Any nonzero marker, not just the 1 that writeToParcel emits, means a long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        frameId = in.readString();
        pgName = in.readString();
        // Each flag byte becomes true for any nonzero value, so a written 1 reads back as true and
        // a 0 as false.
        isNeedVip = in.readByte() != 0;
        isFragment = in.readByte() != 0;
        isAllowUnlock = in.readByte() != 0;
        isFrameAble = in.readByte() != 0;
        isBlankBg = in.readByte() != 0;
        frameSum = in.readInt();
        framePath = in.readString();
        sortNumber = in.readInt();
        unlockTime = in.readLong();
        syncTime = in.readLong();
        photoFrameHash = in.readString();
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when it rebuilds the
     * object from a Parcel. createFromParcel only delegates to the Parcel constructor.
     */
    public static final Creator<PhotoFramePackageInfo> CREATOR = new Creator<PhotoFramePackageInfo>() {
        @Override
        public PhotoFramePackageInfo createFromParcel(Parcel in) {
            return new PhotoFramePackageInfo(in);
        }

        @Override
        public PhotoFramePackageInfo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null, for the framework to
            // fill.
            return new PhotoFramePackageInfo[size];
        }
    };

    /**
     * Takes isFragment before isNeedVip, the reverse of their order in the parcel, so callers
     * passing arguments by position must follow this signature rather than the parcel layout.
     */
    public PhotoFramePackageInfo(Long id, String frameId, String pgName, boolean isFragment, boolean isNeedVip,
                                 boolean isAllowUnlock, boolean isFrameAble, boolean isBlankBg, int frameSum, String framePath, int sortNumber,
                                 long unlockTime, long syncTime, String photoFrameHash) {
        this.id = id;
        this.frameId = frameId;
        this.pgName = pgName;
        this.isFragment = isFragment;
        this.isNeedVip = isNeedVip;
        this.isAllowUnlock = isAllowUnlock;
        this.isFrameAble = isFrameAble;
        this.isBlankBg = isBlankBg;
        this.frameSum = frameSum;
        this.framePath = framePath;
        this.sortNumber = sortNumber;
        this.unlockTime = unlockTime;
        this.syncTime = syncTime;
        this.photoFrameHash = photoFrameHash;
    }
}
