package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FieldCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new FastJsonResponse.Field[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
        zaa converter = null;
        String str = null;
        String str2 = null;
        int version = 0;
        int typeIn = 0;
        boolean typeInArray = false;
        int typeOut = 0;
        boolean typeOutArray = false;
        int safeParcelFieldId = 0;
        while (in.dataPosition() < validateObjectHeader) {
            int readInt = in.readInt();
            switch ((char) readInt) {
                case '\u0001':
                    version = SafeParcelReader.readInt(in, readInt);
                    break;
                case '\u0002':
                    typeIn = SafeParcelReader.readInt(in, readInt);
                    break;
                case '\u0003':
                    typeInArray = SafeParcelReader.readBoolean(in, readInt);
                    break;
                case '\u0004':
                    typeOut = SafeParcelReader.readInt(in, readInt);
                    break;
                case '\u0005':
                    typeOutArray = SafeParcelReader.readBoolean(in, readInt);
                    break;
                case '\u0006':
                    str = SafeParcelReader.createString(in, readInt);
                    break;
                case '\u0007':
                    safeParcelFieldId = SafeParcelReader.readInt(in, readInt);
                    break;
                case '\b':
                    str2 = SafeParcelReader.createString(in, readInt);
                    break;
                case '\t':
                    converter = SafeParcelReader.createParcelable(in, readInt, zaa.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, validateObjectHeader);

        return new FastJsonResponse.Field<>(version, typeIn, typeInArray, typeOut, typeOutArray, str, safeParcelFieldId, str2, converter);
    }
}
