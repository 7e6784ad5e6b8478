/*
 * Parcelable creator that rebuilds a zzys from a SafeParcel-encoded parcel with 23 numbered
 * fields. Each field begins with a header carrying its id and size, and the loop reads fields in
 * whatever order they were written until the object's end. Once all fields are read, their values
 * go to the zzys constructor in id order. Any field absent from the parcel keeps its default: null
 * for objects, 0 for numbers and false for flags.
 */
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
        // Reads the object header and returns the position where this object's data ends; the loop
        // stops there, so data past this object is not consumed.
        int validateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        // Bundles come from ids 3, 13 and 14.
        Bundle bundle = null;
        // String lists come from ids 5, 15 and 22.
        ArrayList<String> stringList = null;
        // Strings come from ids 9, 12, 16, 17 and 21, and are named in that order.
        String firstString = null;
        // Nested parcelables come from ids 10, 11 and 19, each read with its own type's CREATOR.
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
        // Only id 2 holds a long; it stays 0 when absent.
        long longValue = 0L;
        // Ints come from ids 1, 4, 7, 20 and 23, and are named in that order.
        int firstInt = 0;
        int secondInt = 0;
        // Flags come from ids 6, 8 and 18 and default to false.
        boolean firstFlag = false;
        int thirdInt = 0;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        int fourthInt = 0;
        int fifthInt = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            // The full header int is kept because each reader needs it to find the field's size.
            int readInt = parcel.readInt();
            // Casting to char keeps only the low 16 bits, the field id; e.g. a header for id 9
            // selects case 9 whatever its upper bits hold.
            switch ((char) readInt) {
                case 1:
                    firstInt = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    longValue = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 3:
                    bundle = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createBundle(parcel, readInt);
                    break;
                case 4:
                    secondInt = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    stringList = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createStringList(parcel, readInt);
                    break;
                case 6:
                    firstFlag = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 7:
                    thirdInt = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 8:
                    secondFlag = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 9:
                    firstString = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readInt);
                    break;
                case 10:
                    adtParcel = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, readInt, zzadt.CREATOR);
                    break;
                case 11:
                    // Location is read with the platform's own Location.CREATOR.
                    location = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, readInt, Location.CREATOR);
                    break;
                case 12:
                    secondString = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readInt);
                    break;
                case 13:
                    secondBundle = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createBundle(parcel, readInt);
                    break;
                case 14:
                    thirdBundle = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createBundle(parcel, readInt);
                    break;
                case 15:
                    secondStringList = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createStringList(parcel, readInt);
                    break;
                case 16:
                    thirdString = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readInt);
                    break;
                case 17:
                    fourthString = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readInt);
                    break;
                case 18:
                    thirdFlag = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 19:
                    ykParcel = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, readInt, zzyk.CREATOR);
                    break;
                case 20:
                    fourthInt = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 21:
                    fifthString = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readInt);
                    break;
                case 22:
                    thirdStringList = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createStringList(parcel, readInt);
                    break;
                case 23:
                    fifthInt = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readInt);
                    break;
                // Unknown ids are skipped by their stated size, so a parcel carrying extra fields
                // can still be read.
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if reading stopped anywhere but the recorded end position.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments follow field ids 1 to 23, not the order the locals were declared in; swapping
        // two would silently mix up values of the same type, such as the five strings or three
        // bundles.
        return new zzys(firstInt, longValue, bundle, secondInt, stringList, firstFlag, thirdInt, secondFlag, firstString,
                adtParcel, location, secondString, secondBundle, thirdBundle, secondStringList, thirdString, fourthString,
                thirdFlag, ykParcel, fourthInt, fifthString, thirdStringList, fifthInt);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzys[size];
    }
}
