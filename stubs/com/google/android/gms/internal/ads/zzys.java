package com.google.android.gms.internal.ads;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;

import h.d.b.a.g.a.mr2;

/**
 * Stand-in for a parcel of the Google Mobile Ads SDK (zzys), read by the app's mr2; it keeps none
 * of the values it is built from.
 */
public class zzys extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzys> CREATOR = new mr2();

    public zzys(int firstInt, long longValue, Bundle bundle, int secondInt, ArrayList<String> stringList,
                boolean firstFlag, int thirdInt, boolean secondFlag, String firstString, zzadt adtParcel,
                Location location, String secondString, Bundle secondBundle, Bundle thirdBundle,
                ArrayList<String> secondStringList, String thirdString, String fourthString, boolean thirdFlag,
                zzyk ykParcel, int fourthInt, String fifthString, ArrayList<String> thirdStringList, int fifthInt) {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        StubParcelCreator.writeEmpty(out);
    }
}
