package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringToIntConverterEntryCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new zaa[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
        int dataPosition = in.dataPosition();
        StringToIntConverter entry = null;
        int versionCode = 0;
        while (dataPosition < validateObjectHeader) {
            int readInt = in.readInt();
            char field = (char) readInt;
            switch (field) {
                case '\u0001':
                    versionCode = SafeParcelReader.readInt(in, readInt);
                    break;
                case '\u0002':
                    entry = SafeParcelReader.createParcelable(in, readInt, StringToIntConverter.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, readInt);
                    break;
            }
            dataPosition = in.dataPosition();
        }
        SafeParcelReader.ensureAtEnd(in, validateObjectHeader);

        return new zaa(versionCode, entry);
    }
}
