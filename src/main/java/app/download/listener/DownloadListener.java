package app.download.listener;

/**
 * Reports each file of a package download: saved (its path), already there, or failed.
 */
public interface DownloadListener {
    void onDownload(String path);

    default void onExist(String path) {
    }

    void onFail(String path);
}
