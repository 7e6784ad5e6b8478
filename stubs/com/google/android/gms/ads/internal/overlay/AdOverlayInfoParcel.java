package com.google.android.gms.ads.internal.overlay;

import android.os.IBinder;

import com.google.android.gms.ads.internal.zzj;
import com.google.android.gms.internal.ads.zzbbl;

/**
 * Stand-in for the Google Mobile Ads SDK's AdOverlayInfoParcel, built by the app's
 * AdOverlayInfoParcelCreator; it keeps none of the values it is built from.
 */
public class AdOverlayInfoParcel {

    public AdOverlayInfoParcel(zzc mainParcel, IBinder binder1, IBinder binder2, IBinder binder3, IBinder binder4,
                               String string1, boolean flag, String string2, IBinder binder5, int int1, int int2,
                               String string3, zzbbl stateParcel, String string4, zzj extraParcel, IBinder binder6,
                               String string5, IBinder binder7, IBinder binder8, IBinder binder9, IBinder binder10,
                               String string6, String string7) {
    }
}
