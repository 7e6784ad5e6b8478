/*
 * Matches the SDK class only in its constructor signature; unlike the SDK's zzavj, which is a
 * SafeParcelable with a CREATOR, this class is not Parcelable and cannot go through a Parcel.
 */
package com.google.android.gms.internal.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for a parcel of the Google Mobile Ads SDK (zzavj), built by the app's mh; it keeps none
 * of the values it is built from.
 */
public class zzavj {

    public zzavj(int intField1, Bundle bundleField2, zzys parcelableField3, zzyx parcelableField4, String stringField5,
                 ApplicationInfo applicationInfo, PackageInfo packageInfo, String stringField8, String stringField9,
                 String stringField10, zzbbl parcelableField11, Bundle bundleField12, int intField13,
                 ArrayList<String> stringListField14, Bundle bundleField15, boolean booleanField16, int intField18,
                 int intField19, float floatField20, String stringField21, long longField25, String stringField26,
                 ArrayList<String> stringListField27, String stringField28, zzagx parcelableField29,
                 ArrayList<String> stringListField30, long longField31, String stringField33, float floatField34,
                 boolean booleanField40, int intField35, int intField36, boolean booleanField37, String stringField39,
                 String stringField41, boolean booleanField42, int intField43, Bundle bundleField44,
                 String stringField45, zzacm parcelableField46, boolean booleanField47, Bundle bundleField48,
                 String stringField49, String stringField50, String stringField51, boolean booleanField52,
                 ArrayList<Integer> integerListField53, String stringField54, ArrayList<String> stringListField55,
                 int intField56, boolean booleanField57, boolean booleanField58, boolean booleanField59,
                 ArrayList<String> stringListField60, String stringField61, zzamq parcelableField63,
                 String stringField64, Bundle bundleField65) {
    }
}
