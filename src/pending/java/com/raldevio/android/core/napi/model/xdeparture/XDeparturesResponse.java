/*
 * Holds a departure search result and grows it with poll results until the server reports
 * completion, tracked separately for the outbound and return legs. JSON supplies the locations,
 * cities, operators and first outbound departures, while return departures arrive only through
 * addPollResponse. prepareDepartures then finds the origin and destination cities by id, resolves
 * each departure's references, sets its trip type, and rebuilds the filtered list that the getters
 * expose. reset clears only the return side, so a new return search can run while the outbound
 * results are kept.
 */
package com.raldevio.android.core.napi.model.xdeparture;

import com.raldevio.android.core.napi.model.Errorable;

import java.util.ArrayList;

import unnamed.Analytics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.ModelLookup;

public class XDeparturesResponse extends Errorable {

    private static final String TAG = XDeparturesResponse.class.getSimpleName();

    @Expose
    @SerializedName("locations")
    private ArrayList<Location> mLocations;

    @Expose
    @SerializedName("departures")
    private ArrayList<XDeparture> mOutboundDepartures;

    @Expose
    @SerializedName("origin_city_id")
    private String mOriginCityId;

    @Expose
    @SerializedName("destination_city_id")
    private String mDestinationCityId;

    @Expose
    @SerializedName("operators")
    private ArrayList<Operator> mOperators;

    @Expose
    @SerializedName("complete")
    private boolean mComplete;

    @Expose
    @SerializedName("is_valid_route")
    private Boolean isValidRoute;

    @Expose
    @SerializedName("ttl")
    private int mTtl;

    @Expose
    @SerializedName("cities")
    private ArrayList<City> mCities;

    private City originCity;
    private City destinationCity;

    /**
     * Not read from JSON; only addPollResponse fills it, for the return leg.
     */
    private ArrayList<XDeparture> returnDepartures = new ArrayList<>();
    private boolean returnComplete = false;
    /**
     * Must be set before the outbound prepareDepartures call, because it picks ROUNDTRIP_OUTBOUND
     * or ONE_WAY and changes outbound filtering.
     */
    private boolean roundTrip;

    private ArrayList<XDeparture> filteredOutboundDepartures = new ArrayList<>();
    private ArrayList<XDeparture> filteredReturnDepartures = new ArrayList<>();

    public City getOriginCity() {
        return originCity;
    }

    public City getDestinationCity() {
        return destinationCity;
    }

    public ArrayList<Location> getLocations() {
        return mLocations;
    }

    public ArrayList<Operator> getOperators() {
        return mOperators;
    }

    /**
     * Counts every departure of the chosen leg, not only the filtered ones; a null outbound list
     * counts as zero.
     */
    public int getDepartureCount(boolean outboundType) {
        ArrayList<XDeparture> departures = outboundType ? mOutboundDepartures : returnDepartures;
        return departures == null ? 0 : departures.size();
    }

    public ArrayList<XDeparture> getFilteredOutboundDepartures() {
        return filteredOutboundDepartures;
    }

    public ArrayList<XDeparture> getFilteredReturnDepartures() {
        return filteredReturnDepartures;
    }

    public boolean isComplete(boolean outboundType) {
        return outboundType ? mComplete : returnComplete;
    }

    public Boolean getIsValidRoute() {
        return isValidRoute;
    }

    public int getTtl() {
        return mTtl;
    }

    public boolean isRoundTrip() {
        return roundTrip;
    }

    public void setRoundTrip(boolean roundTrip) {
        this.roundTrip = roundTrip;
    }

    /**
     * Synchronized so concurrent polls do not interleave their list additions. mOperators and
     * mOutboundDepartures must already be non-null from JSON. The completion flag is replaced, not
     * combined, so the latest poll decides it.
     */
    public synchronized void addPollResponse(boolean outboundType, XDeparturesPollResponse pollResponse) {
        if (pollResponse.getOperators() != null) {
            mOperators.addAll(pollResponse.getOperators());
        }

        if (outboundType) {
            if (pollResponse.getDepartures() != null) {
                mOutboundDepartures.addAll(pollResponse.getDepartures());
            }
            mComplete = pollResponse.isComplete();
        } else {
            if (pollResponse.getDepartures() != null) {
                returnDepartures.addAll(pollResponse.getDepartures());
            }
            returnComplete = pollResponse.isComplete();
        }
    }

    /**
     * Resolves the references of the outbound or return {@link XDeparture} objects and sets their trip type
     */
    public void prepareDepartures(Analytics analytics, boolean outboundType) {
        // The cities are looked up once and cached, so later calls reuse them.
        if (originCity == null) {
            originCity = ModelLookup.find(mCities, mOriginCityId);
        }

        if (destinationCity == null) {
            destinationCity = ModelLookup.find(mCities, mDestinationCityId);
        }

        if (outboundType) {
            for (XDeparture xDeparture : mOutboundDepartures) {
                // Uses the operator list as it stands, including operators added by earlier polls.
                xDeparture.resolveLocations(getOperators(), getLocations(), getOriginCity(), getDestinationCity());
                if (roundTrip == true) {
                    xDeparture.setType(XDeparture.TripType.ROUNDTRIP_OUTBOUND);
                } else {
                    xDeparture.setType(XDeparture.TripType.ONE_WAY);
                }
            }
            filterOutboundDepartures();
        } else {
            for (XDeparture xDeparture : returnDepartures) {
                // A return leg runs from the destination city back to the origin city, so the
                // cities are passed in swapped order.
                xDeparture.resolveLocations(getOperators(), getLocations(), getDestinationCity(), getOriginCity());
                xDeparture.setType(XDeparture.TripType.ROUNDTRIP_RETURN);
            }
            filterReturnDepartures();
        }
    }

    /**
     * Because && binds tighter than ||, only sellable departures are shown while polling, or in a
     * complete round trip that has sellable ones. For example, a complete one-way result with 3
     * departures and none sellable shows all 3, while a complete round trip with 1 of 3 sellable
     * shows only that 1.
     */
    private void filterOutboundDepartures() {
        filteredOutboundDepartures.clear();
        ArrayList<XDeparture> filtered = new ArrayList<>();
        for (XDeparture xDeparture : mOutboundDepartures) {
            if (xDeparture.isSellable()) {
                filtered.add(xDeparture);
            }
        }

        // Until all the data is fetched, or in a round trip with sellable trips, only the sellable trips are shown.
        // Otherwise all the trips are proposed so that the user knows that there are trips even if they aren't sellable
        if (isRoundTrip() && !filtered.isEmpty() || !mComplete) {
            filteredOutboundDepartures.addAll(filtered);
        } else if (mComplete) {
            filteredOutboundDepartures.addAll(mOutboundDepartures);
        }
    }

    /**
     * Return legs show only sellable departures whether or not polling is complete, so the list
     * can end up empty.
     */
    private void filterReturnDepartures() {
        filteredReturnDepartures.clear();
        for (XDeparture xDeparture : returnDepartures) {
            if (xDeparture.isSellable()) {
                filteredReturnDepartures.add(xDeparture);
            }
        }
    }

    /**
     * Outbound departures, outbound completion, cities and operators are left as they are.
     */
    public void reset() {
        returnComplete = false;
        returnDepartures.clear();
        filteredReturnDepartures.clear();
    }
}
