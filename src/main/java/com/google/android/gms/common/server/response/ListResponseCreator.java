package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.zak;
import com.google.android.gms.common.server.response.zal;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ListResponseCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new zak[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
        ArrayList<zal> entries = null;
        String linkedTo = null;
        int versionCode = 0;
        while (in.dataPosition() < validateObjectHeader) {
            int readInt = in.readInt();
            char field = (char) readInt;
            switch (field) {
                case '\u0001':
                    versionCode = SafeParcelReader.readInt(in, readInt);
                    break;
                case '\u0002':
                    entries = SafeParcelReader.createTypedList(in, readInt, zal.CREATOR);
                    break;
                case '\u0003':
                    linkedTo = SafeParcelReader.createString(in, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, validateObjectHeader);

        return new zak(versionCode, entries, linkedTo);
    }
}
