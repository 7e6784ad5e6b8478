/*
 * Adapts a Volley error callback to a ResultFuture: each VolleyError that reaches onErrorResponse
 * is handed unchanged to the future's setError.
 */
package ads.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import ads.render.ResultFuture;

public final class ResponseForwarder implements Response.ErrorListener {
    public final ResultFuture forwarder;

    public ResponseForwarder(ResultFuture forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.forwarder.setError(error);
    }
}
