package h.d.b.a.g.a;

import java.util.Map;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (oq): a video cache that sends events.
 */
public class oq {

    // The stand-in has no listeners to send the event to
    public static void a(oq owner, Map event) {
    }
}
