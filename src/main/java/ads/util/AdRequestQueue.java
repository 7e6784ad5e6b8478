/*
 * Sends HTTP requests through one Volley RequestQueue that every instance in the process shares.
 * The first constructor call creates and starts that queue, choosing the cache location and size
 * from the CACHE_DIR_ENABLED flag. sendRequest wraps a request around a ResponseFuture, may log
 * it, enqueues it and returns the future at once. It relies on the constructor having set
 * requestQueue.
 */
package ads.util;

import android.content.Context;

import ads.render.AdConfig;
import ads.render.AdFlags;
import ads.render.AsyncResult;
import com.android.volley.AuthFailureError;
import ads.render.CacheDirSupplier;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import ads.render.NetworkLogger;
import ads.render.NetworkRequestEvent;
import com.android.volley.RequestQueue;

import logging.AdLogger;

import java.io.File;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdRequestQueue {

    public static final Object LOCK = new Object();
    public static RequestQueue requestQueue;

    public AdRequestQueue(Context context) {
        // Using the application context keeps the static queue, which lives as long as the
        // process, from holding on to an activity context.
        if (context.getApplicationContext() != null)
            context = context.getApplicationContext();
        synchronized (LOCK) {
            // Only the first construction configures the queue; later ones reuse it even if the
            // flag has changed since.
            if (requestQueue == null) {
                AdFlags.initialize(context);
                if (AdConfig.INSTANCE.flags.get(AdFlags.CACHE_DIR_ENABLED).booleanValue()) {
                    ContextNetwork httpStack = new ContextNetwork(context, new HurlStack());
                    File file = new File(context.getCacheDir(), "admob_volley");
                    // The cache lives in cacheDir/admob_volley with a cap of 20971520 bytes (20
                    // MiB), and the queue runs 4 network threads; start() runs before the queue is
                    // published.
                    RequestQueue queue = new RequestQueue(new DiskBasedCache(file, 20971520), httpStack, 4);
                    queue.start();
                    requestQueue = queue;
                } else {
                    BasicNetwork httpStack = new BasicNetwork(new HurlStack());
                    Context applicationContext = context.getApplicationContext();
                    CacheDirSupplier cache = new CacheDirSupplier(applicationContext);
                    // Same setup, but the cache directory comes from CacheDirSupplier and the cap
                    // is 5242880 bytes (5 MiB).
                    RequestQueue queue = new RequestQueue(new DiskBasedCache(cache, 5242880), httpStack, 4);
                    queue.start();
                    requestQueue = queue;
                }
            }
        }
    }

    public final AsyncResult<String> sendRequest(int i, String str, Map<String, String> map, byte[] bArr) {
        ResponseFuture<String> future = new ResponseFuture<>();
        RequestFailureHandler failureHandler = new RequestFailureHandler(str, future);
        NetworkLogger networkLogger = new NetworkLogger(null);
        HttpRequest request = new HttpRequest(i, str, future, failureHandler, bArr, map, networkLogger);
        if (NetworkLogger.isEnabled()) {
            // getHeaders may throw AuthFailureError; the exception is logged at info level and the
            // request is still enqueued below.
            try {
                Map<String, String> headers = request.getHeaders();
                byte[] loggedBody = null;
                byte[] requestBody = request.body;
                if (requestBody != null)
                    loggedBody = requestBody;
                if (NetworkLogger.isEnabled())
                    networkLogger.log("onNetworkRequest", new NetworkRequestEvent(str, "GET", headers, loggedBody));
            } catch (AuthFailureError e) {
                AdLogger.logInfo(e.getMessage());
            }
        }
        // Returns without waiting; the future completes when Volley delivers a response or when
        // RequestFailureHandler, which holds the same future, reports a failure.
        requestQueue.add(request);
        return future;
    }
}
