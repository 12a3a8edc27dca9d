/*
 * Parcelable creator that rebuilds a DoregistrationParameter from a Parcel by passing the Parcel
 * and a zero byte to its package-level constructor, and allocates typed arrays.
 */
package ru.pelraro.auth;

import android.os.Parcel;
import android.os.Parcelable;

final class DoregistrationParameterCreator implements Parcelable.Creator<DoregistrationParameter> {
    @Override
    public final DoregistrationParameter createFromParcel(Parcel source) {
        return new DoregistrationParameter(source, (byte)0);
    }

    @Override
    public final DoregistrationParameter[] newArray(int size) {
        return new DoregistrationParameter[size];
    }
}
