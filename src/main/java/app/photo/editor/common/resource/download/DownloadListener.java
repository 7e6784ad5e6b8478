package app.photo.editor.common.resource.download;

/**
 * Reports a resource download: already there, failed, or done (with its path, whether it needs
 * VIP and whether it is new).
 */
public interface DownloadListener {
    void onExist(String path);

    void onFail(String path);

    void onDownload(String path, boolean isVip, boolean isNew);
}
