/*
 * Gson model of a purchase reply. Its tickets and departures arrive as separate id-keyed maps,
 * together with the operators, cities and locations they refer to. resolve() links them in two
 * passes: first each departure resolves its references against those maps, then each ticket gets
 * the departure whose id matches its x_departure_id. getSortedTickets() depends on that linking
 * having run.
 */
package com.raldevio.android.core.napi.model.purchase;

import com.raldevio.android.core.napi.model.xdeparture.City;
import com.raldevio.android.core.napi.model.xdeparture.Location;
import com.raldevio.android.core.napi.model.xdeparture.Operator;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.Resolvable;
import unnamed.IdLookup;

public class PurchaseResponse implements Resolvable {

    @Expose
    @SerializedName("purchase")
    private Purchase mPurchase;

    @Expose
    @SerializedName("tickets")
    private Map<String, Ticket> mTickets;

    @Expose
    @SerializedName("operators")
    private Map<String, Operator> mOperators;

    @Expose
    @SerializedName("cities")
    private Map<String, City> mCities;

    @Expose
    @SerializedName("locations")
    private Map<String, Location> mLocations;

    @Expose
    @SerializedName("x_departures")
    private Map<String, XDeparture> mDepartures;

    @Override
    public void resolve() {
        // mDepartures, mOperators and mTickets must be non-null, since their values() are called
        // directly here.
        for (XDeparture departure : mDepartures.values()) {
            departure.resolveReferences(mOperators.values(), mLocations, mCities);
        }
        for (Ticket ticket : mTickets.values()) {
            // Ticket departure ids are ints, but departure ids are looked up as strings, so the
            // int is converted first; for example 42 becomes "42".
            ticket.setXDeparture(IdLookup.findById(mDepartures.values(), String.valueOf(ticket.getXDepartureId())));
        }
    }

    /**
     * Sorts a new list, so the map stays untouched; tickets come out in ascending order of
     * departure date-time.
     */
    public ArrayList<Ticket> getSortedTickets() {
        ArrayList<Ticket> tickets = new ArrayList<>(mTickets.values());
        Collections.sort(tickets, PurchaseResponse::compareTickets);
        return tickets;
    }

    /**
     * Each ticket needs its departure set, as resolve() does; a ticket without one makes this
     * throw a NullPointerException.
     */
    static int compareTickets(Ticket ticket1, Ticket ticket2) {
        return ticket1.getXDeparture().getDepartureDatetimeWithTz().compareTo(ticket2.getXDeparture().getDepartureDatetimeWithTz());
    }
}
