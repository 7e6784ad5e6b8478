package app.download.listener;

/**
 * Reports a banner download: the saved file, or the failure, with the package id, banner path and
 * hash it was asked for.
 */
public interface DownloadResultListener {
    void onFinish(String pgId, String bannerPath, String hash, String savedFile);

    void onFail(String pgId, String bannerPath, String hash);
}
