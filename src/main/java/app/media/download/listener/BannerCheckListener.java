package app.media.download.listener;

/**
 * Reports a font banner download: the saved file, or the failure.
 */
public interface BannerCheckListener {
    void onFinish(String pgId, String bannerPath, String savedFile, String hash);

    void onFail(String pgId, String bannerPath, String hash);
}
