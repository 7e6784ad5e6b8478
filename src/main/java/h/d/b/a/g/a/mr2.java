package h.d.b.a.g.a;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzadt;
import com.google.android.gms.internal.ads.zzyk;
import com.google.android.gms.internal.ads.zzys;

import java.util.ArrayList;

public final class mr2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = h.d.b.a.c.a.validateObjectHeader(parcel);
        Bundle bundle = null;
        ArrayList<String> stringList = null;
        String firstString = null;
        zzadt adtParcel = null;
        Location location = null;
        String secondString = null;
        Bundle secondBundle = null;
        Bundle thirdBundle = null;
        ArrayList<String> secondStringList = null;
        String thirdString = null;
        String fourthString = null;
        zzyk ykParcel = null;
        String fifthString = null;
        ArrayList<String> thirdStringList = null;
        long longValue = 0L;
        int firstInt = 0;
        int secondInt = 0;
        boolean firstFlag = false;
        int thirdInt = 0;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        int fourthInt = 0;
        int fifthInt = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    firstInt = h.d.b.a.c.a.readInt(parcel, readInt);
                    break;
                case 2:
                    longValue = h.d.b.a.c.a.readLong(parcel, readInt);
                    break;
                case 3:
                    bundle = h.d.b.a.c.a.createBundle(parcel, readInt);
                    break;
                case 4:
                    secondInt = h.d.b.a.c.a.readInt(parcel, readInt);
                    break;
                case 5:
                    stringList = h.d.b.a.c.a.createStringList(parcel, readInt);
                    break;
                case 6:
                    firstFlag = h.d.b.a.c.a.readBoolean(parcel, readInt);
                    break;
                case 7:
                    thirdInt = h.d.b.a.c.a.readInt(parcel, readInt);
                    break;
                case 8:
                    secondFlag = h.d.b.a.c.a.readBoolean(parcel, readInt);
                    break;
                case 9:
                    firstString = h.d.b.a.c.a.createString(parcel, readInt);
                    break;
                case 10:
                    adtParcel = h.d.b.a.c.a.createParcelable(parcel, readInt, zzadt.CREATOR);
                    break;
                case 11:
                    location = h.d.b.a.c.a.createParcelable(parcel, readInt, Location.CREATOR);
                    break;
                case 12:
                    secondString = h.d.b.a.c.a.createString(parcel, readInt);
                    break;
                case 13:
                    secondBundle = h.d.b.a.c.a.createBundle(parcel, readInt);
                    break;
                case 14:
                    thirdBundle = h.d.b.a.c.a.createBundle(parcel, readInt);
                    break;
                case 15:
                    secondStringList = h.d.b.a.c.a.createStringList(parcel, readInt);
                    break;
                case 16:
                    thirdString = h.d.b.a.c.a.createString(parcel, readInt);
                    break;
                case 17:
                    fourthString = h.d.b.a.c.a.createString(parcel, readInt);
                    break;
                case 18:
                    thirdFlag = h.d.b.a.c.a.readBoolean(parcel, readInt);
                    break;
                case 19:
                    ykParcel = h.d.b.a.c.a.createParcelable(parcel, readInt, zzyk.CREATOR);
                    break;
                case 20:
                    fourthInt = h.d.b.a.c.a.readInt(parcel, readInt);
                    break;
                case 21:
                    fifthString = h.d.b.a.c.a.createString(parcel, readInt);
                    break;
                case 22:
                    thirdStringList = h.d.b.a.c.a.createStringList(parcel, readInt);
                    break;
                case 23:
                    fifthInt = h.d.b.a.c.a.readInt(parcel, readInt);
                    break;
                default:
                    h.d.b.a.c.a.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        h.d.b.a.c.a.ensureAtEnd(parcel, validateObjectHeader);
        return new zzys(firstInt, longValue, bundle, secondInt, stringList, firstFlag, thirdInt, secondFlag, firstString,
                adtParcel, location, secondString, secondBundle, thirdBundle, secondStringList, thirdString, fourthString,
                thirdFlag, ykParcel, fourthInt, fifthString, thirdStringList, fifthInt);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzys[size];
    }
}
