/*
 * Parcelable base holding an optional "error" object read from JSON, which it writes first in the
 * parcel. Subclasses must call super in both their parcel constructor and writeToParcel before
 * handling their own fields, so that the read order matches the write order.
 */
package com.raldevio.android.core.napi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class ErrorableParcelable implements Parcelable
{
    @Expose
    @SerializedName("error")
    private RaldevioError mError;

    public ErrorableParcelable()
    {
        // no-op
    }

    /**
     * Reads the error back first, mirroring writeToParcel; a null error written there comes back
     * as null.
     */
    protected ErrorableParcelable(final Parcel source)
    {
        mError = source.readParcelable(RaldevioError.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeParcelable(mError, flags);
    }

    public boolean hasError() {
        return mError != null;
    }
}
