package com.raldevio.android.core.napi.model.xdeparture;

import java.util.ArrayList;

import unnamed.Annotation;
import unnamed.JsonField;

public class XDeparturesPollResponse {

    @Annotation
    @JsonField(value = "departures")
    private ArrayList<XDeparture> mDepartures;

    @Annotation
    @JsonField(value = "operators")
    private ArrayList<Operator> mOperators;

    @Annotation
    @JsonField(value = "complete")
    private boolean mComplete;

    /**
     * Either list may be null if the poll JSON had no matching key.
     */
    public ArrayList<Operator> getOperators() {
        return mOperators;
    }

    public ArrayList<XDeparture> getDepartures() {
        return mDepartures;
    }

    /**
     * False means more results are still to come from later polls.
     */
    public boolean isComplete() {
        return mComplete;
    }
}
