package h.d.b.a.g.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzdzr;

public final class mo1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = h.d.b.a.c.a.validateObjectHeader(parcel);
        int number = 0;
        String first = null;
        String second = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c == 1) {
                number = h.d.b.a.c.a.readInt(parcel, readInt);
            } else if (c == 2) {
                first = h.d.b.a.c.a.createString(parcel, readInt);
            } else if (c != 3) {
                h.d.b.a.c.a.skipUnknownField(parcel, readInt);
            } else {
                second = h.d.b.a.c.a.createString(parcel, readInt);
            }
        }
        h.d.b.a.c.a.ensureAtEnd(parcel, validateObjectHeader);
        return new zzdzr(number, first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzdzr[size];
    }
}
