package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TypedListResponseCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new zal[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
        int dataPosition = in.dataPosition();
        String str = null;
        ArrayList<zam> arrayList = null;
        int versionCode = 0;
        while (dataPosition < validateObjectHeader) {
            int readInt = in.readInt();
            char field = (char) readInt;
            switch (field) {
                case '\u0001':
                    versionCode = SafeParcelReader.readInt(in, readInt);
                    break;
                case '\u0002':
                    str = SafeParcelReader.createString(in, readInt);
                    break;
                case '\u0003':
                    arrayList = SafeParcelReader.createTypedList(in, readInt, zam.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, readInt);
                    break;
            }
            dataPosition = in.dataPosition();
        }
        SafeParcelReader.ensureAtEnd(in, validateObjectHeader);
        return new zal(versionCode, str, arrayList);
    }
}
