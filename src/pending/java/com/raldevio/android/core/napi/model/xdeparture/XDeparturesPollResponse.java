/*
 * Holds one poll result from JSON: more departures and operators, plus a completion flag.
 * XDeparturesResponse.addPollResponse merges these into its own lists, and the latest flag
 * replaces the previous one.
 */
package com.raldevio.android.core.napi.model.xdeparture;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XDeparturesPollResponse {

    @Expose
    @SerializedName("departures")
    private ArrayList<XDeparture> mDepartures;

    @Expose
    @SerializedName("operators")
    private ArrayList<Operator> mOperators;

    @Expose
    @SerializedName("complete")
    private boolean mComplete;

    public ArrayList<Operator> getOperators() {
        return mOperators;
    }

    public ArrayList<XDeparture> getDepartures() {
        return mDepartures;
    }

    public boolean isComplete() {
        return mComplete;
    }
}
