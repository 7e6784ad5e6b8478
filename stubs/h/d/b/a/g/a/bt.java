package h.d.b.a.g.a;

import com.google.android.gms.internal.ads.zzbbl;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (bt): a module holding a parcel.
 */
public class bt {
    public zzbbl a;
}
