package app.media.download.listener;

/**
 * Reports a font file download: already there, progress in percent, saved, or failed.
 */
public interface FontDownloadCallback {
    void onExist(String path);

    void onDownload(String url, String path);

    void onProgress(int progress);

    void onFail();
}
