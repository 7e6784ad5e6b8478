package com.google.android.gms.internal.ads;

/**
 * Stand-in for a parcel of the Google Mobile Ads SDK (zzdzr), built by the app's mo1; it keeps
 * none of the values it is built from.
 */
public class zzdzr {

    public zzdzr(int number, String first, String second) {
    }
}
