/*
 * Holds the passengers for a search, grouped by PassengerType, with one age per passenger.
 * addPassenger and addAdult create each type's list lazily and return this, so calls can be
 * chained. The getters treat a missing type as an empty list. For example, two adults and a
 * five-year-old child give ADULT [-1, -1] and CHILD [5], and getTotalCount returns 3.
 */
package com.raldevio.android.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.raldevio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPassengerList implements Parcelable {

    /**
     * Only types that have had a passenger added get a key, so a type can be absent from this map.
     */
    private Map<PassengerType, List<Integer>> mPassengers = new HashMap<>();

    public SearchPassengerList() {
    }

    public SearchPassengerList addAdult() {
        // -1 stands for an unspecified age
        return addPassenger(PassengerType.ADULT, -1);
    }

    public SearchPassengerList addPassenger(final PassengerType type, final int age) {
        if (!mPassengers.containsKey(type)) {
            mPassengers.put(type, new ArrayList<>());
        }

        mPassengers.get(type).add(age);
        return this;
    }

    public SearchPassengerList clear() {
        mPassengers.clear();
        return this;
    }

    /**
     * The position must index a passenger already added for the type. A type with no list yields
     * the immutable empty list, whose set call fails.
     */
    public void setPassenger(PassengerType type, int position, int age) {
        this.getPassengers(type).set(position, age);
    }

    /**
     * Returns a list of ages.
     *
     * @param type the type of passenger
     * @return the ages of passengers
     */
    public List<Integer> getPassengers(final PassengerType type) {
        // For a type that is present, this returns the live backing list, so changes made by
        // callers alter this object.
        return mPassengers.containsKey(type) ? mPassengers.get(type) : Collections.<Integer>emptyList();
    }

    public int getCount(PassengerType type) {
        return this.getPassengers(type).size();
    }

    public int getTotalCount() {
        int total = 0;

        for (PassengerType passengerType : PassengerType.values()) {
            total += getCount(passengerType);
        }

        return total;
    }

    public boolean isEmpty() {
        return getTotalCount() == 0;
    }

    public enum PassengerType {

        ADULT("adult", R.string.adult),
        CHILD("child", R.string.child),
        SENIOR("senior", R.string.senior);

        private int mResId;
        private String mNapiValue;

        PassengerType(final String napiValue, final int stringResId) {
            this.mNapiValue = napiValue;
            this.mResId = stringResId;
        }

        /**
         * Maps a server string such as "child" to its constant. An unknown value or a null gives
         * null.
         */
        public static PassengerType fromNapiValue(final String napiValue) {
            for (PassengerType type : PassengerType.values()) {
                if (TextUtils.equals(type.mNapiValue, napiValue)) {
                    return type;
                }
            }

            return null;
        }

        public int getResId() {
            return mResId;
        }
    }

    private SearchPassengerList(Parcel in) {
        mPassengers = new HashMap<>();

        // Lists are read in the enum's declared order, matching writeToParcel. A type written as a
        // null list reads back as null and stays absent from the map.
        for (final PassengerType type : PassengerType.values()) {
            ArrayList<Integer> ages = in.readArrayList(Integer.class.getClassLoader());

            if (ages != null) {
                mPassengers.put(type, ages);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        for (PassengerType type: PassengerType.values()) {
            // A type with no entry writes a null list, which keeps the per-type slots aligned for
            // reading.
            dest.writeList(mPassengers.get(type));
        }
    }

    public static final Creator<SearchPassengerList> CREATOR = new Creator<SearchPassengerList>() {
        public SearchPassengerList createFromParcel(Parcel source) {
            return new SearchPassengerList(source);
        }

        public SearchPassengerList[] newArray(int size) {
            return new SearchPassengerList[size];
        }
    };
}
