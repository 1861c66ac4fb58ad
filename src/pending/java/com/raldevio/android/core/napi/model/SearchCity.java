/*
 * Represents a city found by a search, with id, URL, full name and geohash, built by Gson from
 * JSON or by the public constructor, and passed between Android components as a Parcelable.
 * Equality and hashing rest only on the geohash, so collections treat two results with the same
 * geohash as one city. toString yields the full name.
 */
package com.raldevio.android.core.napi.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.AbstractCity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Search city
 */
public class SearchCity extends AbstractCity implements Parcelable {

    public static final Parcelable.Creator<SearchCity> CREATOR = new Parcelable.Creator<SearchCity>() {
        @Override
        public SearchCity createFromParcel(final Parcel in) {
            return new SearchCity(in);
        }

        @Override
        public SearchCity[] newArray(final int size) {
            return new SearchCity[size];
        }
    };

    @Expose
    @SerializedName("city_id")
    private final String mCityId;
    @Expose
    @SerializedName("geohash")
    private final String mGeohash;
    @Expose
    @SerializedName("city_url")
    private final String mCityUrl;
    @Expose
    @SerializedName("full_name")
    private final String mFullName;

    /**
     * Takes the URL before the full name, and the geohash last, which differs from the order the
     * fields are declared in.
     */
    public SearchCity(final String cityId, final String cityUrl, final String fullName, final String geohash) {
        super();
        mCityId = cityId;
        mCityUrl = cityUrl;
        mFullName = fullName;
        mGeohash = geohash;
    }

    /**
     * Reads id, URL, full name and geohash in the same order writeToParcel writes them, so the two
     * must change together.
     */
    private SearchCity(final Parcel in) {
        mCityId = in.readString();
        mCityUrl = in.readString();
        mFullName = in.readString();
        mGeohash = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeString(mCityId);
        parcel.writeString(mCityUrl);
        parcel.writeString(mFullName);
        parcel.writeString(mGeohash);
    }

    @Override
    public String getCityUrl() {
        return mCityUrl;
    }

    @Override
    public String getFullName() {
        return mFullName;
    }

    public String getGeohash() {
        return mGeohash;
    }

    @Override
    public String toString() {
        return this.mFullName;
    }

    /**
     * Two cities are equal when their geohashes match, whatever their ids or names. Two null
     * geohashes also count as equal. hashCode is derived from the geohash to match.
     */
    @Override
    public boolean equals(final Object o) {
        return o instanceof SearchCity && TextUtils.equals(((SearchCity) o).getGeohash(), this.getGeohash());
    }

    /**
     * Gives 0 for a null geohash, which keeps two null-geohash cities, equal under equals, in the
     * same hash bucket.
     */
    @Override
    public int hashCode() {
        final String geohash = getGeohash();
        return geohash == null ? 0 : geohash.hashCode();
    }
}
