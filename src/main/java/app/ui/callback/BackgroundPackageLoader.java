/*
 * Stores the server's list of background packages through the manager in dbPackageHolder, then
 * downloads the backgrounds of each received package whose id matches a stored package. The work
 * runs on an RxJava io thread inside a one-shot observable. Its single TRUE value is observed on
 * the main thread and dropped by IgnoreResultConsumer. Both holders are Kotlin ObjectRef cells
 * that are read only when the observable runs, so it uses whatever they hold at that moment.
 */
package app.ui.callback;

import com.lormevik.photocollage.activity.CollagePhotoActivity;
import com.lormevik.photocollage.database.model.BackgroundPackageInfo;
import com.lormevik.photocollage.module.server.response.ResponseBackgroundPackage;

import java.util.List;

import app.db.manager.BackgroundPackageManager;
import app.ui.module.server.ResourceDownloader;
import app.ui.module.server.callback.BackgroundPackageCallback;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class BackgroundPackageLoader implements BackgroundPackageCallback {
    public final CollagePhotoActivity activity;
    /**
     * Cell whose element must be a BackgroundPackageManager when the work runs; it is cast without
     * a check.
     */
    public final Ref.ObjectRef dbPackageHolder;
    /**
     * Cell whose element must be a ResourceDownloader; it is read again for each matched package.
     */
    public final Ref.ObjectRef serverPackageHolder;

    public BackgroundPackageLoader(CollagePhotoActivity activity, Ref.ObjectRef dbPackageHolder, Ref.ObjectRef serverPackageHolder) {
        this.activity = activity;
        this.dbPackageHolder = dbPackageHolder;
        this.serverPackageHolder = serverPackageHolder;
    }

    @Override
    public void onSuccess(List<ResponseBackgroundPackage> packages) {
        // Once the activity is destroyed, a late server reply is dropped without storing or
        // downloading anything.
        if (!this.activity.destroyed) {
            // A null or empty list also ends here, and the stored packages stay as they were.
            if (!(packages == null || packages.size() == 0)) {
                ObservableOnSubscribe<Boolean> onSubscribe = new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) {
                        ((BackgroundPackageManager) dbPackageHolder.element).setBackgroundPackages(packages);
                        BackgroundPackageManager dbService = (BackgroundPackageManager) dbPackageHolder.element;
                        // This is read after setBackgroundPackages, so the matching sees the store
                        // as that call left it.
                        Iterable<?> allBackgroundPackages = dbService.getAllBackgroundPackages();
                        // Download the backgrounds of every received package that is already stored locally
                        for (ResponseBackgroundPackage responsePackage : packages) {
                            BackgroundPackageInfo matched = null;
                            for (Object item : allBackgroundPackages) {
                                BackgroundPackageInfo info = (BackgroundPackageInfo) item;
                                // Intrinsics.areEqual compares the ids in a null-safe way, and the
                                // first stored package with an equal id wins. Example: received
                                // ids A and B with stored ids A and C, so only A is downloaded.
                                if (Intrinsics.areEqual(info.getPgId(), responsePackage.getId())) {
                                    matched = info;
                                    break;
                                }
                            }
                            if (matched != null) {
                                ResourceDownloader serverService = (ResourceDownloader) serverPackageHolder.element;
                                BackgroundPackageManager downloadDbService = (BackgroundPackageManager) dbPackageHolder.element;
                                serverService.downloadBackgrounds(matched.getPgId(), matched.getName(), false, new CollageDownloadCallback(activity, matched, downloadDbService));
                            }
                        }
                        emitter.onNext(Boolean.TRUE);
                    }
                };
                ObservableCreate<Boolean> observable = new ObservableCreate<>(onSubscribe);
                // The subscribe call is what runs the block, and subscribeOn keeps the database
                // work and the loop off the main thread.
                observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(IgnoreResultConsumer.INSTANCE);
            }
        }
    }

    /**
     * A failed request changes nothing.
     */
    @Override
    public void onFail() {
    }
}
