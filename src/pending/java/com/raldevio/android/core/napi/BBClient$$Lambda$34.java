/*
 * Packs a BBClient together with eight values captured up front. When it is given a Token, it
 * calls BBClient.pollDepartures with all of them plus that token and returns whatever that call
 * returns. The captured values are fixed at construction; only the token varies between calls.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.model.SearchPassengerList;
import com.raldevio.android.core.napi.model.Token;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;
import com.raldevio.android.core.napi.model.xdeparture.XDeparturesResponse;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Date;
import java.util.HashMap;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

/**
 * Implements the raw Func1, so call takes and returns Object, and the Token type is enforced only
 * by a cast at run time.
 */
public final class BBClient$$Lambda$34 implements Func1 {
    /**
     * The fields are kept in the exact order pollDepartures takes its parameters. Two Dates and
     * two Strings sit among them, so swapping same-typed fields would still compile but would feed
     * the wrong values.
     */
    private final BBClient arg$1;
    private final Date arg$2;
    private final String arg$3;
    private final String arg$4;
    private final Date arg$5;
    private final SearchPassengerList arg$6;
    private final HashMap arg$7;
    private final XDeparture arg$8;
    private final XDeparturesResponse arg$9;

    private BBClient$$Lambda$34(BBClient client, Date date, String firstText, String secondText, Date secondDate, SearchPassengerList searchPassengerList, HashMap hashMap, XDeparture xDeparture, XDeparturesResponse xDeparturesResponse) {
        this.arg$1 = client;
        this.arg$2 = date;
        this.arg$3 = firstText;
        this.arg$4 = secondText;
        this.arg$5 = secondDate;
        this.arg$6 = searchPassengerList;
        this.arg$7 = hashMap;
        this.arg$8 = xDeparture;
        this.arg$9 = xDeparturesResponse;
    }

    private static Func1 get$Lambda(BBClient client, Date date, String firstText, String secondText, Date secondDate, SearchPassengerList searchPassengerList, HashMap hashMap, XDeparture xDeparture, XDeparturesResponse xDeparturesResponse) {
        return new BBClient$$Lambda$34(client, date, firstText, secondText, secondDate, searchPassengerList, hashMap, xDeparture, xDeparturesResponse);
    }

    public static Func1 lambdaFactory$(BBClient client, Date date, String firstText, String secondText, Date secondDate, SearchPassengerList searchPassengerList, HashMap hashMap, XDeparture xDeparture, XDeparturesResponse xDeparturesResponse) {
        // Stores the references as given without copying, so later changes to the Date or HashMap
        // objects are seen when call runs.
        return new BBClient$$Lambda$34(client, date, firstText, secondText, secondDate, searchPassengerList, hashMap, xDeparture, xDeparturesResponse);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A null input is cast without error and passed on as a null token; any non-Token input
        // throws ClassCastException here.
        return BBClient.pollDepartures(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, (Token) obj);
    }
}
