/*
 * Groups the side objects a response refers to, each kind in its own map keyed by id as a string,
 * as Gson fills them from the matching JSON objects. A map stays null when its key is absent, so
 * callers of getDepartures, getCities and getLocations must check for null.
 */
package com.raldevio.android.core.napi.model;

import com.raldevio.android.core.napi.model.xdeparture.City;
import com.raldevio.android.core.napi.model.xdeparture.Location;
import com.raldevio.android.core.napi.model.xdeparture.Operator;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

import java.util.Collection;
import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Related {

    @Expose
    @SerializedName("departures")
    private Map<String, XDeparture> mDepartures;

    @Expose
    @SerializedName("users")
    private Map<String, User> mUsers;

    @Expose
    @SerializedName("cities")
    private Map<String, City> mCities;

    @Expose
    @SerializedName("operators")
    private Map<String, Operator> mOperators;

    @Expose
    @SerializedName("locations")
    private Map<String, Location> mLocations;

    public Related() {
        // Nothing to do
    }

    /**
     * Turns the int id into its string key, e.g. 42 becomes "42"; gives null when there is no
     * users map or no such entry.
     */
    public User getUser(final int userId) {
        return mUsers == null ? null : mUsers.get(String.valueOf(userId));
    }

    public Map<String, XDeparture> getDepartures() {
        return mDepartures;
    }

    public Map<String, City> getCities() {
        return mCities;
    }

    public Map<String, Location> getLocations() {
        return mLocations;
    }

    public Collection<Operator> getOperators() {
        // Returns the map's values view rather than a copy.
        return mOperators == null ? null : mOperators.values();
    }
}
