package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for a parcel of the Google Mobile Ads SDK (zzyk); it holds no fields.
 */
public class zzyk extends AbstractSafeParcelable {
    public static final StubParcelCreator<zzyk> CREATOR = new StubParcelCreator<>(zzyk::new, zzyk[]::new);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        StubParcelCreator.writeEmpty(out);
    }
}
