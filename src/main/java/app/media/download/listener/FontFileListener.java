package app.media.download.listener;

/**
 * Reports each file of a font's example download: the saved path, or the failed file.
 */
public interface FontFileListener {
    void onDownload(String path);

    void onFail(String path);
}
