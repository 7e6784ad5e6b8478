package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for a parcel of the Google Mobile Ads SDK (zzagx); it holds no fields.
 */
public class zzagx extends AbstractSafeParcelable {
    public static final StubParcelCreator<zzagx> CREATOR = new StubParcelCreator<>(zzagx::new, zzagx[]::new);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        StubParcelCreator.writeEmpty(out);
    }
}
