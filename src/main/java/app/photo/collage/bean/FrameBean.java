package app.photo.collage.bean;

import java.io.Serializable;

/**
 * One photo frame of the frame lists. It is handed from FrameSelectActivity to FrameEditActivity
 * in the extra_frame_bean extra, so it is Serializable.
 */
public class FrameBean implements Serializable {
    /**
     * 1 is a frame file on disk (packagePath is a file path); 0 is a frame in the app's assets
     * (packagePath is an asset path).
     */
    public int type;
    public String packagePath;
    /**
     * The frame id of its PHOTO_FRAME_PACKAGE_INFO row.
     */
    public String packageId;
    public boolean vipOnly;
    /**
     * Unlocked by a rewarded ad within the last 24 hours.
     */
    public boolean unlocked;
    /**
     * A VIP frame that may be unlocked by watching a rewarded ad.
     */
    public boolean isAdFree;
    /**
     * The frame sits on a blank background whose colour can be changed.
     */
    public boolean colorable;
    /**
     * Editor and collage frames (FrameScrollLayout): a drawable id for type 0 (-1 with type 3 is
     * "no frame"), and the draw items of a type 4 frame.
     */
    public int resId;
    public app.model.BackgroundStyle frameDrawItemBean;
    /**
     * Editor frames: a frame bundled with the app, and a frame that counts as VIP content when the
     * photo is saved (see EditImageActivity.isVipRequired).
     */
    public boolean localResource;
    public boolean showNoDefaultBlackImg;
}
