/*
 * Issues a Volley GET whose raw NetworkResponse is delivered to a ResultFuture, optionally logging
 * the request, status, headers and body. Errors reach the same future through the
 * ResponseForwarder passed to the superclass, so the future completes through either setResult or
 * setError.
 */
package ads.util;

import com.android.volley.Cache;
import ads.render.NetworkErrorEvent;
import ads.render.NetworkLogger;
import ads.render.NetworkRequestEvent;
import com.android.volley.NetworkResponse;
import ads.render.NetworkResponseBodyEvent;
import ads.render.NetworkResponseEvent;
import com.android.volley.Response;
import ads.render.ResultFuture;

import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;
import java.util.Objects;

public final class NetworkRequest extends com.android.volley.Request {
    public final ResultFuture<NetworkResponse> listener;
    public final NetworkLogger logger;

    public NetworkRequest(String str, Map<String, String> map, ResultFuture<NetworkResponse> future) {
        // Method 0 is Volley's Request.Method.GET.
        super(0, str, new ResponseForwarder(future));
        this.listener = future;
        this.logger = new NetworkLogger(null);
        NetworkLogger networkLogger = this.logger;
        if (NetworkLogger.isEnabled()) {
            networkLogger.log("onNetworkRequest", new NetworkRequestEvent(str, "GET", null, null));
        }
    }

    @Override
    public final Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The cache entry is derived from the response headers, so Volley's cache can keep the raw
        // response according to them.
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        return Response.success(response, cacheEntry);
    }

    @Override
    public final void deliverResponse(Object obj) {
        NetworkResponse response = (NetworkResponse) obj;
        NetworkLogger networkLogger = this.logger;
        Map<String, String> map = response.headers;
        int statusCode = response.statusCode;
        Objects.requireNonNull(networkLogger);
        if (NetworkLogger.isEnabled()) {
            networkLogger.log("onNetworkResponse", new NetworkResponseEvent(statusCode, map));
            // A status outside 200 to 299 logs an extra error event: a 404 logs both events, while
            // a 204 logs only the response.
            if (statusCode < 200 || statusCode >= 300) {
                networkLogger.log("onNetworkRequestError", new NetworkErrorEvent(null));
            }
        }
        NetworkLogger bodyLogger = this.logger;
        byte[] body = response.data;
        if (NetworkLogger.isEnabled() && body != null) {
            bodyLogger.log("onNetworkResponseBody", new NetworkResponseBodyEvent(body));
        }
        // The result is set for every status, non-2xx included, so whoever reads the future must
        // check statusCode.
        this.listener.setResult(response);
    }
}
