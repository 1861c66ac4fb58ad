/*
 * Groups the passenger counts and passenger ages of a search. Each is a nested Parcelable written
 * with writeParcelable, so the class name is stored with its data. Reading restores the count
 * object first and the ages object second, in the order they were written.
 */
package com.raldevio.android.core.napi.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchInfoPassengers implements Parcelable {

    @SerializedName("passenger_count")
    @Expose
    private SearchInfoPassengerCount mPassengerCount;

    @SerializedName("passenger_ages")
    @Expose
    private SearchInfoPassengerAges mPassengerAges;

    protected SearchInfoPassengers(Parcel in) {
        // Each nested object is read with its own class's loader so its CREATOR resolves. This
        // order must mirror writeToParcel, count first and ages second.
        mPassengerCount = in.readParcelable(SearchInfoPassengerCount.class.getClassLoader());
        mPassengerAges = in.readParcelable(SearchInfoPassengerAges.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mPassengerCount, flags);
        dest.writeParcelable(mPassengerAges, flags);
    }

    public static final Parcelable.Creator<SearchInfoPassengers> CREATOR = new Parcelable.Creator<SearchInfoPassengers>() {
        @Override
        public SearchInfoPassengers createFromParcel(Parcel in) {
            return new SearchInfoPassengers(in);
        }

        @Override
        public SearchInfoPassengers[] newArray(int size) {
            return new SearchInfoPassengers[size];
        }
    };

    /**
     * Can be null if the JSON had no passenger_ages or a null was parceled, since writeParcelable
     * and readParcelable carry null through.
     */
    public SearchInfoPassengerAges getPassengerAges() {
        return mPassengerAges;
    }

    public SearchInfoPassengerCount getPassengerCount() {
        return mPassengerCount;
    }
}
