/*
 * Holds a BBClient, an XDeparture and a Date, and when given a departures response calls
 * BBClient.onDeparturesResponse with the three captured values followed by that response. As an
 * Action1 it returns nothing, so any effect comes from the called method.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.xdeparture.XDeparture;
import com.raldevio.android.core.napi.model.xdeparture.XDeparturesResponse;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Date;

import rx.functions.Action1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$35 implements Action1 {
    private final BBClient arg$1;
    private final XDeparture arg$2;
    private final Date arg$3;

    private BBClient$$Lambda$35(BBClient client, XDeparture xDeparture, Date date) {
        this.arg$1 = client;
        this.arg$2 = xDeparture;
        this.arg$3 = date;
    }

    private static Action1 get$Lambda(BBClient client, XDeparture xDeparture, Date date) {
        return new BBClient$$Lambda$35(client, xDeparture, date);
    }

    public static Action1 lambdaFactory$(BBClient client, XDeparture xDeparture, Date date) {
        return new BBClient$$Lambda$35(client, xDeparture, date);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The input must be an XDeparturesResponse or null; anything else throws
        // ClassCastException before the call is made.
        BBClient.onDeparturesResponse(this.arg$1, this.arg$2, this.arg$3, (XDeparturesResponse) obj);
    }
}
