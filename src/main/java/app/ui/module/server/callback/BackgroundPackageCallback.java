package app.ui.module.server.callback;

import com.lormevik.photocollage.module.server.response.ResponseBackgroundPackage;

import java.util.List;

/**
 * The server's background package list, on the main thread.
 */
public interface BackgroundPackageCallback {
    void onSuccess(List<ResponseBackgroundPackage> packages);

    void onFail();
}
