package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * Reader of the stand-in parcels of the Google Mobile Ads SDK, which hold no fields: it skips the
 * object's fields and makes an empty one.
 */
public final class StubParcelCreator<T> implements Parcelable.Creator<T> {
    private final Supplier<T> factory;
    private final IntFunction<T[]> arrayFactory;

    public StubParcelCreator(Supplier<T> factory, IntFunction<T[]> arrayFactory) {
        this.factory = factory;
        this.arrayFactory = arrayFactory;
    }

    // Writes an object with no fields, as the reader expects
    public static void writeEmpty(Parcel out) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }

    @Override
    public T createFromParcel(Parcel in) {
        in.setDataPosition(SafeParcelReader.validateObjectHeader(in));
        return factory.get();
    }

    @Override
    public T[] newArray(int size) {
        return arrayFactory.apply(size);
    }
}
