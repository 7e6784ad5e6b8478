/*
 * zza takes the view, creates an en future over it, passes it a ts starting with 5 when
 * renderer.a.b is non-null and 4 otherwise, and attaches an rh0 listener holding the future. It
 * then sends the stored JSON as renderVideo and returns the future.
 */
package h.d.b.a.g.a;

import java.util.Objects;

import org.json.JSONObject;

public final class mh0 implements as1 {
    public final yh0 a;
    public final JSONObject b;

    public mh0(yh0 renderer, JSONObject json) {
        this.a = renderer;
        this.b = json;
    }

    @Override
    public final us1 zza(Object obj) {
        yh0 renderer = this.a;
        JSONObject json = this.b;
        gr adView = (gr) obj;
        Objects.requireNonNull(renderer);
        en future = new en(adView);
        adView.zzaf(renderer.a.b != null ? new ts(5, 0, 0) : new ts(4, 0, 0));
        rs viewClient = adView.zzR();
        rh0 listener = new rh0(renderer, adView, future);
        nr client = (nr) viewClient;
        // The listener is installed before the message is sent, so it is already in place for any
        // reply.
        client.k_2 = listener;
        adView.zzr("google.afma.nativeAds.renderVideo", json);
        return future;
    }
}
