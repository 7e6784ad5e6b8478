package ads.render;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the Google Mobile Ads SDK's settable future: completes with a result or an error.
 */
public class ResultFuture<T> extends CompletableFuture<T> {

    public void setResult(T result) {
        complete(result);
    }

    public void setError(Throwable error) {
        completeExceptionally(error);
    }
}
