package photo.collage.app.model;

import photo.text.ui.GradientData;

/**
 * One entry of the collage background list. type: 1 colour, 2 built-in picture, 3 gradient,
 * 4 picture file (downloaded package or the photo), 5 the default white. A group entry opens the
 * list under its groupKey; a back entry (the arrow) returns to the top list.
 */
public class BackgroundItem {
    /**
     * The colour (types 1, 5) or the drawable (type 2, groups, back arrow).
     */
    public int value;
    public int type;
    public boolean isBack;
    public boolean tiled;
    public boolean isGroup;
    public String groupKey;
    public String imagePath;
    public boolean isFlat;
    public boolean isNeedVip;
    public boolean isAllowUnlock;
    public boolean isUnlocked;
    public boolean isSelected;
    public GradientData gradient;

    public BackgroundItem(int value) {
        this.value = value;
        this.type = 1;
    }

    public BackgroundItem(int resId, boolean tiled) {
        this.value = resId;
        this.tiled = tiled;
        this.type = 2;
    }

    public BackgroundItem(int value, Boolean isBack, int type) {
        this.value = value;
        this.isBack = isBack;
        this.type = type;
    }
}
