/*
 * Holds the adult, child and senior passenger counts from JSON and parcels them as three ints in
 * that order. The parcel constructor reads them back in the same order.
 */
package com.raldevio.android.core.napi.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchInfoPassengerCount implements Parcelable {

    @SerializedName("adult")
    @Expose
    private int mAdult;

    @SerializedName("child")
    @Expose
    private int mChild;

    @SerializedName("senior")
    @Expose
    private int mSenior;

    /**
     * The read order must match writeToParcel. Swapping two reads would silently exchange their
     * counts, since all three are plain ints.
     */
    protected SearchInfoPassengerCount(Parcel in) {
        mAdult = in.readInt();
        mChild = in.readInt();
        mSenior = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAdult);
        dest.writeInt(mChild);
        dest.writeInt(mSenior);
    }

    public static final Parcelable.Creator<SearchInfoPassengerCount> CREATOR = new Parcelable.Creator<SearchInfoPassengerCount>() {
        @Override
        public SearchInfoPassengerCount createFromParcel(Parcel in) {
            return new SearchInfoPassengerCount(in);
        }

        @Override
        public SearchInfoPassengerCount[] newArray(int size) {
            return new SearchInfoPassengerCount[size];
        }
    };

    /**
     * Returns 0 when the count was never set, which is the default for an int field.
     */
    public int getAdult() {
        return mAdult;
    }

    public int getChild() {
        return mChild;
    }

    public int getSenior() {
        return mSenior;
    }
}
