/*
 * Holds child and senior age lists from JSON and parcels them. Each array is written as a flag
 * byte, and the array follows only when it has entries. On read, a flag of 1 restores the array
 * and anything else gives an empty array.
 */
package com.raldevio.android.core.napi.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchInfoPassengerAges implements Parcelable {

    @SerializedName("child_ages")
    @Expose
    private int[] mChildAges;

    @SerializedName("senior_ages")
    @Expose
    private int[] mSeniorAges;

    protected SearchInfoPassengerAges(Parcel in) {
        // A flag of 1 means an int array follows. Otherwise nothing follows and an empty array is
        // used, so an object read from a parcel never has null arrays. For example, a null child
        // list writes flag 0 and reads back as int[0].
        if (in.readByte() == 1) {
            mChildAges = in.createIntArray();
        } else {
            mChildAges = new int[0];
        }
        if (in.readByte() == 1) {
            mSeniorAges = in.createIntArray();
        } else {
            mSeniorAges = new int[0];
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array, such as one missing from JSON, is written like an empty one.
        if (mChildAges != null && mChildAges.length > 0) {
            // The flag must come before the array because the reader uses it to decide whether to
            // call createIntArray at all.
            dest.writeByte((byte) 1);
            dest.writeIntArray(mChildAges);
        } else {
            dest.writeByte((byte) 0);
        }
        if (mSeniorAges != null && mSeniorAges.length > 0) {
            dest.writeByte((byte) 1);
            dest.writeIntArray(mSeniorAges);
        } else {
            dest.writeByte((byte) 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchInfoPassengerAges> CREATOR = new Parcelable.Creator<SearchInfoPassengerAges>() {
        @Override
        public SearchInfoPassengerAges createFromParcel(Parcel in) {
            return new SearchInfoPassengerAges(in);
        }

        @Override
        public SearchInfoPassengerAges[] newArray(int size) {
            return new SearchInfoPassengerAges[size];
        }
    };

    /**
     * On an object built from JSON this can be null when the key is absent, as the write path
     * allows. After a parcel round trip it is an array, possibly empty.
     */
    public int[] getChildAges() {
        return mChildAges;
    }

    public int[] getSeniorAges() {
        return mSeniorAges;
    }
}
