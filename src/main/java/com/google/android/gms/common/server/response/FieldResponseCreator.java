package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.zam;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FieldResponseCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new zam[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
        String str = null;
        FastJsonResponse.Field field = null;
        int version = 0;
        while (in.dataPosition() < validateObjectHeader) {
            int readInt = in.readInt();
            switch ((char) readInt) {
                case '\u0001':
                    version = SafeParcelReader.readInt(in, readInt);
                    break;
                case '\u0002':
                    str = SafeParcelReader.createString(in, readInt);
                    break;
                case '\u0003':
                    field = SafeParcelReader.createParcelable(in, readInt, FastJsonResponse.Field.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, validateObjectHeader);

        return new zam(version, str, field);
    }
}
