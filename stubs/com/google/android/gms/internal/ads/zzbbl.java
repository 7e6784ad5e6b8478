package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for a parcel of the Google Mobile Ads SDK (zzbbl); it holds no fields.
 */
public class zzbbl extends AbstractSafeParcelable {
    public static final StubParcelCreator<zzbbl> CREATOR = new StubParcelCreator<>(zzbbl::new, zzbbl[]::new);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        StubParcelCreator.writeEmpty(out);
    }
}
