/*
 * Rebuilds a zzavj object from a Parcel in the SafeParcelable layout. In that layout the payload
 * is a run of fields, and each field starts with a header int that carries a numeric id and a byte
 * length. createFromParcel first validates the outer object header to learn where the payload
 * ends. It then loops over the field headers, dispatches on each id to the matching
 * SafeParcelReader read, and stores the value in a local. Fields that never appear keep their
 * zero, false or null defaults, and ids with no case are skipped by length. Once the end offset is
 * reached exactly, all the locals go to the zzavj constructor in one call.
 */
package h.d.b.a.g.a;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzacm;
import com.google.android.gms.internal.ads.zzagx;
import com.google.android.gms.internal.ads.zzamq;
import com.google.android.gms.internal.ads.zzavj;
import com.google.android.gms.internal.ads.zzbbl;
import com.google.android.gms.internal.ads.zzys;
import com.google.android.gms.internal.ads.zzyx;

import java.util.ArrayList;

/**
 * The class has no fields, so every call builds its result only from the Parcel passed in, and one
 * instance can serve any number of reads.
 */
public final class mh implements Parcelable.Creator {
    /**
     * Reads one zzavj starting at the parcel's current position. On success the position sits at
     * the end of that object's payload, so a caller reading more values from the same parcel
     * continues right after it.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader reads the outer header and returns the absolute offset where this
        // object's payload ends. The loop below stops at that offset, so data that follows this
        // object in the parcel is never consumed.
        int validateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        // Each local holds the value a field gets when the parcel omits it: 0 for numbers, false
        // for flags, and null for objects, strings, lists and bundles. A parcel that carries only
        // field 1 therefore yields a zzavj whose other values are all these defaults.
        long longField25 = 0L;
        long longField31 = 0L;
        int intField1 = 0;
        Bundle bundleField2 = null;
        zzys parcelableField3 = null;
        zzyx parcelableField4 = null;
        String stringField5 = null;
        ApplicationInfo applicationInfo = null;
        PackageInfo packageInfo = null;
        String stringField8 = null;
        String stringField9 = null;
        String stringField10 = null;
        zzbbl parcelableField11 = null;
        Bundle bundleField12 = null;
        int intField13 = 0;
        ArrayList<String> stringListField14 = null;
        Bundle bundleField15 = null;
        boolean booleanField16 = false;
        // No local exists for ids 17, 22 to 24, 32, 38 and 62. Data under those ids reaches the
        // default branch and is skipped.
        int intField18 = 0;
        int intField19 = 0;
        float floatField20 = 0.0f;
        String stringField21 = null;
        String stringField26 = null;
        ArrayList<String> stringListField27 = null;
        String stringField28 = null;
        zzagx parcelableField29 = null;
        ArrayList<String> stringListField30 = null;
        String stringField33 = null;
        float floatField34 = 0.0f;
        boolean booleanField40 = false;
        int intField35 = 0;
        int intField36 = 0;
        boolean booleanField37 = false;
        String stringField39 = null;
        String stringField41 = null;
        boolean booleanField42 = false;
        int intField43 = 0;
        Bundle bundleField44 = null;
        String stringField45 = null;
        zzacm parcelableField46 = null;
        boolean booleanField47 = false;
        Bundle bundleField48 = null;
        String stringField49 = null;
        String stringField50 = null;
        String stringField51 = null;
        boolean booleanField52 = false;
        ArrayList<Integer> integerListField53 = null;
        String stringField54 = null;
        ArrayList<String> stringListField55 = null;
        int intField56 = 0;
        boolean booleanField57 = false;
        boolean booleanField58 = false;
        boolean booleanField59 = false;
        ArrayList<String> stringListField60 = null;
        String stringField61 = null;
        zzamq parcelableField63 = null;
        String stringField64 = null;
        Bundle bundleField65 = null;
        // A position, not a field count, drives the loop, so fields may arrive in any order and
        // any of them may be absent. Each case must move the position past exactly its own field,
        // so that the next readInt lands on a header.
        while (parcel.dataPosition() < validateObjectHeader) {
            // The same header value goes to each reader, which takes the field's byte length from
            // it. A fixed-width reader whose expected size disagrees with the header throws rather
            // than misreading into the next field.
            int readHeader = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) readHeader) {
                // If an id occurs twice in the parcel, the later read simply overwrites the
                // earlier value in its local.
                case 1:
                    intField1 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    // createBundle returns null for a field of size 0, so such a field leaves the
                    // same null as an absent one.
                    bundleField2 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createBundle(parcel, readHeader);
                    break;
                case 3:
                    // A nested parcelable is rebuilt through its type's own CREATOR, which reads
                    // from this same parcel. The reader then sets the position to the end of the
                    // field's declared size, so the nested object cannot shift where the next
                    // header is read.
                    parcelableField3 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, readHeader, zzys.CREATOR);
                    break;
                case 4:
                    parcelableField4 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, readHeader, zzyx.CREATOR);
                    break;
                case 5:
                    // createString returns null for a zero-size field, so an absent string and a
                    // zero-size string field both end up null.
                    stringField5 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    // ApplicationInfo and PackageInfo are rebuilt as new objects through their
                    // framework CREATORs, from the bytes inside this field.
                    applicationInfo = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, readHeader, ApplicationInfo.CREATOR);
                    break;
                case 7:
                    packageInfo = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, readHeader, PackageInfo.CREATOR);
                    break;
                case 8:
                    stringField8 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    stringField9 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 10:
                    stringField10 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 11:
                    parcelableField11 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, readHeader, zzbbl.CREATOR);
                    break;
                case 12:
                    bundleField12 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createBundle(parcel, readHeader);
                    break;
                case 13:
                    intField13 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 14:
                    // createStringList yields null for a zero-size field. Otherwise it yields a
                    // new ArrayList holding the strings in the order they were written.
                    stringListField14 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 15:
                    bundleField15 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createBundle(parcel, readHeader);
                    break;
                case 16:
                    // readBoolean reads an int-sized value and treats any non-zero value as true.
                    booleanField16 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 18:
                    intField18 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 19:
                    intField19 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 20:
                    // Float and long fields are fixed-width reads of 4 and 8 bytes. A header whose
                    // size does not match that width makes the reader throw.
                    floatField20 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 21:
                    stringField21 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 25:
                    longField25 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 26:
                    stringField26 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 27:
                    stringListField27 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 28:
                    stringField28 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 29:
                    parcelableField29 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, readHeader, zzagx.CREATOR);
                    break;
                case 30:
                    stringListField30 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 31:
                    longField31 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 33:
                    stringField33 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 34:
                    floatField34 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readFloat(parcel, readHeader);
                    break;
                case 35:
                    intField35 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 36:
                    intField36 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 37:
                    booleanField37 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 39:
                    stringField39 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 40:
                    booleanField40 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 41:
                    stringField41 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 42:
                    booleanField42 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 43:
                    intField43 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 44:
                    bundleField44 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createBundle(parcel, readHeader);
                    break;
                case 45:
                    stringField45 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 46:
                    parcelableField46 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, readHeader, zzacm.CREATOR);
                    break;
                case 47:
                    booleanField47 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 48:
                    bundleField48 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createBundle(parcel, readHeader);
                    break;
                case 49:
                    stringField49 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 50:
                    stringField50 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 51:
                    stringField51 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 52:
                    booleanField52 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                // Field 53, a list of Integer values, is decoded by hand here instead of through a
                // SafeParcelReader helper. The braces keep readSize and dataPosition scoped to
                // this case.
                case 53: {
                    // readSize returns the number of payload bytes that follow this header, and it
                    // leaves the position at the start of that payload.
                    int readSize = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readSize(parcel, readHeader);
                    // The payload start is saved so the position can be set from it later,
                    // whatever number of bytes the loop below ends up consuming.
                    int dataPosition = parcel.dataPosition();
                    // A zero-size field means no list was written, so the result is null rather
                    // than an empty list. Nothing is consumed, and the position already sits at
                    // the end of the zero-length payload.
                    if (readSize == 0) {
                        integerListField53 = null;
                        break;
                    } else {
                        integerListField53 = new ArrayList<>();
                        // The payload begins with an int element count, followed by one int per
                        // element.
                        int count = parcel.readInt();
                        // Each element is boxed and appended in the order it was written, so list
                        // order matches the parcel.
                        for (int index = 0; index < count; index++) {
                            integerListField53.add(Integer.valueOf(parcel.readInt()));
                        }
                        // Jumping to start plus size lands exactly on the next header. For
                        // example, a list of 2 ints has a 12-byte payload: 4 bytes for the count
                        // and 8 for the elements. If the payload starts at offset 100, the reads
                        // end at 112, and the position is set to 100 + 12 = 112.
                        parcel.setDataPosition(dataPosition + readSize);
                        break;
                    }
                }
                case 54:
                    stringField54 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 55:
                    stringListField55 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 56:
                    intField56 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 57:
                    booleanField57 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 58:
                    booleanField58 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 59:
                    booleanField59 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 60:
                    stringListField60 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 61:
                    stringField61 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 63:
                    parcelableField63 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, readHeader, zzamq.CREATOR);
                    break;
                case 64:
                    stringField64 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 65:
                    bundleField65 = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createBundle(parcel, readHeader);
                    break;
                // Any id without a case is skipped using the length in its header. This tolerates
                // unknown fields and keeps the loop aligned on the next header.
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Confirms that the position is exactly at the end offset from the object header. If the
        // field reads did not finish there, this throws instead of returning a partly read object.
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // The arguments follow zzavj's constructor parameter order, which differs from field id
        // order: booleanField40 comes right after floatField34. Swapping two arguments of the same
        // type would still compile, so check each position against the constructor when editing
        // this call.
        return new zzavj(intField1, bundleField2, parcelableField3, parcelableField4, stringField5, applicationInfo,
                packageInfo, stringField8, stringField9, stringField10, parcelableField11, bundleField12, intField13,
                stringListField14, bundleField15, booleanField16, intField18, intField19, floatField20, stringField21,
                longField25, stringField26, stringListField27, stringField28, parcelableField29, stringListField30,
                longField31, stringField33, floatField34, booleanField40, intField35, intField36, booleanField37,
                stringField39, stringField41, booleanField42, intField43, bundleField44, stringField45,
                parcelableField46, booleanField47, bundleField48, stringField49, stringField50, stringField51,
                booleanField52, integerListField53, stringField54, stringListField55, intField56, booleanField57,
                booleanField58, booleanField59, stringListField60, stringField61, parcelableField63, stringField64,
                bundleField65);
    }

    /**
     * Part of the Parcelable.Creator contract. It returns a zzavj array of the requested length
     * with every slot null, for use when a parcel holds an array of these objects.
     */
    @Override
    public final Object[] newArray(int i) {
        return new zzavj[i];
    }
}
