package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zak;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SafeParcelResponseCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new SafeParcelResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
        int dataPosition = in.dataPosition();
        zak fieldMappingDictionary = null;
        Parcel parcelHeader = null;
        int versionCode = 0;
        while (dataPosition < validateObjectHeader) {
            int readInt = in.readInt();
            char field = (char) readInt;
            switch (field) {
                case '\u0001':
                    versionCode = SafeParcelReader.readInt(in, readInt);
                    break;
                case '\u0002':
                    parcelHeader = SafeParcelReader.createParcel(in, readInt);
                    break;
                case '\u0003':
                    fieldMappingDictionary = SafeParcelReader.createParcelable(in, readInt, zak.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, readInt);
                    break;
            }
            dataPosition = in.dataPosition();
        }
        SafeParcelReader.ensureAtEnd(in, validateObjectHeader);

        return new SafeParcelResponse(versionCode, parcelHeader, fieldMappingDictionary);
    }
}
