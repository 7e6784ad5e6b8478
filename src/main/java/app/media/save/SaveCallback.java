package app.media.save;

/**
 * Result of saving an edited picture: the saved file path (or content uri when isUri), or a
 * failure code and message.
 */
public interface SaveCallback {
    void onSaveSuccess(String path, boolean isUri);

    void onSaveFail(int code, String message);
}
