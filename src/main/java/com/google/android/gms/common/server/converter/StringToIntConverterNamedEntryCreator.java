package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringToIntConverterNamedEntryCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new StringToIntConverter.zaa[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
        int dataPosition = in.dataPosition();
        String name = null;
        int versionCode = 0;
        int value = 0;
        while (dataPosition < validateObjectHeader) {
            int readInt = in.readInt();
            char field = (char) readInt;
            switch (field) {
                case '\u0001':
                    versionCode = SafeParcelReader.readInt(in, readInt);
                    break;
                case '\u0002':
                    name = SafeParcelReader.createString(in, readInt);
                    break;
                case '\u0003':
                    value = SafeParcelReader.readInt(in, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, readInt);
                    break;
            }
            dataPosition = in.dataPosition();
        }
        SafeParcelReader.ensureAtEnd(in, validateObjectHeader);

        return new StringToIntConverter.zaa(versionCode, name, value);
    }
}
