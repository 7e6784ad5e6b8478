/*
 * Unchecked error for malformed parcel data, appending the parcel's read position and size to the
 * message.
 */
package parcel.error;

import android.os.Parcel;

import androidx.annotation.RecentlyNonNull;

public class ParcelFormatException extends RuntimeException {
    public ParcelFormatException(final @RecentlyNonNull String message, final @RecentlyNonNull Parcel parcel) {
        // The 41 spare chars fit both fixed labels (19) plus two ints of up to 11 chars each.
        super(
                new StringBuilder(String.valueOf(message).length() + 41)
                        .append(message)
                        .append(" Parcel: pos=")
                        .append(parcel.dataPosition())
                        .append(" size=")
                        .append(parcel.dataSize())
                        .toString()
        );
    }
}
