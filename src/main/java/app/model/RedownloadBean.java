package app.model;

/**
 * A banner that failed and is being fetched again, and how many times so far.
 */
public class RedownloadBean {
    private String pgId;
    private String url;
    private int count;

    public RedownloadBean(String pgId, String url) {
        this.pgId = pgId;
        this.url = url;
    }

    public String getPgId() {
        return pgId;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
