package com.google.android.gms.ads.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.ads.StubParcelCreator;

/**
 * Stand-in for a parcel of the Google Mobile Ads SDK (zzj); it holds no fields.
 */
public class zzj extends AbstractSafeParcelable {
    public static final StubParcelCreator<zzj> CREATOR = new StubParcelCreator<>(zzj::new, zzj[]::new);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        StubParcelCreator.writeEmpty(out);
    }
}
