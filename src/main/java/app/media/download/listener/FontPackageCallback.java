package app.media.download.listener;

import com.lormevik.photocollage.module.server.response.ResponseFontPackage;

import java.util.List;

/**
 * The server's font package list, on the main thread.
 */
public interface FontPackageCallback {
    void onSuccess(List<ResponseFontPackage> fontPackages);

    void onFail();
}
