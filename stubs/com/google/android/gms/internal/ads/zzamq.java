package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for a parcel of the Google Mobile Ads SDK (zzamq); it holds no fields.
 */
public class zzamq extends AbstractSafeParcelable {
    public static final StubParcelCreator<zzamq> CREATOR = new StubParcelCreator<>(zzamq::new, zzamq[]::new);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        StubParcelCreator.writeEmpty(out);
    }
}
