/*
 * Parcelable location with coordinates, a city id and a multi-line address, filled by Gson or
 * rebuilt from a parcel. IdLookup matches it by its int id boxed as an Integer. getAddressText()
 * joins the address lines into one string.
 */
package com.raldevio.android.core.napi.model.xdeparture;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.IdLookup;

public class Location implements Parcelable, IdLookup.Identifiable {

    @Expose
    @SerializedName("id")
    private final int mId;

    @Expose
    @SerializedName("name")
    private final String mName;

    @Expose
    @SerializedName("type")
    private final String mType;

    @Expose
    @SerializedName("lat")
    private final double mLat;

    @Expose
    @SerializedName("lon")
    private final double mLon;

    @Expose
    @SerializedName("city_id")
    private String mCityId;

    /**
     * The Parcel constructor relies on this list existing, since readStringList fills a list it is
     * given.
     */
    @Expose
    @SerializedName("address")
    private ArrayList<String> mAddress = new ArrayList<>();

    /**
     * Field order must match writeToParcel exactly; lat and lon are doubles on both sides.
     */
    private Location(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mType = in.readString();
        mLat = in.readDouble();
        mLon = in.readDouble();
        mCityId = in.readString();
        in.readStringList(mAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mType);
        dest.writeDouble(mLat);
        dest.writeDouble(mLon);
        dest.writeString(mCityId);
        dest.writeStringList(mAddress);
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {

        @Override
        public Location createFromParcel(Parcel n) {
            return new Location(n);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public int getId() {
        return mId;
    }

    /**
     * Returns the id boxed as an Integer, so lookups compare it against an Integer.
     */
    @Override
    public Object getBoxedId() {
        return getIdAsInteger();
    }

    public String getName() {
        return mName;
    }

    public double getLatitude() {
        return mLat;
    }

    public double getLongitude() {
        return mLon;
    }

    public String getCityId() {
        return mCityId;
    }

    /**
     * Lines are separated by newlines, with none before the first or after the last. [Line A, Line
     * B] gives Line A\nLine B, and an empty list gives an empty string.
     */
    public String getAddressText() {
        StringBuilder address = new StringBuilder();
        for (String line : mAddress) {
            if (address.length() > 0) {
                address.append("\n");
            }
            address.append(line);
        }
        return address.toString();
    }

    public Integer getIdAsInteger() {
        return mId;
    }
}
