package app.photo.editor.bean;

/**
 * A mixer background: type -1 picks one from the gallery, 0 is a bundled picture (resId), and 1
 * a downloaded one (path). needVip backgrounds are saved by VIP users only.
 */
public class MixerBgItem {
    public int type;
    public int resId;
    public String path;
    public boolean needVip;

    public MixerBgItem(int type, String path, boolean needVip) {
        this.type = type;
        this.path = path;
        this.needVip = needVip;
    }
}
