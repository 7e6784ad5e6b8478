package com.google.android.gms.ads.internal.overlay;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.ads.StubParcelCreator;

/**
 * Stand-in for a parcel of the Google Mobile Ads SDK (zzc); it holds no fields.
 */
public class zzc extends AbstractSafeParcelable {
    public static final StubParcelCreator<zzc> CREATOR = new StubParcelCreator<>(zzc::new, zzc[]::new);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        StubParcelCreator.writeEmpty(out);
    }
}
