package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringToIntConverterCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new StringToIntConverter[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
        int dataPosition = in.dataPosition();
        ArrayList<StringToIntConverter.zaa> entries = null;
        int versionCode = 0;
        while (dataPosition < validateObjectHeader) {
            int readInt = in.readInt();
            char field = (char) readInt;
            switch (field) {
                case '\u0001':
                    versionCode = SafeParcelReader.readInt(in, readInt);
                    break;
                case '\u0002':
                    entries = SafeParcelReader.createTypedList(in, readInt, StringToIntConverter.zaa.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, readInt);
                    break;
            }
            dataPosition = in.dataPosition();
        }
        SafeParcelReader.ensureAtEnd(in, validateObjectHeader);

        return new StringToIntConverter(versionCode, entries);
    }
}
