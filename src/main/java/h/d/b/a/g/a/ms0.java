/*
 * Callable that waits for two futures, stores an rs0 in the owner's i map under a key taken from
 * the first future's zh result, and returns that key's bytes as a stream.
 */
package h.d.b.a.g.a;

import java.io.ByteArrayInputStream;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class ms0 implements Callable {
    public final us0 e;
    public final us1 f;
    public final us1 g;

    public ms0(us0 owner, us1 infoFuture, us1 jsonFuture) {
        this.e = owner;
        this.f = infoFuture;
        this.g = jsonFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        us0 owner = this.e;
        Future infoFuture = this.f;
        Future jsonFuture = this.g;
        Objects.requireNonNull(owner);
        // get blocks until the future completes and rethrows a failure as ExecutionException; the
        // first future is read twice, and yields the same result both times.
        String key = ((zh) infoFuture.get()).i;
        JSONObject json = (JSONObject) jsonFuture.get();
        owner.i.put(key, new rs0((zh) infoFuture.get(), json));
        return new ByteArrayInputStream(key.getBytes(kp1.a));
    }
}
