/*
 * Holds one departure that Gson fills from the JSON departure key, and hands it back unchanged
 * through a single getter.
 */
package com.raldevio.android.core.napi.model.xdeparture;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XDepartureContainer {
    @Expose
    @SerializedName("departure")
    private XDeparture mXDeparture;

    /**
     * Null if the JSON had no departure.
     */
    public XDeparture getDeparture() {
        return mXDeparture;
    }
}
