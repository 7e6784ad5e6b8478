package h.d.b.a.g.a;

import android.content.Context;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (er0): made from a context; keeps nothing.
 */
public class er0 {

    public er0(Context context) {
    }
}
