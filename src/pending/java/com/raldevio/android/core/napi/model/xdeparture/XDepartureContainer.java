package com.raldevio.android.core.napi.model.xdeparture;

import unnamed.Annotation;
import unnamed.JsonField;

public class XDepartureContainer {
    @Annotation
    @JsonField(value = "departure")
    private XDeparture mXDeparture;

    /**
     * Null if the JSON had no departure.
     */
    public XDeparture getDeparture() {
        return mXDeparture;
    }
}
