package com.google.android.gms.internal.ads;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for a parcel of the Google Mobile Ads SDK (zzadt); it holds no fields.
 */
public class zzadt extends AbstractSafeParcelable {
    public static final StubParcelCreator<zzadt> CREATOR = new StubParcelCreator<>(zzadt::new, zzadt[]::new);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        StubParcelCreator.writeEmpty(out);
    }
}
