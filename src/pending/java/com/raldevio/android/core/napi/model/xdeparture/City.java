/*
 * Parcelable city model, filled by Gson from JSON or rebuilt from a parcel, and matched by its
 * string id through IdLookup. Its fields are final, so only those two paths give them values.
 * Writing to and reading from a parcel must keep the same field order. toSearchCity() converts it
 * into the lighter SearchCity form.
 */
package com.raldevio.android.core.napi.model.xdeparture;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevio.android.core.napi.model.SearchCity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.BaseCity;
import unnamed.IdLookup;

public class City extends BaseCity implements Parcelable, IdLookup.Identifiable {

    @Expose
    @SerializedName("id")
    private final String mId;

    @Expose
    @SerializedName("region_id")
    private final int mRegionId;

    @Expose
    @SerializedName("name")
    private final String mName;

    @Expose
    @SerializedName("timezone")
    private final String mTimezone;

    @Expose
    @SerializedName("image_url")
    private final String mImageUrl;

    @Expose
    @SerializedName("legacy_url_form")
    private final String mLegacyUrlForm;

    @Expose
    @SerializedName("full_name")
    private final String mFullName;

    @Expose
    @SerializedName("geohash")
    private final String mGeohash;

    /**
     * Reads the fields in the order writeToParcel writes them: id, region id, name, timezone,
     * image URL, legacy URL form, full name, geohash.
     */
    private City(Parcel in) {
        mId = in.readString();
        mRegionId = in.readInt();
        mName = in.readString();
        mTimezone = in.readString();
        mImageUrl = in.readString();
        mLegacyUrlForm = in.readString();
        mFullName = in.readString();
        mGeohash = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeInt(mRegionId);
        dest.writeString(mName);
        dest.writeString(mTimezone);
        dest.writeString(mImageUrl);
        dest.writeString(mLegacyUrlForm);
        dest.writeString(mFullName);
        dest.writeString(mGeohash);
    }

    public static final Creator<City> CREATOR = new Creator<City>() {

        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    /**
     * Returns the String id, so lookups among cities compare string keys.
     */
    @Override
    public Object getBoxedId() {
        return getId();
    }

    public String getName() {
        return mName;
    }

    public String getTimezone() {
        return mTimezone;
    }

    /**
     * Overrides BaseCity and returns the legacy_url_form value as read from JSON or from a parcel.
     */
    @Override
    public String getLegacyUrlForm() {
        return mLegacyUrlForm;
    }

    @Override
    public String getFullName() {
        return mFullName;
    }

    public String getGeohash() {
        return mGeohash;
    }

    public String getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Carries over the id, legacy URL form, full name and geohash; the region, name, timezone and
     * image URL are dropped.
     */
    public SearchCity toSearchCity() {
        return new SearchCity(mId, mLegacyUrlForm, mFullName, mGeohash);
    }
}
