/*
 * Parcelable creator that rebuilds a zzdzr from a SafeParcel-encoded parcel holding one int and
 * two strings, reading field by field until the object ends.
 */
package h.d.b.a.g.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzdzr;

public final class mo1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends, which bounds the read loop.
        int validateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int number = 0;
        String first = null;
        String second = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The field id sits in the low 16 bits of the header, so casting to char extracts it;
            // the full int still goes to each reader so it can find the field size.
            char c = (char) readInt;
            if (c == 1) {
                number = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readInt);
            } else if (c == 2) {
                first = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readInt);
            } else if (c != 3) {
                com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                second = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readInt);
            }
        }
        // Throws if reading stopped anywhere but the recorded end position.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzdzr(number, first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzdzr[size];
    }
}
