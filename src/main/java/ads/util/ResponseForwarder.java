package ads.util;

import ads.render.RequestError;
import ads.render.RequestErrorListener;
import ads.render.ResultFuture;

/**
 * Passes every request error on to the wrapped future's setError.
 */
public final class ResponseForwarder implements RequestErrorListener {
    public final ResultFuture forwarder;

    public ResponseForwarder(ResultFuture forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public final void onError(RequestError error) {
        this.forwarder.setError(error);
    }
}
