/*
 * Describes one stop of a trip: its name, location id, duration, transfer flag, and arrival and
 * departure times. Gson fills the time strings and resolve turns them into Date values, while the
 * Location object is attached later through setLocation. A Parcel round trip carries both the
 * strings and the parsed dates, so a rebuilt stop keeps its times without calling resolve again.
 */
package com.raldevio.android.core.napi.model.xdeparture;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;

import java.text.ParseException;
import java.util.Date;

import unnamed.AppInitializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.LocaleMapper;
import unnamed.Resolvable;

public class TripStop implements Parcelable, Resolvable {
    private static final String LOG_TAG = TripStop.class.getSimpleName();

    @Expose
    @SerializedName("arrival_time")
    private String mArrivalTimeString;
    @Expose
    @SerializedName("departure_time")
    private String mDepartureTimeString;
    @Expose
    @SerializedName("duration")
    private int mDuration;
    @Expose
    @SerializedName("location_id")
    private int mLocationId;
    @Expose
    @SerializedName("name")
    private String mName;
    @Expose
    @SerializedName("transfer")
    private boolean mTransfer;
    private Date mArrivalTime;
    private Date mDepartureTime;
    private Location mLocation;

    private TripStop(final Parcel in) {
        mArrivalTimeString = in.readString();
        mDepartureTimeString = in.readString();
        // The dates travel through Java serialization and may be null, which is the case for a
        // stop that was parcelled before resolve ran.
        mArrivalTime = (Date) in.readSerializable();
        mDepartureTime = (Date) in.readSerializable();
        mDuration = in.readInt();
        mLocationId = in.readInt();
        mName = in.readString();
        // The transfer flag is written as 1 or 0, and any positive int reads back as true.
        mTransfer = in.readInt() > 0;
        mLocation = in.readParcelable(Location.class.getClassLoader());
    }

    public static final Parcelable.Creator<TripStop> CREATOR = new Parcelable.Creator<TripStop>() {
        public TripStop createFromParcel(final Parcel in) {
            return new TripStop(in);
        }

        public TripStop[] newArray(final int size) {
            return new TripStop[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mArrivalTimeString);
        dest.writeString(mDepartureTimeString);
        dest.writeSerializable(mArrivalTime);
        dest.writeSerializable(mDepartureTime);
        dest.writeInt(mDuration);
        dest.writeInt(mLocationId);
        dest.writeString(mName);
        dest.writeInt((mTransfer ? 1 : 0));
        // Location is nested as a Parcelable with flags 0 and read back with Location's class
        // loader; a stop with no location attached parcels it as null.
        dest.writeParcelable(mLocation, 0);
    }

    /**
     * A null string leaves its date null. If the arrival time fails to parse, the departure time
     * is not parsed and keeps whatever value it had; the error is logged and reported for crash
     * reporting but not rethrown, so callers get null or earlier dates instead of an exception.
     */
    private void parseDates() {
        try {
            mArrivalTime = mArrivalTimeString != null ? LocaleMapper.parseDate(mArrivalTimeString) : null;
            mDepartureTime = mDepartureTimeString != null ? LocaleMapper.parseDate(mDepartureTimeString) : null;
        } catch (ParseException e) {
            Log.e(XDeparture.class.getSimpleName(), "Unable to parse date", e);
            AppInitializer.reportException(e);
            FirebaseCrash.log("Unable to parse date");
            FirebaseCrash.report(e);
        }
    }

    /**
     * The location is not part of the JSON; apart from the parcel constructor, this is the only
     * place that sets mLocation.
     */
    public void setLocation(final Location location) {
        mLocation = location;
    }

    public Date getArrivalTime() {
        return mArrivalTime;
    }

    public Date getDepartureTime() {
        return mDepartureTime;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getLocationId() {
        return mLocationId;
    }

    public String getName() {
        return mName;
    }

    public boolean isTransfer() {
        return mTransfer;
    }

    @Override
    public void resolve() {
        parseDates();
    }

    public Location getLocation() {
        return mLocation;
    }
}
