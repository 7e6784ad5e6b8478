package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for a parcel of the Google Mobile Ads SDK (zzyx); it holds no fields.
 */
public class zzyx extends AbstractSafeParcelable {
    public static final StubParcelCreator<zzyx> CREATOR = new StubParcelCreator<>(zzyx::new, zzyx[]::new);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        StubParcelCreator.writeEmpty(out);
    }
}
