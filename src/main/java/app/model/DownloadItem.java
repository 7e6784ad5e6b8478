package app.model;

/**
 * A package being downloaded in a shop list, and its progress (0-100).
 */
public class DownloadItem {
    private String pgId;
    private int progress;

    public String getPgId() {
        return pgId;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
