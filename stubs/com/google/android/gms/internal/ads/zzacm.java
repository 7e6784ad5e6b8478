package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for a parcel of the Google Mobile Ads SDK (zzacm); it holds no fields.
 */
public class zzacm extends AbstractSafeParcelable {
    public static final StubParcelCreator<zzacm> CREATOR = new StubParcelCreator<>(zzacm::new, zzacm[]::new);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        StubParcelCreator.writeEmpty(out);
    }
}
