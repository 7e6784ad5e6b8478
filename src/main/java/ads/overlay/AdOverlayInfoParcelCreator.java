/*
 * Rebuilds an AdOverlayInfoParcel from a SafeParcel-encoded Parcel, acting as the
 * Parcelable.Creator used when such a parcel is unmarshalled. createFromParcel reads the object
 * header to learn where the object ends. It then loops over tagged fields, switching on each field
 * id to the matching SafeParcelReader call and keeping the value in a local. Fields may arrive in
 * any order: an id that never appears leaves its local at null, false or 0, and unknown ids are
 * skipped. After ensureAtEnd checks the final position, the 23 locals go to the
 * AdOverlayInfoParcel constructor.
 */
package ads.overlay;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.zzj;
import com.google.android.gms.internal.ads.zzbbl;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdOverlayInfoParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned int is the position where this object's data ends, so the loop below stops
        // there and never reads bytes that follow it in the parcel.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Each starting value here is what the constructor receives when the matching field id is
        // absent from the parcel.
        zzc mainParcel = null;
        IBinder readIBinder = null;
        IBinder readIBinder2 = null;
        IBinder readIBinder3 = null;
        IBinder readIBinder4 = null;
        String createString = null;
        String createString2 = null;
        IBinder readIBinder5 = null;
        String createString3 = null;
        zzbbl stateParcel = null;
        String createString4 = null;
        zzj extraParcel = null;
        IBinder readIBinder6 = null;
        String createString5 = null;
        IBinder readIBinder7 = null;
        IBinder readIBinder8 = null;
        IBinder readIBinder9 = null;
        IBinder readIBinder10 = null;
        String createString6 = null;
        String createString7 = null;
        boolean z = false;
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            // Each field starts with a header int; the char cast keeps its low 16 bits, which are
            // the field id, while the whole header goes to the readers, which take the field size
            // from it.
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 2:
                    mainParcel = SafeParcelReader.createParcelable(parcel, readInt, zzc.CREATOR);
                    break;
                case 3:
                    readIBinder = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 4:
                    readIBinder2 = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 5:
                    readIBinder3 = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 6:
                    readIBinder4 = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 7:
                    createString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 8:
                    z = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 9:
                    createString2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 10:
                    readIBinder5 = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 11:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 12:
                    i2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 13:
                    createString3 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 14:
                    stateParcel = SafeParcelReader.createParcelable(parcel, readInt, zzbbl.CREATOR);
                    break;
                // Id 15 has no case, so, like any other unlisted id, it reaches default and is
                // skipped.
                case 16:
                    createString4 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 17:
                    extraParcel = SafeParcelReader.createParcelable(parcel, readInt, zzj.CREATOR);
                    break;
                case 18:
                    readIBinder6 = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 19:
                    createString5 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 20:
                    readIBinder7 = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 21:
                    readIBinder8 = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 22:
                    readIBinder9 = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 23:
                    readIBinder10 = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 24:
                    createString6 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 25:
                    createString7 = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Skipping advances past the field by its size, which keeps the loop aligned
                    // on the next header; for example, a field with id 26 is passed over and the
                    // remaining fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws unless the reads stopped exactly at the end position, so a field whose size
        // disagrees with its content fails here instead of producing a half-read object.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments follow ascending field id, 2 through 25 with 15 absent, so a new field needs a
        // case, a local and a constructor argument in the matching position.
        return new AdOverlayInfoParcel(mainParcel, readIBinder, readIBinder2, readIBinder3, readIBinder4, createString, z, createString2, readIBinder5, i, i2, createString3, stateParcel, createString4, extraParcel, readIBinder6, createString5, readIBinder7, readIBinder8, readIBinder9, readIBinder10, createString6, createString7);
    }

    @Override
    public final Object[] newArray(int i) {
        // Parcelable.Creator needs this to build typed arrays; all i slots start as null.
        return new AdOverlayInfoParcel[i];
    }
}
